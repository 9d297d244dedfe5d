// Stand-in for the ad-control server (the SDK maker's, not to be had): GET answers the JSON switches
// given to it, POST records and prints each ad event report. By hand:
//   java stubs/adcontrol/AdControlServer.java 8765 ad_banner=true ad_inters=true ad_splash=true ad_video=true
package adcontrol;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdControlServer {
    /** The reports received, as posted ("type=K&event=E"). */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Switches are "name=true" or "name=false". */
    public AdControlServer(int port, String... switches) throws IOException {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (String entry : switches) {
            String[] nameValue = entry.split("=", 2);
            json.add("\"" + nameValue[0] + "\":" + Boolean.parseBoolean(nameValue[1]));
        }
        byte[] answer = json.toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reports.add(report);
                System.out.println("ad control: report " + report);
                exchange.sendResponseHeaders(204, -1);
            } else {
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        server.start();
        System.out.println("ad control: serving " + json + " on port " + port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new AdControlServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }
}
