/*
 * Toggles whether the calling player receives staff chat by flipping the players.<name> boolean
 * and saving the config. It then replies with messages.setting-changed, with [state] replaced by
 * True or False. Only players holding the switch or wildcard permission can change it; console
 * senders get no response.
 */
package net.QuaraLio.StaffChat.Commands;

import net.QuaraLio.StaffChat.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class StaffSwitch implements CommandExecutor {

	private Main pl;
	private FileConfiguration config;
	
	public StaffSwitch(Main main){
		pl = main;
		config = pl.getConfig();
	}

	public boolean onCommand(CommandSender sender,  Command cmd, String label,  String[] args) {

		if(sender instanceof Player){
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("staffswitch")) {
				if (p.hasPermission("delta.staff-chat.switch") || p.hasPermission("delta.staff-chat.*")) {

					// StaffChat treats an unset flag as enabled, so the first toggle stores false.
					if (config.isSet("players." + p.getName())) {
						if (config.getBoolean("players." + p.getName())) {
							config.set("players." + p.getName(), false);
							pl.saveConfig();
							p.sendMessage(config.getString("messages.setting-changed").replace("[state]", "False").replace("&", "§"));
						} else {
							config.set("players." + p.getName(), true);
							pl.saveConfig();
							p.sendMessage(config.getString("messages.setting-changed").replace("[state]", "True").replace("&", "§"));
						}
					} else {
						config.createSection("players." + p.getName());
						config.set("players." + p.getName(), false);
						pl.saveConfig();
						p.sendMessage(config.getString("messages.setting-changed").replace("[state]", "False").replace("&", "§"));
					}
				}else{
					p.sendMessage(config.getString("messages.permission").replace("&", "§"));
				}
			}
		}
		// Always true, so Bukkit never shows the command's usage text.
		return true;
	}
}
