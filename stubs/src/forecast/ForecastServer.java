/*
 * Stand-in for the OpenWeatherMap 5-day forecast service, which cannot be reached from here.
 * It answers GET /data/2.5/forecast?q=City,cc&... with the file <city>.json of its data folder
 * (the name matched without regard to case), and 404 with a JSON error for a city it has no file
 * for. The app keeps its https URL and reaches it through the JVM's https.proxyHost and
 * https.proxyPort settings: the stand-in answers the proxy's CONNECT and speaks TLS inside the
 * tunnel with its own certificate for api.openweathermap.org, which keytool makes on the first
 * start in KEYSTORE and which the app's JVM trusts as its javax.net.ssl.trustStore.
 *
 * java -cp target/classes forecast.ForecastServer PORT stubs/forecast
 */
package forecast;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ForecastServer {
    private static final String HOST = "api.openweathermap.org";
    private static final File KEYSTORE = new File(System.getProperty("java.io.tmpdir"), "forecast-stand-in.p12");
    private static final String PASSWORD = "forecast";

    public static void main(String[] args) throws Exception {
        ServerSocket proxy = start(Integer.parseInt(args[0]), new File(args[1]));
        StringBuilder line = new StringBuilder("Forecast stand-in on 127.0.0.1:" + proxy.getLocalPort() + "; run the app's JVM with");
        settings(proxy.getLocalPort()).forEach((key, value) -> line.append(" -D").append(key).append('=').append(value));
        System.out.println(line);
    }

    /** The JVM settings that send the app's https requests to the stand-in on this port. */
    public static Map<String, String> settings(int port) {
        return Map.of("https.proxyHost", "127.0.0.1", "https.proxyPort", String.valueOf(port),
                "javax.net.ssl.trustStore", KEYSTORE.getPath(), "javax.net.ssl.trustStorePassword", PASSWORD);
    }

    /**
     * Starts the service as a proxy on 127.0.0.1 (port 0 picks a free one) and returns it running;
     * closing it stops the service. Its TLS comes from the first security provider at the time.
     */
    public static ServerSocket start(int port, File dataDir) throws Exception {
        if (!KEYSTORE.exists()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keyalg", "RSA", "-alias", HOST, "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                    "-validity", "3650", "-storetype", "PKCS12", "-keystore", KEYSTORE.getPath(),
                    "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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

        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    tunnel(proxy.accept(), server.getAddress());
                } catch (IOException e) {
                    // closed, or a client gone before its CONNECT
                }
            }
            server.stop(0);
        });
        accept.setDaemon(true);
        accept.start();
        return proxy;
    }

    /** Answers a CONNECT to the forecast host, then passes the bytes both ways to the TLS service. */
    private static void tunnel(Socket client, InetSocketAddress service) throws IOException {
        InputStream in = client.getInputStream();
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                client.close();
                return;
            }
            head.append((char) b);
        }
        if (!head.toString().startsWith("CONNECT " + HOST + ":443 ")) {
            client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.close();
            return;
        }
        Socket upstream = new Socket(service.getAddress(), service.getPort());
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        pipe(client, upstream);
        pipe(upstream, client);
    }

    private static void pipe(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException e) {
                try {
                    from.close();
                    to.close();
                } catch (IOException closed) {
                    // already closed
                }
            }
        });
        copy.setDaemon(true);
        copy.start();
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
