/*
 * Replacement for the shop's web API, which no longer exists: a small HTTP and HTTPS server on this
 * machine (ports 80 and 443 of the loopback address) that serves the sales, sale-looks, search and
 * autocomplete endpoints the app calls, from the catalogue in stubs/api/catalogue.json (the system
 * property "api.catalogue" may name another file). Sale begin and end times are computed from the
 * current time. Image paths get one placeholder picture, the ad-click host redirects to the address
 * in its query, and any other path is 404. JSON goes out as UTF-8 with no charset named, as the
 * shop's API sent it. The build's hosts file points the code's host names here, and the TLS key
 * comes from the keystore the test JVM also trusts (javax.net.ssl.trustStore).
 */
package stubs.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String[] IMAGE_KEYS = {"thumbnail_image_path", "mobile_hero_one", "mobile_hero_two",
            "ipad_hero_landscape", "ipad_hero_portrait", "ipad_sale_landscape_retina", "ipad_sale_portrait_retina"};
    private static boolean sStarted;

    private final JsonNode mCatalogue;
    private final byte[] mPlaceholder;

    ApiServer(JsonNode catalogue, byte[] placeholder) {
        mCatalogue = catalogue;
        mPlaceholder = placeholder;
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (sStarted)
            return;
        JsonNode catalogue = MAPPER.readTree(new File(System.getProperty("api.catalogue", "stubs/api/catalogue.json")));
        ApiServer api = new ApiServer(catalogue, Files.readAllBytes(new File("stubs/api/placeholder.png").toPath()));

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", api::handle);
            server.start();
        }
        sStarted = true;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        // Initialises the JDK's TLS classes now: once Robolectric puts Conscrypt first among the
        // providers, they could no longer set up their elliptic curves.
        context.createSSLEngine();
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonNode body = null;
        if (path.startsWith("/api/1.0/sales/")) {
            body = sales(path.substring("/api/1.0/sales/".length()));
        } else if (path.startsWith("/api/1.0/looks/sale/")) {
            body = saleLooks(path.substring("/api/1.0/looks/sale/".length()));
        } else if (path.equals("/api/1.0/filter/looks/autocomplete")) {
            body = autocomplete(query.get("q"));
        } else if (path.equals("/api/1.0/filter/looks")) {
            body = search(query);
        } else if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", mPlaceholder);
            return;
        } else if (path.startsWith("/clk;") && exchange.getRequestURI().getRawQuery() != null) {
            exchange.getResponseHeaders().set("Location", exchange.getRequestURI().getRawQuery());
            send(exchange, 302, "text/plain", new byte[0]);
            return;
        }
        if (body == null)
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        else
            send(exchange, 200, "application/json", MAPPER.writeValueAsBytes(body));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * The store's listing and its sales, plus the sales they reference; null for an unknown store.
     * An id the catalogue has no sale for (1109, 1209) stays listed, with no sale sent for it.
     */
    JsonNode sales(String store) {
        JsonNode listing = mCatalogue.path("stores").get(store);
        if (listing == null)
            return null;
        ObjectNode data = MAPPER.createObjectNode();
        data.putObject("stores").set(store, listing);
        ObjectNode sales = data.putObject("sales");
        for (String id : saleIds(store))
            if (mCatalogue.path("sales").has(id))
                sales.set(id, sale(id));
        ObjectNode root = MAPPER.createObjectNode();
        root.set("data", data);
        return root;
    }

    /** A store's listed sales followed by the sales they reference. */
    private List<String> saleIds(String store) {
        List<String> ids = new ArrayList<>();
        for (JsonNode id : mCatalogue.path("stores").path(store)) {
            ids.add(id.asText());
            for (JsonNode referenced : mCatalogue.path("sales").path(id.asText()).path("referenced_sales"))
                ids.add(referenced.asText());
        }
        return ids;
    }

    private ObjectNode sale(String id) {
        ObjectNode sale = mCatalogue.path("sales").get(id).deepCopy();
        sale.put("begin_datetime", fromNow(sale.remove("begins_in_hours").asDouble()));
        sale.put("end_datetime", fromNow(sale.remove("ends_in_hours").asDouble()));
        ObjectNode images = sale.putObject("images");
        for (String key : IMAGE_KEYS)
            images.put(key, "/images/sales/" + id + "/" + key + ".jpg");
        return sale;
    }

    private static String fromNow(double hours) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(System.currentTimeMillis() + (long) (hours * 3600000));
    }

    /** A sale's products and the order of their looks; null for an unknown sale. */
    JsonNode saleLooks(String saleId) {
        if (!mCatalogue.path("sales").has(saleId))
            return null;
        JsonNode products = mCatalogue.path("products").path(saleId);
        if (products.isMissingNode())
            products = MAPPER.createObjectNode();
        ObjectNode data = MAPPER.createObjectNode();
        ArrayNode lookOrder = data.putArray("look_order");
        for (JsonNode product : products)
            for (JsonNode look : product.path("looks"))
                lookOrder.add(look.path("look_id").asInt());
        data.set("products", products);
        ObjectNode root = MAPPER.createObjectNode();
        root.set("data", data);
        return root;
    }

    /**
     * The looks that match every filter given, compared without regard to case: q names the
     * category or is part of the name or brand, store is the store key ("kids" for "children"),
     * color the look's colour and size one of its size codes; at most "rows" looks.
     */
    JsonNode search(Map<String, String> filters) {
        String q = filters.getOrDefault("q", "");
        String store = filters.get("store");
        if ("kids".equalsIgnoreCase(store))
            store = "children";
        int rows = Integer.parseInt(filters.getOrDefault("rows", String.valueOf(Integer.MAX_VALUE)));
        ArrayNode found = MAPPER.createArrayNode();
        for (Iterator<String> stores = mCatalogue.path("stores").fieldNames(); stores.hasNext(); ) {
            String storeKey = stores.next();
            if (store != null && !store.equalsIgnoreCase(storeKey))
                continue;
            for (String saleId : saleIds(storeKey)) {
                for (Iterator<Map.Entry<String, JsonNode>> it = mCatalogue.path("products").path(saleId).fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> product = it.next();
                    String name = product.getValue().path("name").asText();
                    String brand = product.getValue().path("brand_name").asText();
                    String category = product.getValue().path("category").asText();
                    if (!category.equalsIgnoreCase(q) && !contains(name, q) && !contains(brand, q))
                        continue;
                    for (JsonNode look : product.getValue().path("looks")) {
                        if (filters.containsKey("color") && !look.path("color").asText().equalsIgnoreCase(filters.get("color")))
                            continue;
                        if (filters.containsKey("size") && !hasSize(look, filters.get("size")))
                            continue;
                        ObjectNode result = ((ObjectNode) look).deepCopy();
                        result.put("product_id", Integer.parseInt(product.getKey()));
                        result.put("name", name);
                        result.put("brand_name", brand);
                        result.put("category", category);
                        result.put("store", storeKey);
                        found.add(result);
                    }
                }
            }
        }
        while (found.size() > rows)
            found.remove(found.size() - 1);
        return MAPPER.createObjectNode().set("looks", found);
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ENGLISH).contains(part.toLowerCase(Locale.ENGLISH));
    }

    private static boolean hasSize(JsonNode look, String size) {
        for (JsonNode code : look.path("sizes"))
            if (code.asText().equalsIgnoreCase(size))
                return true;
        return false;
    }

    /**
     * For each catalogue term (a category or brand, in lower case) that starts with q, the rest of
     * it after q: {"data": {"terms": [...]}}.
     */
    JsonNode autocomplete(String q) {
        String prefix = (q == null) ? "" : q.toLowerCase(Locale.ENGLISH);
        TreeSet<String> terms = new TreeSet<>();
        for (JsonNode saleProducts : mCatalogue.path("products"))
            for (JsonNode product : saleProducts) {
                terms.add(product.path("category").asText().toLowerCase(Locale.ENGLISH));
                terms.add(product.path("brand_name").asText().toLowerCase(Locale.ENGLISH));
            }
        ObjectNode root = MAPPER.createObjectNode();
        ArrayNode rests = root.putObject("data").putArray("terms");
        for (String term : terms)
            if (term.startsWith(prefix) && term.length() > prefix.length())
                rests.add(term.substring(prefix.length()));
        return root;
    }
}
