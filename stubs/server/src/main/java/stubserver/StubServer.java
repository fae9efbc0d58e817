// Stand-in for the app's servers: data server app-server.example:1781, routing.example:9002, router.project-osrm.org.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** Average speed used to turn distances into durations: 30 km/h (city traffic). */
    static final double SPEED_M_PER_S = 30 / 3.6;

    private static Connection db;
    private static Map<String, String> commands;
    private static boolean started;

    /** Seeds the database and starts the three listeners on 127.0.0.1 (once). */
    public static synchronized void start() {
        if (started) {
            return;
        }
        reset();
        try {
            SSLContext ssl = sslContext();
            HttpServer data = HttpServer.create(new InetSocketAddress("127.0.0.1", 1781), 0);
            data.createContext("/rdc", StubServer::handleData);
            HttpServer routing = HttpServer.create(new InetSocketAddress("127.0.0.1", 9002), 0);
            routing.createContext("/ruteador", StubServer::handleRuteador);
            HttpsServer router = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            router.setHttpsConfigurator(new HttpsConfigurator(ssl));
            router.createContext("/", StubServer::handleRouter);
            // Threads inherit the daemon flag of the thread that creates them, so the servers' dispatcher
            // threads started from this daemon thread do not keep the JVM alive.
            Thread starter = new Thread(() -> {
                data.start();
                routing.start();
                router.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("StubServer could not start: " + e, e);
        }
        started = true;
    }

    /** Re-creates the database from schema.sql + data.sql and re-reads commands.sql. */
    public static synchronized void reset() {
        try {
            if (db != null) {
                db.close();
            }
            db = new org.sqlite.JDBC().connect("jdbc:sqlite::memory:", new java.util.Properties());
            try (java.sql.Statement st = db.createStatement()) {
                st.executeUpdate(read("schema.sql"));
                st.executeUpdate(read("data.sql"));
            }
            commands = parseCommands(read("commands.sql"));
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("StubServer could not seed its database: " + e, e);
        }
    }

    /** Runs a statement on the server database; rows as column label -> value (none for updates). */
    public static synchronized List<Map<String, Object>> query(String sql, Object... params) {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            bind(ps, params);
            List<Map<String, Object>> rows = new ArrayList<>();
            if (ps.execute()) {
                try (ResultSet rs = ps.getResultSet()) {
                    ResultSetMetaData md = rs.getMetaData();
                    while (rs.next()) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        for (int i = 1; i <= md.getColumnCount(); i++) {
                            row.put(md.getColumnLabel(i), rs.getObject(i));
                        }
                        rows.add(row);
                    }
                }
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static String read(String name) throws IOException {
        return Files.readString(Path.of(System.getProperty("stubserver.dir", "stubs/server"), name));
    }

    /** "-- name: x" starts command x; its SQL is every following line that is not a "--" comment. */
    static Map<String, String> parseCommands(String text) {
        Map<String, String> map = new HashMap<>();
        String name = null;
        StringBuilder sql = new StringBuilder();
        for (String line : (text + "\n-- name: ").split("\n")) {
            String t = line.trim();
            if (t.startsWith("-- name:")) {
                if (name != null) {
                    map.put(name, sql.toString().trim());
                }
                name = t.substring("-- name:".length()).trim();
                sql.setLength(0);
            } else if (!t.startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        return map;
    }

    private static SSLContext sslContext() throws IOException, java.security.GeneralSecurityException {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stubserver.p12"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // ------------------------------------------------------------------ data server

    /** POST /rdc?method=query|command; request and reply in the binary format described at run(). */
    static void handleData(HttpExchange ex) throws IOException {
        try {
            String method = queryParams(ex.getRequestURI().getRawQuery()).get("method");
            if (!"POST".equals(ex.getRequestMethod()) || !("query".equals(method) || "command".equals(method))) {
                send(ex, 400, "text/plain; charset=utf-8", "expected POST /rdc?method=query|command");
                return;
            }
            String name;
            Object[] params;
            try {
                DataInputStream in = new DataInputStream(ex.getRequestBody());
                name = readString(in);
                params = new Object[Math.max(in.readInt(), 0)];
                for (int i = 0; i < params.length; i++) {
                    params[i] = readValue(in);
                }
            } catch (IOException e) {
                send(ex, 400, "text/plain; charset=utf-8", "bad request body: " + e);
                return;
            }
            byte[] reply;
            try {
                reply = run(name, params, method.equals("query"));
            } catch (SQLException | RuntimeException e) {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e.getMessage()));
                return;
            }
            send(ex, 200, "application/octet-stream", reply);
        } finally {
            ex.close();
        }
    }

    /**
     * Runs command {@code name}. Reply: int columnCount, the column names, int rowCount, then the values row by row
     * (commands: 0 columns, 0 rows). Strings are [int length][UTF-8]; a value is a type byte and its data:
     * 0 null, 1 String, 2 long, 3 double, 4 byte[] ([int length][bytes]).
     */
    private static synchronized byte[] run(String name, Object[] params, boolean isQuery) throws SQLException, IOException {
        String sql = commands.get(name);
        if (sql == null) {
            throw new SQLException("Unknown command: " + name);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            int needed = ps.getParameterMetaData().getParameterCount();
            if (params.length < needed) {
                throw new SQLException(name + " needs " + needed + " parameters, got " + params.length);
            }
            // extra parameters beyond what the SQL uses are ignored
            bind(ps, Arrays.copyOf(params, needed));
            boolean hasRows = ps.execute();
            if (!isQuery || !hasRows) {
                out.writeInt(0);
                out.writeInt(0);
                return buf.toByteArray();
            }
            try (ResultSet rs = ps.getResultSet()) {
                ResultSetMetaData md = rs.getMetaData();
                int columns = md.getColumnCount();
                out.writeInt(columns);
                for (int i = 1; i <= columns; i++) {
                    writeString(out, md.getColumnLabel(i));
                }
                List<Object> values = new ArrayList<>();
                int rows = 0;
                while (rs.next()) {
                    for (int i = 1; i <= columns; i++) {
                        values.add(rs.getObject(i));
                    }
                    rows++;
                }
                out.writeInt(rows);
                for (Object v : values) {
                    writeValue(out, v);
                }
            }
        }
        return buf.toByteArray();
    }

    private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            Object v = params[i];
            if (v == null) {
                ps.setNull(i + 1, Types.NULL);
            } else if (v instanceof byte[]) {
                ps.setBytes(i + 1, (byte[]) v);
            } else {
                ps.setObject(i + 1, v);
            }
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static Object readValue(DataInputStream in) throws IOException {
        int type = in.readByte();
        switch (type) {
            case 0: return null;
            case 1: return readString(in);
            case 2: return in.readLong();
            case 3: return in.readDouble();
            case 4:
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            default: throw new IOException("unknown value type " + type);
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static void writeValue(DataOutputStream out, Object v) throws IOException {
        if (v == null) {
            out.writeByte(0);
        } else if (v instanceof Integer || v instanceof Long) {
            out.writeByte(2);
            out.writeLong(((Number) v).longValue());
        } else if (v instanceof Number) {
            out.writeByte(3);
            out.writeDouble(((Number) v).doubleValue());
        } else if (v instanceof byte[]) {
            out.writeByte(4);
            out.writeInt(((byte[]) v).length);
            out.write((byte[]) v);
        } else {
            out.writeByte(1);
            writeString(out, v.toString());
        }
    }

    // ------------------------------------------------------------------ routing service

    /**
     * GET /ruteador?m=OSRM&r=route&a=almacen&f=CEDIS,lon,lat&c=ACTUAL,lon,lat;code,lon,lat;... The first point of c is
     * the start; the others are visited nearest-first and the route ends at f. Reply: code "OK", puntos (points in c),
     * coords [{id: "C" + code, pos: 1..n}], distance (m), duration (s), mensaje.
     */
    static void handleRuteador(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = queryParams(ex.getRequestURI().getRawQuery());
            List<Point> points;
            Point end;
            try {
                points = parsePoints(q.getOrDefault("c", ""), true);
                end = q.containsKey("f") ? parsePoints(q.get("f"), true).get(0) : null;
            } catch (RuntimeException e) {
                send(ex, 400, "application/json", "{\"code\":\"InvalidQuery\",\"mensaje\":" + json("bad c or f: " + e) + "}");
                return;
            }
            if (points.isEmpty()) {
                send(ex, 400, "application/json", "{\"code\":\"InvalidQuery\",\"mensaje\":\"c is empty\"}");
                return;
            }
            List<Point> order = new ArrayList<>(List.of(points.get(0)));
            order.addAll(nearestFirst(points.get(0), points.subList(1, points.size())));
            if (end != null) {
                order.add(end);
            }
            double distance = length(order);
            double duration = distance / SPEED_M_PER_S;
            StringJoiner coords = new StringJoiner(",", "[", "]");
            for (int i = 1; i < points.size(); i++) {
                coords.add("{\"id\":" + json("C" + order.get(i).id) + ",\"pos\":" + i + "}");
            }
            String mensaje = String.format(Locale.ROOT, "Ruta %s: %d visitas, %.1f km, %.1f h", q.getOrDefault("r", ""),
                    points.size() - 1, distance / 1000, duration / 3600);
            send(ex, 200, "application/json", "{\"code\":\"OK\",\"puntos\":" + points.size() + ",\"coords\":" + coords
                    + ",\"duration\":" + num(duration) + ",\"distance\":" + num(distance) + ",\"mensaje\":" + json(mensaje)
                    + "}");
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ public router (OSRM API subset)

    /**
     * GET /route/v1/driving/lon,lat;lon,lat...: routes[0].distance|duration along the given order.
     * GET /trip/v1/driving/lon,lat;...?source=first&destination=last&roundtrip=false: visit order nearest-first from
     * the first point (the last point stays last when destination=last; roundtrip, the default, returns to the first);
     * waypoints[i].waypoint_index = position of input point i in the trip, trips[0].distance|duration.
     */
    static void handleRouter(HttpExchange ex) throws IOException {
        // Only distance and duration come back for a route or trip, with no geometry, legs or
        // weight. Query options such as overview or steps are not read, whereas OSRM returns those
        // parts and honors those options.
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = queryParams(ex.getRequestURI().getRawQuery());
            String[] parts = path.split("/");  // "", service, "v1", profile, coordinates
            if (parts.length != 5 || !(parts[1].equals("route") || parts[1].equals("trip"))) {
                send(ex, 400, "application/json", "{\"code\":\"InvalidService\",\"message\":" + json("unknown " + path) + "}");
                return;
            }
            List<Point> points;
            try {
                points = parsePoints(parts[4], false);
            } catch (RuntimeException e) {
                points = List.of();
            }
            if (points.size() < 2) {
                send(ex, 400, "application/json", "{\"code\":\"InvalidQuery\",\"message\":\"need at least 2 lon,lat pairs\"}");
                return;
            }
            List<Point> order = points;
            if (parts[1].equals("trip")) {
                // The source parameter is never read, and the first point always starts the trip,
                // while OSRM defaults to source=any. The middle points follow a greedy
                // nearest-neighbour order rather than OSRM's trip solution.
                boolean lastFixed = "last".equals(q.get("destination"));
                List<Point> middle = points.subList(1, lastFixed ? points.size() - 1 : points.size());
                order = new ArrayList<>(List.of(points.get(0)));
                order.addAll(nearestFirst(points.get(0), middle));
                if (lastFixed) {
                    order.add(points.get(points.size() - 1));
                }
                if (!"false".equals(q.get("roundtrip"))) {
                    order.add(points.get(0));
                }
            }
            // Length is summed from straight great-circle legs, and duration comes from one fixed
            // speed. OSRM measures along the road network with its profile's speeds.
            double distance = length(order);
            String leg = "{\"distance\":" + num(distance) + ",\"duration\":" + num(distance / SPEED_M_PER_S) + "}";
            StringJoiner waypoints = new StringJoiner(",", "[", "]");
            for (Point p : points) {
                // Each waypoint echoes the input coordinate with an empty name, where OSRM snaps
                // it to the nearest road and returns that road's name, the snap distance and a
                // hint.
                String location = "\"location\":[" + p.lon + "," + p.lat + "],\"name\":\"\"";
                waypoints.add(parts[1].equals("trip")
                        ? "{\"waypoint_index\":" + order.indexOf(p) + ",\"trips_index\":0," + location + "}"
                        : "{" + location + "}");
            }
            String list = parts[1].equals("trip") ? "trips" : "routes";
            send(ex, 200, "application/json", "{\"code\":\"Ok\",\"" + list + "\":[" + leg + "],\"waypoints\":" + waypoints + "}");
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ geometry and helpers

    /** A coordinate; compared by identity, so indexOf finds each input point even when two share a place. */
    static final class Point {
        final String id;
        final double lon;
        final double lat;

        Point(String id, double lon, double lat) {
            this.id = id;
            this.lon = lon;
            this.lat = lat;
        }
    }

    /** "id,lon,lat;id,lon,lat" (withId) or "lon,lat;lon,lat". */
    static List<Point> parsePoints(String text, boolean withId) {
        List<Point> points = new ArrayList<>();
        for (String item : text.split(";")) {
            if (item.isBlank()) {
                continue;
            }
            String[] f = item.split(",");
            int k = withId ? 1 : 0;
            if (f.length != k + 2) {
                throw new IllegalArgumentException("bad point '" + item + "'");
            }
            points.add(new Point(withId ? f[0].trim() : String.valueOf(points.size()),
                    Double.parseDouble(f[k].trim()), Double.parseDouble(f[k + 1].trim())));
        }
        return points;
    }

    /** Visit order: repeatedly the nearest point not yet visited, starting from {@code from}. */
    static List<Point> nearestFirst(Point from, List<Point> points) {
        List<Point> left = new ArrayList<>(points);
        List<Point> order = new ArrayList<>();
        Point current = from;
        while (!left.isEmpty()) {
            Point best = left.get(0);
            for (Point p : left) {
                if (meters(current, p) < meters(current, best)) {
                    best = p;
                }
            }
            left.remove(best);
            order.add(best);
            current = best;
        }
        return order;
    }

    static double length(List<Point> order) {
        double sum = 0;
        for (int i = 1; i < order.size(); i++) {
            sum += meters(order.get(i - 1), order.get(i));
        }
        return sum;
    }

    /** Great-circle (haversine) distance in meters. */
    static double meters(Point a, Point b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static Map<String, String> queryParams(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static String num(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                b.append('\\').append(ch);
            } else if (ch < 0x20) {
                b.append(String.format("\\u%04x", (int) ch));
            } else {
                b.append(ch);
            }
        }
        return b.append('"').toString();
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        send(ex, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
