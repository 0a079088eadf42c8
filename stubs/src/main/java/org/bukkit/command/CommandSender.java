package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender (with the Permissible and ServerOperator members called). */
public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();

    void setOp(boolean value);

    boolean hasPermission(String name);
}
