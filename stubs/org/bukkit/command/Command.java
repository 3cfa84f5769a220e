// Stand-in for the Bukkit API's Command, which the plugin only receives.
package org.bukkit.command;

public class Command {
}
