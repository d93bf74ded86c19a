// Stand-in for the app's web service: the real one can't be had here. A small local HTTP server that
// computes its answers from the catalog resource /webservice/catalog.txt. start() makes it the JVM's
// HTTP proxy, so the app's hard-coded hosts reach it unchanged; requests arrive with absolute URIs and
// are dispatched on the path only.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Reads the catalog once at construction, product and wishlist lines split on '|', then answers
 * requests from those maps: list answers join records with "/=/", fields are separated by ":;:",
 * prices are reformatted in German style, and any other path ending in .png gets a generated
 * image.
 */
public class WebService {
    record Product(String asin, String title, String price, String used, String img, boolean offer) {}

    private final HttpServer server;
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, List<String>> wishlists = new HashMap<>();

    private WebService() throws IOException {
        InputStream in = WebService.class.getResourceAsStream("/webservice/catalog.txt");
        if (in == null) throw new IOException("catalog /webservice/catalog.txt not on the classpath");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                // The -1 limit keeps trailing empty fields, so a line ending in an empty offer
                // field still has seven entries instead of failing on f[6].
                String[] f = line.split("\\|", -1);
                if (f[0].equals("product")) {
                    products.put(f[1], new Product(f[1], f[2], f[3], f[4], f[5], f[6].equals("yes")));
                } else if (f[0].equals("wishlist")) {
                    wishlists.put(f[1], Arrays.asList(f[2].split(",")));
                }
            }
        }
        // Port 0 lets the system pick a free port; start() reads it back through port() to point
        // the proxy properties at it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static WebService start() throws IOException {
        WebService ws = new WebService();
        ws.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ws.port()));
        return ws;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        // Clears the proxy settings only while they still name this server's port, leaving another
        // instance's in place.
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        Map<String, String> q = query(uri.getRawQuery());
        try {
            switch (path) {
                case "/wama/get_prod_data.php" -> {
                    Product p = products.get(q.getOrDefault("ASIN", ""));
                    String cond = q.getOrDefault("COND", "New");
                    String price = p == null ? "" : cond.equals("Used") ? p.used() : p.price();
                    if (price.isEmpty()) { send(ex, 404, "text/plain", "not found"); return; }
                    send(ex, 200, "text/plain", "Title=" + p.title() + ":;:Price=" + euro(price)
                            + ":;:IMG=" + p.img() + ":;:Cond=" + cond);
                }
                case "/wama/getsimilar.php" -> {
                    List<String> asked = Arrays.asList(q.getOrDefault("ASINS", "").split(","));
                    List<String> out = new ArrayList<>();
                    for (Product p : products.values())
                        if (!asked.contains(p.asin()) && out.size() < 5) out.add(record(p));
                    send(ex, 200, "text/plain", String.join("/=/", out));
                }
                case "/wama/checkblitz.php" -> {
                    List<String> out = new ArrayList<>();
                    for (Product p : products.values()) if (p.offer()) out.add(p.asin());
                    send(ex, 200, "text/plain", String.join(",", out));
                }
                case "/wama/getwishlist.php" -> {
                    List<String> out = new ArrayList<>();
                    for (String a : wishlists.getOrDefault(q.getOrDefault("EMAIL", ""), List.of()))
                        if (products.containsKey(a)) out.add(record(products.get(a)));
                    send(ex, 200, "text/plain", String.join("/=/", out));
                }
                case "/wama/rdr.php" -> {
                    ex.getResponseHeaders().set("Location", q.getOrDefault("link", ""));
                    ex.sendResponseHeaders(302, -1);
                }
                case "/wama/website/page1.html" -> send(ex, 200, "text/html",
                        "<html><body><h1>Support</h1><p>Fragen zur App? Schreib uns an support@example.org.</p></body></html>");
                case "/wama/website/page2.html" -> send(ex, 200, "text/html",
                        "<html><body><h1>Impressum &amp; Datenschutz</h1><p>Testbetreiber, Musterstraße 1, 12345 Musterstadt.</p></body></html>");
                default -> {
                    if (path.endsWith(".png")) {
                        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                        ex.getResponseHeaders().set("Content-Type", "image/png");
                        byte[] b = png(name);
                        ex.sendResponseHeaders(200, b.length);
                        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
                    } else {
                        send(ex, 404, "text/plain", "not found");
                    }
                }
            }
        } finally {
            ex.close();
        }
    }

    private static String record(Product p) {
        return "Title=" + p.title() + ":;:IMG_Link=" + p.img() + ":;:Price=" + euro(p.price()) + ":;:ASIN=" + p.asin();
    }

    // "1299.00" -> "EUR 1.299,00"
    private static String euro(String price) {
        DecimalFormat f = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMANY));
        return "EUR " + f.format(Double.parseDouble(price));
    }

    // a 60x60 PNG in one colour computed from the article number
    private static byte[] png(String asin) throws IOException {
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color((asin.hashCode() * 0x9E3779B1) & 0xFFFFFF).getRGB();
        for (int y = 0; y < 60; y++) for (int x = 0; x < 60; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
}
