/*
 * Checks the StaffChat plug-in end to end: each test starts a fresh server in a temporary folder,
 * loads the compiled plug-in from target/classes, and types command lines through run. Assertions
 * compare everything printed to the console and the players, and some also read the saved
 * config.yml. Because players print in the order they were registered, expected outputs list Bob
 * before Carol.
 */
package net.QuaraLio.StaffChat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

	/**
	 * JUnit gives every test a new empty folder, so each one starts with no config.yml and the
	 * defaults are written afresh.
	 */
	@TempDir
	Path dir;

	private Path configFile;
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// This path only matches if plugin.yml names the plug-in StaffChat, because loadPlugin
		// builds the data folder from that name.
		configFile = dir.resolve("plugins/StaffChat/config.yml");
		// Players match permission nodes by exact name, so Carol holds only the literal
		// "delta.staff-chat.*" node, and Dave holds none.
		server = new Server(dir.resolve("plugins").toFile(), "Alice=delta.staff-chat.send",
				"Bob=delta.staff-chat.read,delta.staff-chat.switch,delta.staff-chat.admin", "Carol=delta.staff-chat.*", "Dave");
		// This runs after the Server constructor, so Bukkit.getServer already returns this server
		// while the plug-in's onEnable runs.
		server.loadPlugin(new File("target/classes"));
	}

	/** Types each line, as the stand-in server reads them, and returns what the console and the players were sent. */
	private String run(String... lines) {
		// Players and the console both print through System.out.println, so capturing System.out
		// collects every message in the order it was sent.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			for (String line : lines) {
				server.dispatch(line);
			}
		} finally {
			// System.out is restored in finally, so a command that throws does not leave later
			// output captured.
			System.setOut(console);
		}
		return out.toString(UTF_8);
	}

	@Test
	void startsWithDefaultConfigAndCommands() throws IOException {
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			// Comparing parsed YAML rather than raw text ignores quoting and layout; the Object
			// cast selects the Object overload of assertEquals.
			assertEquals((Object) new Yaml().load(defaults), new Yaml().load(Files.readString(configFile)));
		}
		assertEquals("[Carol] §cUsage: /staffchat <message>\n[Carol] §7Receiving the staff chat: §eFalse\n"
				+ "§8-=-=-=-=-=- §cVersion §8-=-=-=-=-=-§9\nVersion: 0.2.1\nAuthor: ExampleDev\n",
				run("Carol: /staffchat", "Carol: /staffswitch", "dwsc ver"));
	}

	@Test
	void staffChatReachesReadersUntilTheySwitchOff() {
		String hello = "§c[SC] Alice§f hello ";
		// Alice has the send node but not the read node, so only Bob and Carol receive her
		// message.
		assertEquals("[Bob] " + hello + "\n[Carol] " + hello + "\nc[SC] Alicef hello \n", run("Alice: /sc hello"));
		run("Bob: /ss");
		assertEquals("[Carol] §c[SC] Alice§f again \nc[SC] Alicef again \n", run("Alice: /sc again"));
	}

	@Test
	void consoleStaffChatReachesReadNodeEvenSwitchedOff() {
		run("Bob: /ss");
		// Bob switched his chat off, yet he still receives a message sent from the console.
		assertEquals("[Bob] §c[SC] Console§f hi \nc[SC] Consolef hi \n", run("sc hi"));
		assertEquals("§cUsage: /staffchat <message>\n", run("sc"));
	}

	@Test
	void staffSwitchSavesEachSwitch() throws IOException {
		assertEquals("[Bob] §7Receiving the staff chat: §eFalse\n", run("Bob: /ss"));
		// Each switch is written to config.yml straight away, not only when the plug-in stops.
		assertTrue(Files.readString(configFile).contains("Bob: false"));
		assertEquals("[Bob] §7Receiving the staff chat: §eTrue\n", run("Bob: /ss"));
		assertTrue(Files.readString(configFile).contains("Bob: true"));
	}

	@Test
	void playersWithoutTheirNodeGetPermissionMessage() {
		String denied = " §cYou do not have permission to do that.\n";
		assertEquals("[Dave]" + denied + "[Alice]" + denied + "[Alice]" + denied, run("Dave: /sc hi", "Alice: /ss", "Alice: /dwsc"));
	}

	@Test
	void dwscShowsHelpAndVersion() {
		String head = "§8-=-=-=-=-=- §cHelp §8-=-=-=-=-=-§9\n";
		String help = "/dwsc help to show this\n/dwsc ver/version/infos/info\n/dwsc config set <parent.child> <change config>\n";
		String all = head + "/staffchat or /sc <message> to send you message\n/staffswitch or /ss to switch receive message or not\n" + help;
		assertEquals("[Bob] " + all + "[Bob] " + head + help + all + head + help, run("Bob: /dwsc", "Bob: /dwsc help", "dwsc", "dwsc help"));
		assertEquals("[Bob] §8-=-=-=-=-=- §cVersion §8-=-=-=-=-=-§9\nVersion: 0.2.1\nAuthor: ExampleDev\n", run("Bob: /dwsc info"));
	}

	@Test
	void dwscConfigShowsMessages() {
		String messages = "messages:\n  permission: &cYou do not have permission to do that.\n  prefix: &c[SC] [name]\n  color:&f\n"
				+ "  no-message: &cUsage: /staffchat <message>\n";
		String head = "[Bob] §8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f\n";
		assertEquals("[Bob] " + messages + head + messages + head + "messages.prefix: &c[SC] [name]\n",
				run("Bob: /dwsc config", "Bob: /dwsc config set", "Bob: /dwsc config set messages.prefix"));
	}

	@Test
	void dwscConfigSetSavesAtOnceAndTakesEffect() throws IOException {
		assertEquals("[Bob] §8 >§c Changed !\n", run("Bob: /dwsc config set messages.prefix &a[Staff] [name]"));
		// The saved value ends with a space after the last word. This is why the prefix later
		// shows as "Alice §f".
		assertTrue(Files.readString(configFile).contains("prefix: '&a[Staff] [name] '"));
		assertTrue(run("Alice: /sc hi").contains("[Carol] §a[Staff] Alice §f hi \n"));
		run("Bob: /dwsc config set messages.setting-changed Now [state]");
		assertEquals("[Bob] Now False \n", run("Bob: /ss"));
		run("dwsc config set messages.color &b");
		assertTrue(Files.readString(configFile).contains("color: '&b '"));
	}

	@Test
	void dwscConfigSetRejectsUnknownKey() throws IOException {
		String before = Files.readString(configFile);
		assertEquals("[Bob] §8 > §c This config parameter don't exist !\n", run("Bob: /dwsc config set messages.nope x"));
		// The rejected key must leave the file exactly as it was, byte for byte.
		assertEquals(before, Files.readString(configFile));
	}
}
