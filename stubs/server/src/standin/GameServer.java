// Stand-in for the game's server, which is not rebuilt: a small HTTP server on the JDK's HttpServer that answers
// the game's two calls from levels.json beside it, and serves the images and sounds under files/ beside it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GameServer {
    private final File dir;
    private final JsonArray levels;
    private final HttpServer server;

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public GameServer(int port, File dir) throws IOException {
        this.dir = dir;
        try (Reader reader = Files.newBufferedReader(new File(dir, "levels.json").toPath())) {
            levels = JsonParser.parseReader(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the game as its BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(dir, "files/" + new File(path).getName());
            if (!file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes(file.toPath()));
            }
            return;
        }
        JsonObject answer = new JsonObject();
        if (path.endsWith("/adna_get_total_level")) {
            answer.addProperty("status_code", 1);
            answer.addProperty("msg", "success");
            answer.addProperty("image_url", url() + "files/");
            answer.addProperty("other_image_url", url() + "files/");
            answer.addProperty("sound_url", url() + "files/");
            answer.addProperty("list", levels.size());
        } else if (path.endsWith("/adna_list_animal")) {
            int level = pageNo(exchange);
            if (level < 1 || level > levels.size()) {
                answer.addProperty("status_code", 0);
                answer.addProperty("msg", "No animals for level " + level);
            } else {
                JsonArray animals = levels.get(level - 1).getAsJsonArray().deepCopy();
                for (JsonElement animal : animals) {
                    animal.getAsJsonObject().addProperty("level", level);
                }
                answer.addProperty("status_code", 1);
                answer.addProperty("msg", "success");
                answer.add("list", animals);
            }
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** page_no from the form body or the query; 0 when it is missing. */
    private static int pageNo(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (form + "&" + (query == null ? "" : query)).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("page_no")) {
                try {
                    return Integer.parseInt(URLDecoder.decode(kv[1], StandardCharsets.UTF_8).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java standin.GameServer [port] : serves stubs/server from the project's root until stopped. */
    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, new File("stubs/server"));
        System.out.println("Stand-in game server at " + server.url());
    }
}
