/* Stand-in for the Minecraft server's API, not part of the plug-in. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration; a map of coordinates is read back as a Location. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists()) return config;
		try (Reader reader = new FileReader(file)) {
			Map<String, Object> map = new Yaml().load(reader);
			if (map != null) map.forEach((key, value) -> config.set(key, value instanceof Map ? Location.deserialize((Map<?, ?>) value) : value));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return config;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Map<String, Object> map = new LinkedHashMap<>();
		values.forEach((key, value) -> map.put(key, value instanceof Location ? ((Location) value).serialize() : value));
		try (Writer writer = new FileWriter(file)) {
			new Yaml().dump(map, writer);
		}
	}
}
