// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader in = new FileReader(file)) {
				config.values.putAll(new Yaml().load(in));
			} catch (IOException e) {
				// Throws, where Bukkit logs the error and returns empty.
				throw new RuntimeException(e);
			}
		}
		return config;
	}
}
