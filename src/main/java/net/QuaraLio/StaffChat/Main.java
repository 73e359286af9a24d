/*
 * Plugin entry point: on enable it binds the three command executors by name, then merges config
 * defaults into the loaded configuration and saves it.
 */
package net.QuaraLio.StaffChat;

import net.QuaraLio.StaffChat.Commands.Dwsc;
import net.QuaraLio.StaffChat.Commands.StaffChat;
import net.QuaraLio.StaffChat.Commands.StaffSwitch;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	
	@Override
	public void onEnable() {
		getCommand("StaffChat").setExecutor(new StaffChat(this));
		getCommand("Dwsc").setExecutor(new Dwsc(this));
		getCommand("StaffSwitch").setExecutor(new StaffSwitch(this));
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
}
