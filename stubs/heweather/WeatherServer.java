/*
 * Stand-in for the weather service (GET /heweather/weather/free?city=NAME), which can't be had
 * here. A plain JDK HTTP server on a loopback port that answers from cities.txt beside it: one
 * line a city, its name, a tab, and the record the service keeps for it. It reads the request line
 * itself, since the app sends the city's UTF-8 bytes raw in it. Run on its own with
 * java -cp target/classes heweather.WeatherServer PORT
 */
package heweather;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer implements Runnable {

    private static final String PATH = "/heweather/weather/free";

    private final ServerSocket socket;
    private final Map<String, String> records = new HashMap<>();

    public WeatherServer(int port) throws IOException {
        InputStream data = WeatherServer.class.getResourceAsStream("cities.txt");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab > 0) {
                    records.put(line.substring(0, tab), line.substring(tab + 1));
                }
            }
        }
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts a server on the port (0 for a free one) in a daemon thread. */
    public static WeatherServer start(int port) throws IOException {
        WeatherServer server = new WeatherServer(port);
        Thread thread = new Thread(server, "weather-stand-in");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(Integer.parseInt(args[0]));
        System.out.println("weather stand-in on 127.0.0.1:" + server.getPort());
        server.run();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void answer(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String requestLine = readLine(in);
        while (!readLine(in).isEmpty()) {
            // the headers (apikey among them) are not checked
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "";
        // Through a proxy setting the target is the whole URL.
        int start = target.indexOf("://");
        if (start >= 0) {
            int slash = target.indexOf('/', start + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int query = target.indexOf('?');
        String path = query < 0 ? target : target.substring(0, query);
        int status = 200;
        String body;
        if (!"GET".equals(parts[0]) || !PATH.equals(path)) {
            status = 404;
            body = "not found";
        } else {
            String city = query < 0 ? "" : parameter(target.substring(query + 1), "city");
            String record = records.get(city.trim());
            body = "{\"HeWeather data service 3.0\":[{\"status\":"
                    + (record == null ? "\"unknown city\"}" : "\"ok\"," + record.substring(1)) + "]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /** A line of the request as bytes up to CRLF, decoded as UTF-8. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** The value of name in the query, %-escapes decoded as UTF-8 bytes; "" when it is absent. */
    private static String parameter(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                byte[] raw = pair.substring(eq + 1).getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream value = new ByteArrayOutputStream();
                for (int i = 0; i < raw.length; i++) {
                    if (raw[i] == '%' && i + 2 < raw.length) {
                        value.write(Integer.parseInt(new String(raw, i + 1, 2, StandardCharsets.US_ASCII), 16));
                        i += 2;
                    } else {
                        value.write(raw[i] == '+' ? ' ' : raw[i]);
                    }
                }
                return value.toString(StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
