/*
 * Runs the PlayerFinder plug-in inside the Server from the stubs and checks the messages players
 * get back for each /pf subcommand. Each test sends console lines through said().
 * Player.sendMessage prints those messages to System.out, which start() sends into a buffer. Tests
 * share the locations file on disk, so start() deletes it before building a Server, which loads
 * the plug-in and reads the file. Creating a second Server reloads the saved points, which is how
 * a restart is simulated.
 */
package game.minecraft.playerfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs PlayerFinder in the stand-in server, as plugin.yml joins it, and reads what players are told. */
class PlayerFinderTest {
	/**
	 * Relative to the working directory, matching JavaPlugin.getDataFolder(), which is
	 * plugins/<name> with the name from plugin.yml.
	 */
	private static final File LOCATIONS = new File("plugins/PlayerFinder/locations.yml");
	/**
	 * Kept so stop() can put the real stdout back after each test.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws ReflectiveOperationException {
		// Done before new Server() so points saved by an earlier test are not loaded; the result
		// is ignored when no file exists.
		LOCATIONS.delete();
		// Autoflush sends each println into the buffer at once, so said() can read it right after
		// the console lines.
		System.setOut(new PrintStream(out, true));
		server = new Server();
		// Alice holds all five permissions and stands at (-3, 64, 4); Bob has none and stands at
		// (7, 70, -1).
		said("join Alice -3 64 4 pf.find pf.setpoint pf.getpoint pf.howclose pf.deletepoint", "join Bob 7 70 -1");
	}

	@AfterEach
	void stop() {
		System.setOut(console);
	}

	/** Types the console lines and gives the messages that players received meanwhile, without "[name] ". */
	private List<String> said(String... lines) {
		for (String line : lines) server.console(line);
		// The regex removes the "[name] " prefix Player.sendMessage adds, so tests compare only
		// the plug-in's text.
		List<String> messages = out.toString().lines().map(message -> message.replaceFirst("^\\[\\w+\\] ", "")).toList();
		// Cleared so each call returns only what its own lines caused.
		out.reset();
		return messages;
	}

	@Test
	void enableRegistersTheListenerAndLogsTheLoadMessage() throws ReflectiveOperationException {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
		Logger logger = Logger.getLogger("PlayerFinder");
		// Attached before the Server is built, because onEnable logs during construction through a
		// logger named after plugin.yml.
		logger.addHandler(handler);
		server = new Server();
		// StreamHandler buffers records, so flush is needed before the log text is read.
		handler.flush();
		logger.removeHandler(handler);
		assertTrue(log.toString().contains("PlayerFinder Version 1.3 loaded successfully."));
		assertEquals(List.of(server.plugin), server.getPluginManager().listeners);
	}

	@Test
	void findGivesAnOnlinePlayersXAndZ() {
		// "bob" still finds Bob because getPlayer lowercases names; only X and Z are reported.
		assertEquals(List.of("Bob is at: X = 7 Z = -1", "That player is not online!"), said("Alice /pf find bob", "Alice /pf find Dan"));
	}

	@Test
	void setpointSavesTheSendersLocationToTheFile() throws Exception {
		assertEquals(List.of("home was successfully saved."), said("Alice /pf setpoint home"));
		assertTrue(Files.readString(LOCATIONS.toPath()).contains("home"));
	}

	@Test
	void getpointGivesASavedPointsXAndZ() {
		said("Alice /pf setpoint home");
		assertEquals(List.of("Point home X: -3 Z: 4"), said("Alice /pf getpoint home"));
	}

	@Test
	void howcloseGivesTheDistanceOnTheXZPlane() {
		// Carol at (3, 0, -4) and Alice at (-3, 64, 4) differ by 6 in X and 8 in Z, so the
		// distance is sqrt(36 + 64) = 10. The Y gap of 64 is ignored.
		said("join Carol 3 0 -4 pf.setpoint", "Carol /pf setpoint far");
		assertEquals(List.of("Alice is 10 blocks away from far", "That player is not online!"),
				said("Alice /pf howclose Alice far", "Alice /pf howclose Dan far"));
	}

	@Test
	void deletepointRemovesThePointFromMemoryAndFile() throws Exception {
		said("Alice /pf setpoint home");
		assertEquals(List.of("Point home deleted.", "That point does not exist!"),
				said("Alice /pf deletepoint home", "Alice /pf getpoint home"));
		assertFalse(Files.readString(LOCATIONS.toPath()).contains("home"));
	}

	@Test
	void helpListsTheCommandsWithoutPermission() {
		assertEquals(List.of(" Plugin Help:", "", "/pf find <Player Name>", "/pf setpoint <Point Name>",
				"/pf deletepoint <Point Name>", "/pf howclose <Player Name> <Point Name>", "/pf getpoint <Point Name>"),
				said("Bob /pf help"));
	}

	@Test
	void savedPointsOutliveARestart() throws ReflectiveOperationException {
		said("Alice /pf setpoint home");
		// No delete happens here, so the new Server reads home from the file; its player map is
		// empty, so Bob rejoins.
		server = new Server();
		assertEquals(List.of("Point home X: -3 Z: 4"), said("join Bob 0 0 0 pf.getpoint", "Bob /pf getpoint home"));
	}

	@Test
	void subcommandsNeedTheirPermission() {
		// Bob lacks every pf permission, so all five subcommands give the same refusal.
		assertEquals(Collections.nCopies(5, "You do not have permisson to use this command!"),
				said("Bob /pf find Alice", "Bob /pf setpoint b", "Bob /pf getpoint b", "Bob /pf howclose Alice b", "Bob /pf deletepoint b"));
	}

	@Test
	void wrongArgumentCountsAreAnswered() {
		// Expected strings must match the plug-in's text exactly, and replies come in the order
		// the lines were sent.
		assertEquals(List.of(
				"Please enter a player name! Usage: /pf find <Player Name>",
				"Too many arguments! Usage: /pf find <Player Name>",
				"Please enter a point name! Usage: /pf setpoint <Point Name>",
				"Too many aarguments! Usage: /pf setpoint <Point Name>",
				"Please enter a point name! Usage: /pf getpoint <Point Name>",
				"Too many aarguments! Usage: /pf getpoint <Point Name>",
				"Please enter a player name! Usage: /pf howclose <Player Name> <Point Name>",
				"Please enter a point name! Usage: /pf howclose <Player Name> <Point Name>",
				"Too many arguments! Usage: /pf howclose <Player Name> <Point Name>",
				"Please enter a point name! Usage: /pf deletepoint <Point Name>",
				"Too many aarguments! Usage: /pf deletepoint <Point Name>"),
				said("Alice /pf find", "Alice /pf find a b", "Alice /pf setpoint", "Alice /pf setpoint a b",
						"Alice /pf getpoint", "Alice /pf getpoint a b", "Alice /pf howclose", "Alice /pf howclose a",
						"Alice /pf howclose a b c", "Alice /pf deletepoint", "Alice /pf deletepoint a b"));
	}

	@Test
	void unknownPointsAndUsedNamesAreRefused() {
		// Every lookup of a missing point is refused, and a second setpoint with the same name is
		// rejected.
		assertEquals(List.of("That point does not exist!", "That point does not exist!", "That point does not exist!",
				"home was successfully saved.", "That name is already used!"),
				said("Alice /pf getpoint home", "Alice /pf howclose Alice home", "Alice /pf deletepoint home",
						"Alice /pf setpoint home", "Alice /pf setpoint home"));
	}
}
