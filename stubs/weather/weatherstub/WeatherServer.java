// Stand-in for the three weather services that WeatherFetcher asks (place search, reverse
// geocoding, forecast feed), which no longer answer. A small HTTP server on a loopback port that
// computes every answer from the request and from places.tsv beside this file. Point the app at
// it with the system property simiclock.weather.server=url().
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WeatherServer {
    private static final Pattern PLACE_TEXT = Pattern.compile("text=\"([^\"]*)\"");

    private final List<String[]> places = new ArrayList<>();
    private final HttpServer server;

    private WeatherServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isBlank()) places.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/public/yql", e -> answer(e, placeSearch(query(e).get("q"))));
        server.createContext("/geocode", e -> answer(e, reverseGeocode(query(e).get("q"))));
        server.createContext("/forecastrss", e -> {
            Map<String, String> q = query(e);
            answer(e, forecast(q.get("w"), q.get("u")));
        });
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static WeatherServer start() throws IOException {
        return new WeatherServer();
    }

    /** The base address to put into simiclock.weather.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** select * from geo.places where text="CITY COUNTRY": the place whose name, with or without its country, is the text. */
    private String placeSearch(String q) {
        Matcher m = PLACE_TEXT.matcher(q == null ? "" : q);
        String text = m.find() ? m.group(1).trim() : "";
        for (String[] p : places) {
            if (text.equalsIgnoreCase(p[1]) || text.equalsIgnoreCase(p[1] + " " + p[2])) {
                return "<query><results><place><woeid>" + p[0] + "</woeid><name>" + p[1] + "</name><country>" + p[2]
                        + "</country><admin1>" + p[3] + "</admin1></place></results></query>";
            }
        }
        return "<query><results/></query>";
    }

    /** q=LAT,LON: the nearest known place. */
    private String reverseGeocode(String q) {
        String[] at = (q == null ? "" : q).split(",");
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        try {
            double lat = Double.parseDouble(at[0]), lon = Double.parseDouble(at[1]);
            for (String[] p : places) {
                double dLat = Double.parseDouble(p[4]) - lat;
                double dLon = (Double.parseDouble(p[5]) - lon) * Math.cos(Math.toRadians(lat));
                double distance = dLat * dLat + dLon * dLon;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = p;
                }
            }
        } catch (RuntimeException badQuery) {
            best = null;
        }
        if (best == null) return "<ResultSet><Found>0</Found></ResultSet>";
        return "<ResultSet><Found>1</Found><Result><woeid>" + best[0] + "</woeid><city>" + best[1] + "</city><country>"
                + best[2] + "</country><state>" + best[3] + "</state></Result></ResultSet>";
    }

    /** w=WOEID&u=c|f: the place's condition and today's range, in the unit asked for. */
    private String forecast(String woeid, String unit) {
        for (String[] p : places) {
            if (p[0].equals(woeid)) {
                boolean celsius = !"f".equals(unit);
                return "<rss xmlns:yweather=\"urn:weatherstub:rss\"><channel>"
                        + "<yweather:location city=\"" + p[1] + "\" region=\"" + p[3] + "\" country=\"" + p[2] + "\"/>"
                        + "<yweather:units temperature=\"" + (celsius ? "C" : "F") + "\"/><item>"
                        + "<yweather:condition text=\"" + p[7] + "\" code=\"" + p[6] + "\" temp=\"" + degrees(p[8], celsius) + "\"/>"
                        + "<yweather:forecast low=\"" + degrees(p[9], celsius) + "\" high=\"" + degrees(p[10], celsius) + "\"/>"
                        + "</item></channel></rss>";
            }
        }
        return "<rss><channel><title>City not found</title></channel></rss>";
    }

    private static String degrees(String celsius, boolean inCelsius) {
        int c = Integer.parseInt(celsius);
        return String.valueOf(inCelsius ? c : Math.round(c * 9 / 5.0 + 32));
    }

    private static Map<String, String> query(HttpExchange e) {
        Map<String, String> params = new HashMap<>();
        String raw = e.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void answer(HttpExchange e, String xml) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        e.sendResponseHeaders(200, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
