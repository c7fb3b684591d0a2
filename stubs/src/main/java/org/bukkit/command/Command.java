// Stand-in for the Bukkit API: a command that a plugin declares in its plugin.yml.
package org.bukkit.command;

public class Command
{
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/**
	 * Runs the command typed as label with args.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) { return executor.onCommand(sender, this, label, args); }
}
