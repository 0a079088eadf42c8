package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The host console: starts the stand-in server in the current folder, loads the plug-in jar
 * given as argument as a server does, and reads one player action per line from standard input.
 */
public final class Host {
    static final String HELP = "join <p> [world] | op <p> | perm <p> <node> | <p> /<command> [args] | console /<command> [args] | <p> chat <text>"
            + " | <p> click <slot> | <p> world <w> | <p> jump | <p> move <x> <y> <z> | <p> hold <slot> | <p> use | <p> drop"
            + " | <p> interact <other> | quit <p> | tick [n] | show <p> | stop";

    private Host() {
    }

    /** Writes the server owner's bStats switch, off, before any plug-in starts, unless one is there. */
    public static void disableBStats(File pluginsFolder) throws IOException {
        File config = new File(pluginsFolder, "bStats/config.yml");
        if (!config.exists()) {
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), "enabled: false\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: Host <plugin jar>");
            System.exit(2);
        }
        File plugins = new File("plugins");
        disableBStats(plugins);
        StandInServer server = new StandInServer(plugins, System.out);
        server.loadPlugin(new File(args[0]));
        System.out.println("Ready. " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("stop")) break;
            try {
                run(server, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }

    /** Carries out one console line. */
    public static void run(StandInServer server, String line) {
        String[] w = line.split("\\s+");
        if (w[0].equals("join")) {
            server.join(w[1], w.length > 2 ? w[2] : null);
        } else if (w[0].equals("quit")) {
            server.quit(w[1]);
        } else if (w[0].equals("op")) {
            server.player(w[1]).setOp(true);
        } else if (w[0].equals("perm")) {
            server.player(w[1]).permissions.add(w[2]);
        } else if (w[0].equals("tick")) {
            server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
        } else if (w[0].equals("show")) {
            for (String s : server.show(w[1])) System.out.println(s);
        } else if (w.length > 1 && w[1].startsWith("/")) {
            String command = line.substring(line.indexOf('/'));
            server.dispatch(w[0].equals("console") ? server.getConsoleSender() : server.player(w[0]), command);
        } else if (w.length < 2) {
            System.out.println(HELP);
        } else if (w[1].equals("chat")) {
            server.chat(w[0], line.substring(line.indexOf("chat") + 5));
        } else if (w[1].equals("click")) {
            server.click(w[0], Integer.parseInt(w[2]));
        } else if (w[1].equals("world")) {
            server.changeWorld(w[0], w[2]);
        } else if (w[1].equals("jump")) {
            server.jump(w[0]);
        } else if (w[1].equals("move")) {
            server.move(w[0], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
        } else if (w[1].equals("hold")) {
            server.hold(w[0], Integer.parseInt(w[2]));
        } else if (w[1].equals("use")) {
            server.use(w[0]);
        } else if (w[1].equals("drop")) {
            server.drop(w[0]);
        } else if (w[1].equals("interact")) {
            server.interact(w[0], w[2]);
        } else {
            System.out.println(HELP);
        }
    }
}
