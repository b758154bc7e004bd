/* Stand-in for the Minecraft server's API, not part of the plug-in. */
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

public class Location {
	private final double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getZ() { return z; }

	/** The coordinates as a map, as a configuration file holds them. */
	public Map<String, Object> serialize() {
		return new TreeMap<>(Map.of("x", x, "y", y, "z", z));
	}

	public static Location deserialize(Map<?, ?> map) {
		return new Location(((Number) map.get("x")).doubleValue(), ((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
	}
}
