/*
 * Stand-in server for the university's API and timetable feed, which can't be reached from here.
 * It serves a data folder on this machine (the JDK's com.sun.net.httpserver does the work):
 *   /api/v1/...        the folder's files below api/v1, e.g. api/v1/links.json and
 *                      api/v1/institutions/RDG.json (the query string is ignored);
 *   /mytimetable/m     a Basic challenge, then the signed-in user's own calendar file
 *                      USERNAME.ics when the password matches the line USERNAME:PASSWORD in the
 *                      folder's users file, and 401 when it doesn't.
 * Start it with: java -cp target/classes standin.UniServer PORT FOLDER
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

public final class UniServer {
    private final HttpServer server;
    private final File folder;

    public UniServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/", this::serveApi);
        server.createContext("/mytimetable/m", this::serveTimetable);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
        if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            send(exchange, 200, "application/json", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveTimetable(HttpExchange exchange) throws IOException {
        String user = signedInUser(exchange.getRequestHeaders().getFirst("Authorization"));
        File calendar = new File(folder, user + ".ics");
        if (user != null && calendar.isFile()) {
            send(exchange, 200, "text/calendar", Files.readAllBytes(calendar.toPath()));
        } else {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"timetable\"");
            send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The user whose name and password, from a Basic header, stand in the users file. */
    private String signedInUser(String authorization) throws IOException {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                StandardCharsets.UTF_8);
        List<String> users = Files.readAllLines(new File(folder, "users").toPath(), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        return colon > 0 && users.contains(credentials) ? credentials.substring(0, colon) : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        UniServer server = new UniServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on http://localhost:" + server.getPort());
    }
}
