/*
 * Each Harness owns one server rooted at its folder. Tests drive it through join and run lines and
 * read results back from player messages, server.log and the helpers here. Config edits are
 * applied only before the first enable and only when no config.yml exists yet.
 */
package me.wellatix.venientoptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.junit.Assert;
import standin.Host;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts the stand-in server in a folder and loads the plug-in from target/classes as the host
 * loads its jar; config.yml may be edited before the first enable.
 */
class Harness {
    final File folder;
    final StandInServer server;

    Harness(File folder, String... configEdits) throws Exception {
        this.folder = folder;
        File plugins = new File(folder, "plugins");
        Host.disableBStats(plugins);
        File config = new File(plugins, "VenientOptions/config.yml");
        // Edits come in pairs: index i is the text to find and i + 1 its replacement. An odd count
        // throws ArrayIndexOutOfBoundsException at i + 1.
        if (configEdits.length > 0 && !config.exists()) {
            String text = resource("config.yml");
            for (int i = 0; i < configEdits.length; i += 2) {
                text = text.replace(configEdits[i], configEdits[i + 1]);
            }
            // Writing config.yml here means FilesManager.addFile finds the file present and does
            // not copy the jar's version over it.
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        server = new StandInServer(plugins, null);
        server.loadPlugin(new File("target/classes"));
    }

    static String resource(String name) throws IOException {
        // The file is read from the test classpath; if it is not found, the stream is null and
        // readAll throws NullPointerException.
        try (InputStream in = Harness.class.getClassLoader().getResourceAsStream(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The buffer is never empty, so read blocks until it has at least one byte or returns -1
        // at end of stream. The test > 0 therefore only stops at the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A player that joined in the given world (null: the default one) and is op when asked. */
    StandInPlayer join(String name, String world, boolean op) {
        StandInPlayer player = server.join(name, world);
        player.setOp(op);
        return player;
    }

    void run(String line) {
        Host.run(server, line);
    }

    /** The last message the player got, colours stripped. */
    static String last(StandInPlayer player) {
        List<String> messages = player.messages;
        return messages.isEmpty() ? null : ChatColor.stripColor(messages.get(messages.size() - 1));
    }

    static String name(ItemStack item) {
        return item == null ? null : ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    long count(String logPart) {
        // Counts log lines that contain the text, not occurrences: a line holding it twice counts
        // once.
        return server.log.stream().filter(line -> line.contains(logPart)).count();
    }

    void assertNoErrors() {
        Assert.assertTrue("handler errors: " + server.pluginManager().errors, server.pluginManager().errors.isEmpty());
    }
}
