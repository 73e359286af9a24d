// Stand-in for Bukkit's Bukkit class, not the real API: it hands out the stand-in server.
package org.bukkit;

public final class Bukkit {

	// Set by the Server constructor.
	static Server server;

	public static Server getServer() {
		return server;
	}
}
