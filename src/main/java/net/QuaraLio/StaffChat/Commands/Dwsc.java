/*
 * Handles the /dwsc administration command: it prints help or version text, shows the staff-chat
 * message settings, and rewrites one of five messages.* keys in the plugin configuration before
 * saving it. A single onCommand walks nested branches on the argument count and on args[0],
 * args[1] and args[2]. Players need the admin or wildcard permission and get chat replies, while
 * any other sender walks the same tree with output going to standard out. Writes go to the
 * configuration object that StaffChat and StaffSwitch also get from getConfig, so a changed
 * message is used on their next call.
 */
package net.QuaraLio.StaffChat.Commands;

import net.QuaraLio.StaffChat.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Dwsc implements CommandExecutor {

	private Main pl;
	/**
	 * Captured once at construction; every read and every set in this class goes through it, and
	 * pl.saveConfig() writes it back to config.yml.
	 */
	private FileConfiguration config;
	
	public Dwsc(Main main){
		pl = main;
		config = pl.getConfig();
	}
	
	
	/**
	 * Every path ends in return true, so Bukkit never prints the command's usage text; what is
	 * shown depends only on sender type, permission and the argument count and values.
	 */
	public boolean onCommand(CommandSender sender,  Command cmd, String label,  String[] args) {

		// Shown by the ver, version, infos and info subcommands.
		String version = "0.2.1";
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// Either the admin node or the wildcard node is enough; any other player gets
			// messages.permission with & turned into the § color prefix.
			if(p.hasPermission("delta.staff-chat.admin") || p.hasPermission("delta.staff-chat.*")) {
				if(cmd.getName().equalsIgnoreCase("dwsc")) {
					// With no arguments the full help, including the /staffchat and /staffswitch
					// lines, is shown; the help subcommand shows a shorter list without them.
					if (args.length == 0) {
						p.sendMessage("§8-=-=-=-=-=- §cHelp §8-=-=-=-=-=-"+"§9\n/staffchat or /sc <message> to send you message\n" + "/staffswitch or /ss to switch receive message or not\n"+"/dwsc help to show this\n" + "/dwsc ver/version/infos/info\n" + "/dwsc config set <parent.child> <change config>" );
					}else if (args.length >= 1){
						if(args[0].equalsIgnoreCase("help"))
							p.sendMessage( "§8-=-=-=-=-=- §cHelp §8-=-=-=-=-=-"+"§9\n/dwsc help to show this\n" + "/dwsc ver/version/infos/info\n" + "/dwsc config set <parent.child> <change config>" );
						else if (args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("version") || args[0].equalsIgnoreCase("infos") || args[0].equalsIgnoreCase("info")) {
							p.sendMessage( "§8-=-=-=-=-=- §cVersion §8-=-=-=-=-=-" + "§9"
									+ "\nVersion: "+version+"\nAuthor: ExampleDev");
						}else if (args[0].equalsIgnoreCase("config")){

							// Bare 'config' lists the four keys permission, prefix, color and
							// no-message with their current values.
							if(args.length == 1){
								p.sendMessage( "messages:\n  permission: "+config.getString("messages.permission")+"\n  prefix: "+config.getString("messages.prefix")+"\n  color:"+config.getString("messages.color")+"\n  no-message: "+config.getString("messages.no-message"));
							}else{
								if(args[1].equalsIgnoreCase("set")){
									// 'config set' with no key name shows the same listing under a
									// Config.yml header.
									if(args.length == 2){
										p.sendMessage("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages:\n  permission: "+config.getString("messages.permission")+"\n  prefix: "+config.getString("messages.prefix")+"\n  color:"+config.getString("messages.color")+"\n  no-message: "+config.getString("messages.no-message"));
									}else{
										// Key names match case-insensitively, but the value is
										// always stored under the lowercase literal path; with
										// only the key given, its current value is shown and
										// nothing changes.
										if(args[2].equalsIgnoreCase("messages.permission")){
											if(args.length == 3){
												p.sendMessage("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.permission: "+config.getString("messages.permission"));
											}else{
												// Joins every word after the key, each followed by a
												// space. For example, /dwsc config set
												// messages.prefix &7[name]: gives args[3] =
												// "&7[name]:" and stores "&7[name]: " with a
												// trailing space. The & codes stay raw in the config
												// and are translated when the value is read.
												String msg = "";
												for(int i = 3; i < args.length; i++)
												{
													msg += args[i]+" ";
												}
												config.set("messages.permission", msg);
												// Saving right after the set keeps config.yml in
												// step with memory, so the new value survives a
												// restart.
												pl.saveConfig();

												// The & to § replacement turns the literal into a
												// colored chat line.
												p.sendMessage("&8 >&c Changed !".replace("&", "§"));
												return true;
											}
										}else if(args[2].equalsIgnoreCase("messages.prefix")){
											if(args.length == 3){
												p.sendMessage("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.prefix: "+config.getString("messages.prefix"));
											}else{
												String msg = "";
												for(int i = 3; i < args.length; i++)
												{
													msg += args[i]+" ";
												}
												config.set("messages.prefix", msg);
												pl.saveConfig();

												p.sendMessage("&8 >&c Changed !".replace("&", "§"));
												return true;
											}
										}else if(args[2].equalsIgnoreCase("messages.color")){
											if(args.length == 3){
												p.sendMessage("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.color: "+config.getString("messages.color"));
											}else{
												String msg = "";
												for(int i = 3; i < args.length; i++)
												{
													msg += args[i]+" ";
												}
												config.set("messages.color", msg);
												pl.saveConfig();
												p.sendMessage("&8 >&c Changed !".replace("&", "§"));
												return true;
											}
										}else if(args[2].equalsIgnoreCase("messages.no-message")){
											if(args.length == 3){
												p.sendMessage("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.no-message: "+config.getString("messages.no-message"));
											}else{
												String msg = "";
												for(int i = 3; i < args.length; i++)
												{
													msg += args[i]+" ";
												}
												config.set("messages.no-message", msg);
												pl.saveConfig();
												p.sendMessage("&8 >&c Changed !".replace("&", "§"));
												return true;
											}
										}else if(args[2].equalsIgnoreCase("messages.setting-changed")){
											if(args.length == 3){
												p.sendMessage("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.setting-changed: "+config.getString("messages.setting-changed"));
											}else{
												String msg = "";
												for(int i = 3; i < args.length; i++)
												{
													msg += args[i]+" ";
												}
												config.set("messages.setting-changed", msg);
												pl.saveConfig();
												p.sendMessage("&8 >&c Changed !".replace("&", "§"));
												return true;
											}
										}else{
											// Any key outside the five handled messages.* paths
											// leaves the config untouched.
											p.sendMessage("§8 > §c This config parameter don't exist !");
										}
									}
								}
							}
						}
					}
				}
			}else{
				// Only reached for players who lack both permission nodes.
				p.sendMessage(config.getString("messages.permission").replace("&", "§"));
			}
		}else{
			// Non-player senders skip the permission check and walk the same branches, printing to
			// standard output instead of replying to the sender.
			if(cmd.getName().equalsIgnoreCase("dwsc")) {
				if (args.length == 0) {
					System.out.println( "§8-=-=-=-=-=- §cHelp §8-=-=-=-=-=-"+"§9\n/staffchat or /sc <message> to send you message\n" + "/staffswitch or /ss to switch receive message or not\n"+"/dwsc help to show this\n" + "/dwsc ver/version/infos/info\n" + "/dwsc config set <parent.child> <change config>" );
				}else if (args.length >= 1){
					if(args[0].equalsIgnoreCase("help"))
						System.out.println( "§8-=-=-=-=-=- §cHelp §8-=-=-=-=-=-"+"§9\n/dwsc help to show this\n" + "/dwsc ver/version/infos/info\n" + "/dwsc config set <parent.child> <change config>" );
					else if (args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("version") || args[0].equalsIgnoreCase("infos") || args[0].equalsIgnoreCase("info")) {
						System.out.println( "§8-=-=-=-=-=- §cVersion §8-=-=-=-=-=-" + "§9"
								+ "\nVersion: "+version+"\nAuthor: ExampleDev");
					}else if (args[0].equalsIgnoreCase("config")){

						if(args.length == 1){
							System.out.println( "messages:\n  permission: "+config.getString("messages.permission")+"\n  prefix: "+config.getString("messages.prefix")+"\n  color:"+config.getString("messages.color")+"\n  no-message: "+config.getString("messages.no-message"));
						}else{
							if(args[1].equalsIgnoreCase("set")){
								if(args.length == 2){
									System.out.println("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages:\n  permission: "+config.getString("messages.permission")+"\n  prefix: "+config.getString("messages.prefix")+"\n  color:"+config.getString("messages.color")+"\n  no-message: "+config.getString("messages.no-message"));
								}else{
									// Mirrors the player-side key handling: with three arguments
									// the current value is printed, and with more the joined words
									// are stored and saved.
									if(args[2].equalsIgnoreCase("messages.permission")){
										if(args.length == 3){
											System.out.println("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.permission: "+config.getString("messages.permission"));
										}else{
											String msg = "";
											for(int i = 3; i < args.length; i++)
											{
												msg += args[i]+" ";
											}
											config.set("messages.permission", msg);
											pl.saveConfig();
											return true;
										}
									}else if(args[2].equalsIgnoreCase("messages.prefix")){
										if(args.length == 3){
											System.out.println("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.prefix: "+config.getString("messages.prefix"));
										}else{
											String msg = "";
											for(int i = 3; i < args.length; i++)
											{
												msg += args[i]+" ";
											}
											config.set("messages.prefix", msg);
											pl.saveConfig();
											System.out.println("&8 >&c Changed !");
											return true;
										}
									}else if(args[2].equalsIgnoreCase("messages.color")){
										if(args.length == 3){
											System.out.println("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.color: "+config.getString("messages.color"));
										}else{
											String msg = "";
											for(int i = 3; i < args.length; i++)
											{
												msg += args[i]+" ";
											}
											config.set("messages.color", msg);
											pl.saveConfig();
											System.out.println("&8 >&c Changed !");
											return true;
										}
									}else if(args[2].equalsIgnoreCase("messages.no-message")){
										if(args.length == 3){
											System.out.println("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.no-message: "+config.getString("messages.no-message"));
										}else{
											String msg = "";
											for(int i = 3; i < args.length; i++)
											{
												msg += args[i]+" ";
											}
											config.set("messages.no-message", msg);
											pl.saveConfig();
											System.out.println("&8 >&c Changed !");
											return true;
										}
									}else if(args[2].equalsIgnoreCase("messages.setting-changed")){
										if(args.length == 3){
											System.out.println("§8-=-=-=-=-=- §cConfig.yml §8-=-=-=-=-=-&f"+"\nmessages.setting-changed: "+config.getString("messages.setting-changed"));
										}else{
											String msg = "";
											for(int i = 3; i < args.length; i++)
											{
												msg += args[i]+" ";
											}
											config.set("messages.setting-changed", msg);
											pl.saveConfig();
											System.out.println("&8 >&c Changed !");
											return true;
										}
									}else{
										System.out.println("§8 > §c This config parameter don't exist !");
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached by every branch that does not return early, including an unmatched args[0] or an
		// args[1] other than set, which produce no output.
		return true;
	}
}
