/*
 * Stand-in for the OpenWeatherMap 5-day forecast service, which cannot be reached from here.
 * It answers GET /data/2.5/forecast?q=City,cc&... with the file <city>.json of its data folder
 * (the name matched without regard to case), and 404 with a JSON error for a city it has no file
 * for. It takes the absolute request URI that a proxy receives, so the app keeps its URL and
 * reaches it through the JVM's http.proxyHost and http.proxyPort settings.
 *
 * java -cp target/classes forecast.ForecastServer PORT stubs/forecast
 */
package forecast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ForecastServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Forecast stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the service on 127.0.0.1 (port 0 picks a free one) and returns it running. */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            File file = "/data/2.5/forecast".equals(uri.getPath()) ? cityFile(dataDir, uri.getRawQuery()) : null;
            byte[] body = file != null ? Files.readAllBytes(file.toPath())
                    : "{\"cod\":\"404\",\"message\":\"city not found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(file != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The data file of the city named before the comma of the q parameter, or null. */
    private static File cityFile(File dataDir, String query) {
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("q=")) {
                String city = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8).split(",")[0].trim();
                File[] files = dataDir.listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().equalsIgnoreCase(city + ".json")) {
                        return file;
                    }
                }
            }
        }
        return null;
    }
}
