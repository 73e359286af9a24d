package net.QuaraLio.StaffChat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the plug-in on the stand-in server, loaded from plugin.yml as a server loads it, with commands typed at the
 * console or by online players.
 */
public class MainTest {

	@TempDir
	Path dir;

	private Path configFile;
	private Server server;

	@BeforeEach
	void start() throws Exception {
		configFile = dir.resolve("plugins/StaffChat/config.yml");
		server = new Server(dir.resolve("plugins").toFile(), "Alice=delta.staff-chat.send",
				"Bob=delta.staff-chat.read,delta.staff-chat.switch,delta.staff-chat.admin", "Carol=delta.staff-chat.*", "Dave");
		server.loadPlugin(new File("target/classes"));
	}

	/** Types each line, as the stand-in server reads them, and returns what the console and the players were sent. */
	private String run(String... lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			for (String line : lines) {
				server.dispatch(line);
			}
		} finally {
			System.setOut(console);
		}
		return out.toString(UTF_8);
	}

	@Test
	void startsWithDefaultConfigAndCommands() throws IOException {
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			assertEquals((Object) new Yaml().load(defaults), new Yaml().load(Files.readString(configFile)));
		}
		assertEquals("[Carol] §cUsage: /staffchat <message>\n[Carol] §7Receiving the staff chat: §eFalse\n"
				+ "§8-=-=-=-=-=- §cVersion §8-=-=-=-=-=-§9\nVersion: 0.2.1\nAuthor: ExampleDev\n",
				run("Carol: /staffchat", "Carol: /staffswitch", "dwsc ver"));
	}

	@Test
	void staffChatReachesReadersUntilTheySwitchOff() {
		String hello = "§c[SC] Alice§f hello ";
		assertEquals("[Bob] " + hello + "\n[Carol] " + hello + "\nc[SC] Alicef hello \n", run("Alice: /sc hello"));
		run("Bob: /ss");
		assertEquals("[Carol] §c[SC] Alice§f again \nc[SC] Alicef again \n", run("Alice: /sc again"));
	}
}
