// Stand-in server's console (stubs/): starts the server in the current folder and reads lines from
// standard input, as ../shared/standin.md lists them, until "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;

public class Console {

    private static final String HINT = "lines: join NAME [op] | NAME /COMMAND ARGS | /COMMAND ARGS | NAME goto WORLD X Y Z"
            + " | NAME use SLOT | NAME click SLOT | NAME hit OTHER | NAME info | wait SECONDS | stop";

    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(server, line.trim().split(" +"));
            } catch (RuntimeException e) {
                System.out.println("? " + line.trim() + ": " + e.getMessage() + "; " + HINT);
            }
        }
        server.stop();
    }

    private static void run(StandinServer server, String[] words) {
        if (words[0].isEmpty()) {
            return;
        } else if (words[0].startsWith("/")) {
            server.dispatchCommand(server, String.join(" ", words).substring(1));
        } else if (words[0].equals("join") && words.length <= 3) {
            server.join(words[1], words.length == 3 && words[2].equals("op"));
        } else if (words[0].equals("wait") && words.length == 2) {
            // Ticks run back to back with no pause, unlike a server's twenty per second of real
            // time, so "wait 3" runs 60 ticks at once.
            server.tick(20 * Long.parseLong(words[1]));
        } else if (words.length > 1 && words[1].startsWith("/")) {
            server.dispatchCommand(server.player(words[0]), String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
        } else if (words.length == 6 && words[1].equals("goto")) {
            server.player(words[0]).teleport(new Location(server.getWorld(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
        } else if (words.length == 3 && words[1].equals("use")) {
            server.player(words[0]).use(Integer.parseInt(words[2]));
        } else if (words.length == 3 && words[1].equals("click")) {
            server.player(words[0]).click(Integer.parseInt(words[2]));
        } else if (words.length == 3 && words[1].equals("hit")) {
            server.player(words[0]).hit(server.player(words[2]));
        } else if (words.length == 2 && words[1].equals("info")) {
            System.out.println(server.player(words[0]).info());
        } else {
            throw new IllegalArgumentException("not understood");
        }
    }
}
