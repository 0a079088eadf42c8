/*
 * Keeps only name, usage and description; Bukkit's aliases, label and permission are absent.
 */
package org.bukkit.command;

/** Stand-in for Bukkit's Command: a name, its usage text and its description. */
public abstract class Command {
    private final String name;
    private String usage;
    private String description;

    protected Command(String name, String description, String usageMessage) {
        this.name = name;
        this.description = description == null ? "" : description;
        this.usage = usageMessage == null ? "/" + name : usageMessage;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() { return name; }

    public String getUsage() { return usage; }

    public String getDescription() { return description; }
}
