/*
 * Relays a staff-chat message. The words after /staffchat are joined behind the configured prefix
 * and color, sent to each online player allowed to read staff chat, and echoed to standard out
 * with & codes stripped. Player senders need the send or wildcard permission and their name fills
 * [name]; other senders appear as Console. Per-player receive flags under players.<name> decide
 * which players get a message sent by a player, and StaffSwitch toggles the same keys.
 */
package net.QuaraLio.StaffChat.Commands;

import net.QuaraLio.StaffChat.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class StaffChat implements CommandExecutor {

    private Main pl;
    private FileConfiguration config;
	
	public StaffChat(Main main){
		pl = main;
    	config = pl.getConfig();
	}
	
	public boolean onCommand(CommandSender sender,  Command cmd, String label,  String[] args) {

		if(sender instanceof Player){
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("staffchat")){
				if(p.hasPermission("delta.staff-chat.send") || p.hasPermission("delta.staff-chat.*")) {
					if(args.length == 0)
					{
						// With no words after the command, the sender gets messages.no-message
						// instead of a broadcast.
						String msg = config.getString("messages.no-message");
						p.sendMessage(msg.replace("&", "§"));
					}else{
						
						String prefix = config.getString("messages.prefix");
						String couleur = config.getString("messages.color");
						
						// Example: prefix "&7[name]:" and color "&f" with args hi all give
						// "&7[name]:&f hi all ", after which & becomes § and [name] becomes the
						// sender's name.
						String msg = prefix + couleur + " ";
						for(int i = 0; i < args.length; i++)
						{
							msg +=  args[i]+" ";
						}

						for(Player player : Bukkit.getServer().getOnlinePlayers()){

							if(player.hasPermission("delta.staff-chat.read") || player.hasPermission("delta.staff-chat.*")) {

								// players.<name> holds whether that player receives staff chat; unset players are enabled
								if(config.isSet("players."+player.getName())){
									if(config.getBoolean("players."+player.getName())){
										player.sendMessage(msg.replace("&", "§").replace("[name]", p.getName()));
									}
								}else{
									// A reader with no flag yet is recorded as true in the loaded
									// config and still receives this message.
									config.createSection("players."+player.getName());
									config.set("players."+player.getName(), true);
									player.sendMessage(msg.replace("&", "§").replace("[name]", p.getName()));
								}

							}
						}
						// The console copy drops every & instead of translating it.
						System.out.println(msg.replace("&", "").replace("[name]", p.getName()));
						return true;
					}
				}else{
					p.sendMessage(config.getString("messages.permission").replace("&", "§"));
				}
			}
		}else{

			if(cmd.getName().equalsIgnoreCase("staffchat")){

				if(args.length == 0)
				{
					String msg = config.getString("messages.no-message");
					sender.sendMessage(msg.replace("&", "§"));
				}else{
					String prefix = config.getString("messages.prefix");
					String couleur = config.getString("messages.color");
					String msg = prefix + couleur + " ";
					// This replace only covers the prefix and color; the replace at send time also
					// catches [name] typed inside the message.
					msg = msg.replace("[name]", "Console");
					for(int i = 0; i < args.length; i++)
					{
						msg +=  args[i]+" ";
					}
					for(Player player : Bukkit.getServer().getOnlinePlayers()) {

						// Only the read node is checked here, and the players.<name> flags are not
						// consulted for console-sent messages.
						if (player.hasPermission("delta.staff-chat.read")) {
							player.sendMessage(msg.replace("&", "§").replace("[name]", "Console"));
						}

					}
					System.out.println(msg.replace("&", "").replace("[name]", "Console"));
					return true;
				}
			}

		}
	     	  
		return true;
	}

}
