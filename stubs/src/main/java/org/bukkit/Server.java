// Stand-in for a Minecraft server, not a real one. It loads each plug-in jar in plugins/ by its plugin.yml, then runs
// the command lines read from standard input: "dwsc ver" is typed at the console, "Alice: /sc hello" by the online
// player Alice. The players and their permission nodes are the program's arguments, as in
// "Alice=delta.staff-chat.send,delta.staff-chat.read Bob=delta.staff-chat.*".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private static final Pattern PLAYER_LINE = Pattern.compile("(\\S+): /(.*)");

	private final File pluginsFolder;
	private final Map<String, Player> players = new LinkedHashMap<>();
	// Every command name and alias, in lower case.
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = message -> System.out.println(message);

	public Server(File pluginsFolder, String... players) {
		this.pluginsFolder = pluginsFolder;
		for (String player : players) {
			String[] parts = player.split("=", 2);
			this.players.put(parts[0], new Player(parts[0], parts.length == 2 ? Set.of(parts[1].split(",")) : Set.of()));
		}
		Bukkit.server = this;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	// Loads a plug-in jar, or a folder of classes, by its plugin.yml and enables it.
	@SuppressWarnings("unchecked")
	public void loadPlugin(File file) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, PluginCommand> pluginCommands = new HashMap<>();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			pluginCommands.put(entry.getKey().toLowerCase(), command);
			commands.put(entry.getKey().toLowerCase(), command);
			for (String alias : (List<String>) entry.getValue().getOrDefault("aliases", List.of())) {
				commands.put(alias.toLowerCase(), command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")), pluginCommands);
		plugin.onEnable();
	}

	public void dispatch(String line) {
		CommandSender sender = console;
		Matcher typed = PLAYER_LINE.matcher(line);
		if (typed.matches()) {
			sender = players.get(typed.group(1));
			line = typed.group(2);
			if (sender == null) {
				console.sendMessage("No player named " + typed.group(1) + " is online.");
				return;
			}
		}
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), args);
		server.pluginsFolder.mkdirs();
		for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.loadPlugin(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.dispatch(line);
		}
	}
}
