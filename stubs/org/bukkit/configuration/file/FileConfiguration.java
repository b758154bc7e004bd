/* Stand-in for the Minecraft server's API, not part of the plug-in. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();

	public Object get(String path) { return values.get(path); }

	/** The text of the value that is set, or null when none is. */
	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	/** A null value removes the key. */
	public void set(String path, Object value) {
		if (value == null) values.remove(path);
		else values.put(path, value);
	}

	public abstract void save(File file) throws IOException;
}
