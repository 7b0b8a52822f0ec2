/*
 * Local replacement of the outside weather API (the public 2.5 JSON shape) that the app downloads
 * from, for tests and for the README's quick start. Plain JDK only (com.sun.net.httpserver).
 *
 * It holds no canned answers: every reply is computed from the class-path data file
 * /weatherapi/cities.txt (id;name;countryCode;lat;lon;climate) and from the request and the
 * current time. Sunrise/sunset use the solar declination / hour angle formula; temperature is a
 * smooth seasonal and daily curve of latitude, day of year and local solar hour; humidity,
 * pressure, wind, clouds, visibility and pop are sin/cos functions of the climate, the city id and
 * the time (deterministic, no randomness). The weather family (code, icon) comes from the climate,
 * with "d"/"n" from the day's sunrise and sunset.
 *
 * Endpoints (matched on the last path segment): group?id=A,B  weather?id= | lat=&lon=
 * forecast?id= | lat=&lon=   with APPID (required, any value), units=standard|metric|imperial,
 * lang (ignored, English descriptions). Coordinates answer with the nearest city of the file.
 */
package weatherapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

public final class WeatherApiServer {

    private enum Climate {
        // code, main, description, icon, temp offset °C, humidity %, pressure hPa, wind m/s, clouds %, visibility m, pop
        CLEAR(800, "Clear", "clear sky", "01", 2, 35, 1022, 2.0, 0, 10000, 0),
        FEW(801, "Clouds", "few clouds", "02", 1, 50, 1017, 3.0, 18, 10000, 0),
        CLOUDS(803, "Clouds", "broken clouds", "04", 0, 68, 1013, 4.0, 70, 10000, 0.1),
        DRIZZLE(300, "Drizzle", "light intensity drizzle", "09", -1, 85, 1009, 4.0, 90, 8000, 0.6),
        RAIN(500, "Rain", "light rain", "10", -2, 88, 1005, 5.0, 90, 7000, 0.8),
        STORM(211, "Thunderstorm", "thunderstorm", "11", -1, 80, 997, 9.0, 95, 5000, 0.9),
        SNOW(600, "Snow", "light snow", "13", -12, 90, 1010, 3.0, 100, 3000, 0.7),
        FOG(741, "Fog", "fog", "50", -3, 97, 1018, 1.0, 100, 800, 0.05);

        final int code, humidity, pressure, clouds, visibility;
        final String main, description, icon;
        final double tempOffset, wind, pop;

        Climate(int code, String main, String description, String icon, double tempOffset, int humidity,
                int pressure, double wind, int clouds, int visibility, double pop) {
            this.code = code; this.main = main; this.description = description; this.icon = icon;
            this.tempOffset = tempOffset; this.humidity = humidity; this.pressure = pressure;
            this.wind = wind; this.clouds = clouds; this.visibility = visibility; this.pop = pop;
        }
    }

    private enum Units { STANDARD, METRIC, IMPERIAL }

    private record City(long id, String name, String country, double lat, double lon, Climate climate) {}

    private record Reading(double temp, double min, double max, double feels, int pressure, int humidity,
                           double wind, int deg, int clouds, int visibility, double pop) {}

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private static final DateTimeFormatter DT_TXT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private final Map<Long, City> cities;
    private final HttpServer server;
    private final ExecutorService pool;
    private final AtomicInteger requests = new AtomicInteger();

    private WeatherApiServer(Map<Long, City> cities, HttpServer server, ExecutorService pool) {
        this.cities = cities; this.server = server; this.pool = pool;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static WeatherApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "weatherapi-http");
            t.setDaemon(true);
            return t;
        });
        WeatherApiServer s = new WeatherApiServer(loadCities(), http, pool);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/data/2.5/"; }

    public int requestCount() { return requests.get(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        WeatherApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private static Map<Long, City> loadCities() throws IOException {
        Map<Long, City> map = new LinkedHashMap<>();
        try (InputStream in = WeatherApiServer.class.getResourceAsStream("/weatherapi/cities.txt")) {
            if (in == null) throw new IOException("class-path resource /weatherapi/cities.txt not found");
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split(";");
                if (f.length != 6) throw new IOException("bad line in cities.txt: " + line);
                City c = new City(Long.parseLong(f[0].strip()), f[1].strip(), f[2].strip(), Double.parseDouble(f[3].strip()),
                        Double.parseDouble(f[4].strip()), Climate.valueOf(f[5].strip().toUpperCase(Locale.ROOT)));
                map.put(c.id(), c);
            }
        }
        return map;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            body = answer(ex);
        } catch (ApiError e) {
            status = e.status;
            body = "{\"cod\":\"" + status + "\",\"message\":\"" + esc(e.getMessage()) + "\"}";
        } catch (RuntimeException e) {
            status = 500;
            body = "{\"cod\":\"500\",\"message\":\"internal error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        requests.incrementAndGet(); // before sending, so a client that has the answer sees the count
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(HttpExchange ex) {
        if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) throw new ApiError(405, "method not allowed");
        String path = ex.getRequestURI().getPath();
        String op = path.substring(path.lastIndexOf('/') + 1);
        if (!List.of("group", "weather", "forecast").contains(op)) throw new ApiError(404, "unknown endpoint: " + op);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (q.getOrDefault("appid", "").isBlank())
            throw new ApiError(401, "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info.");
        Units units = switch (q.getOrDefault("units", "standard").toLowerCase(Locale.ROOT)) {
            case "metric" -> Units.METRIC;
            case "imperial" -> Units.IMPERIAL;
            default -> Units.STANDARD;
        };
        long now = System.currentTimeMillis() / 1000;
        if (op.equals("group")) {
            List<City> list = new ArrayList<>();
            // Any number of ids is answered here, while the real group endpoint refuses more than
            // 20.
            for (String id : q.getOrDefault("id", "").split(",")) if (!id.isBlank()) list.add(byId(id));
            if (list.isEmpty()) throw new ApiError(400, "Nothing to geocode");
            StringBuilder b = new StringBuilder("{\"cnt\":").append(list.size()).append(",\"list\":[");
            for (int i = 0; i < list.size(); i++) b.append(i > 0 ? "," : "").append(current(list.get(i), now, units, false));
            return b.append("]}").toString();
        }
        City c = locate(q);
        return op.equals("weather") ? current(c, now, units, true) : forecast(c, now, units);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private City byId(String id) {
        try {
            City c = cities.get(Long.parseLong(id.strip()));
            if (c == null) throw new ApiError(404, "city not found");
            return c;
        } catch (NumberFormatException e) {
            throw new ApiError(400, id.strip() + " is not a city ID");
        }
    }

    private City locate(Map<String, String> q) {
        if (q.containsKey("id")) return byId(q.get("id"));
        // A city name (q) or zip query ends here with 400, while the real API looks both up; this
        // stub reads only id, or lat with lon.
        if (!q.containsKey("lat") || !q.containsKey("lon")) throw new ApiError(400, "Nothing to geocode");
        double lat = number(q.get("lat"), 90, "wrong latitude"), lon = number(q.get("lon"), 180, "wrong longitude");
        City best = null;
        double bestD = Double.MAX_VALUE;
        for (City c : cities.values()) {
            double d = distanceKm(lat, lon, c.lat(), c.lon());
            if (d < bestD) { bestD = d; best = c; }
        }
        if (best == null) throw new ApiError(404, "city not found");
        return best;
    }

    private static double number(String s, double limit, String error) {
        try {
            double v = Double.parseDouble(s.strip());
            if (!(Math.abs(v) <= limit)) throw new ApiError(400, error);
            return v;
        } catch (NumberFormatException e) {
            throw new ApiError(400, error);
        }
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- model ----

    /** Day number (epoch days) of the city's local mean solar day containing t. */
    private static long solarDay(City c, long t) {
        return Math.floorDiv(t + Math.round(c.lon() * 240), 86400);
    }

    /** {sunrise, sunset} in unix seconds (UTC) of the city's local solar day containing t. */
    private static long[] sun(City c, long t) {
        long day = solarDay(c, t);
        int n = LocalDate.ofEpochDay(day).getDayOfYear();
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (n + 10)));
        double b = 2 * Math.PI * (n - 81) / 364;
        double eotMin = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double lat = Math.toRadians(c.lat());
        double cosW = (Math.sin(Math.toRadians(-0.833)) - Math.sin(lat) * Math.sin(decl)) / (Math.cos(lat) * Math.cos(decl));
        double w = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosW)))); // hour angle, degrees
        double noon = day * 86400.0 + (12 - c.lon() / 15 - eotMin / 60) * 3600;
        return new long[] {Math.round(noon - w * 240), Math.round(noon + w * 240)};
    }

    private static boolean isDay(City c, long t) {
        long[] s = sun(c, t);
        return t >= s[0] && t < s[1];
    }

    /** The weather at time t, temperature in °C and wind in m/s. */
    private static Reading reading(City c, long t) {
        Climate cl = c.climate();
        int doy = LocalDate.ofEpochDay(solarDay(c, t)).getDayOfYear();
        double solarHour = Math.floorMod(t + Math.round(c.lon() * 240), 86400) / 3600.0;
        double absLat = Math.abs(c.lat());
        double season = -Math.cos(2 * Math.PI * (doy - 20) / 365.25) * (c.lat() >= 0 ? 1 : -1); // -1 mid-winter, +1 mid-summer
        double daily = Math.cos(2 * Math.PI * (solarHour - 15) / 24);                              // +1 at 15:00, -1 at 03:00
        double temp = 32 - 0.4 * absLat + 0.2 * absLat * season + 4.5 * daily + cl.tempOffset;
        if (cl == Climate.SNOW) temp = Math.min(temp, -1.5 + 1.5 * daily);
        double h = t / 3600.0, ph = (c.id() % 997) / 997.0 * 2 * Math.PI;
        int humidity = (int) Math.max(5, Math.min(100, Math.round(cl.humidity + 6 * Math.sin(h / 9 + ph))));
        int pressure = (int) Math.round(cl.pressure + 5 * Math.sin(h / 31 + ph));
        double wind = cl.wind * (1 + 0.4 * Math.sin(h / 5 + 2 * ph));
        int deg = (int) Math.floorMod(Math.round(c.id() % 360 + 40 * Math.sin(h / 13 + ph)), 360L);
        int clouds = (int) Math.max(0, Math.min(100, Math.round(cl.clouds + (cl.clouds > 0 ? 8 : 3) * Math.sin(h / 4 + ph))));
        int visibility = (int) Math.min(10000, Math.round(cl.visibility * (1 + 0.2 * Math.sin(h / 6 + ph))));
        double pop = cl.pop == 0 ? 0 : Math.round(100 * Math.max(0, Math.min(1, cl.pop + 0.1 * Math.sin(h / 6 + ph)))) / 100.0;
        double spread = 0.6 + (c.id() % 5) * 0.3;
        // apparent temperature (Steadman / BoM): AT = T + 0.33 e - 0.70 ws - 4.00, e = vapour pressure hPa
        double e = humidity / 100.0 * 6.105 * Math.exp(17.27 * temp / (237.7 + temp));
        double feels = temp + 0.33 * e - 0.70 * wind - 4.0;
        return new Reading(temp, temp - spread, temp + spread, feels, pressure, humidity, wind, deg, clouds, visibility, pop);
    }

    // ---- JSON ----

    private static double temp(double celsius, Units u) {
        return switch (u) {
            case STANDARD -> celsius + 273.15;
            case METRIC -> celsius;
            case IMPERIAL -> celsius * 9 / 5 + 32;
        };
    }

    private static String f(double v, int decimals) { return String.format(Locale.ROOT, "%." + decimals + "f", v); }

    /** Fixed decimals without trailing zeros (0.80 -> 0.8, 0.00 -> 0). */
    private static String trim(double v, int decimals) { return f(v, decimals).replaceAll("\\.?0+$", ""); }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.toString();
    }

    private static String weather(Climate cl, boolean day) {
        return "[{\"id\":" + cl.code + ",\"main\":\"" + cl.main + "\",\"description\":\"" + cl.description
                + "\",\"icon\":\"" + cl.icon + (day ? "d" : "n") + "\"}]";
    }

    private static String main(Reading r, Units u) {
        return "{\"temp\":" + f(temp(r.temp(), u), 2) + ",\"feels_like\":" + f(temp(r.feels(), u), 2)
                + ",\"temp_min\":" + f(temp(r.min(), u), 2) + ",\"temp_max\":" + f(temp(r.max(), u), 2)
                + ",\"pressure\":" + r.pressure() + ",\"humidity\":" + r.humidity() + "}";
    }

    private static String wind(Reading r, Units u) {
        double speed = u == Units.IMPERIAL ? r.wind() * 3600 / 1609.344 : r.wind();
        return "{\"speed\":" + f(speed, 2) + ",\"deg\":" + r.deg() + "}";
    }

    private static String coord(City c) {
        return "{\"lon\":" + trim(c.lon(), 4) + ",\"lat\":" + trim(c.lat(), 4) + "}";
    }

    /** Current weather object; full = as answered by /weather (with "base" and "cod"), else a /group item. */
    private static String current(City c, long now, Units u, boolean full) {
        Reading r = reading(c, now);
        long[] s = sun(c, now);
        // The timezone is always 0 here, while the real API gives the city's offset from UTC in
        // seconds.
        StringBuilder b = new StringBuilder("{\"coord\":").append(coord(c))
                .append(",\"weather\":").append(weather(c.climate(), now >= s[0] && now < s[1]));
        if (full) b.append(",\"base\":\"stations\"");
        // No rain or snow object is written, even for rainy or snowy climates, while the real API
        // adds one with the precipitation volume when there is some.
        b.append(",\"main\":").append(main(r, u)).append(",\"visibility\":").append(r.visibility())
                .append(",\"wind\":").append(wind(r, u)).append(",\"clouds\":{\"all\":").append(r.clouds())
                .append("},\"dt\":").append(now).append(",\"sys\":{\"country\":\"").append(esc(c.country()))
                .append("\",\"sunrise\":").append(s[0]).append(",\"sunset\":").append(s[1])
                .append("},\"timezone\":0,\"id\":").append(c.id()).append(",\"name\":\"").append(esc(c.name())).append('"');
        if (full) b.append(",\"cod\":200");
        return b.append('}').toString();
    }

    /** 5 day / 3 hour forecast: 40 items from the next 3-hour boundary after now. */
    private static String forecast(City c, long now, Units u) {
        long first = (Math.floorDiv(now, 10800) + 1) * 10800;
        StringBuilder b = new StringBuilder("{\"cod\":\"200\",\"message\":0,\"cnt\":40,\"list\":[");
        for (int i = 0; i < 40; i++) {
            long t = first + i * 10800L;
            Reading r = reading(c, t);
            boolean day = isDay(c, t);
            // Forecast items likewise never carry a rain or snow volume, which the real API
            // includes for wet periods.
            b.append(i > 0 ? "," : "").append("{\"dt\":").append(t).append(",\"main\":").append(main(r, u))
                    .append(",\"weather\":").append(weather(c.climate(), day))
                    .append(",\"clouds\":{\"all\":").append(r.clouds()).append("},\"wind\":").append(wind(r, u))
                    .append(",\"visibility\":").append(r.visibility()).append(",\"pop\":").append(trim(r.pop(), 2))
                    .append(",\"sys\":{\"pod\":\"").append(day ? 'd' : 'n').append("\"},\"dt_txt\":\"")
                    .append(DT_TXT.format(Instant.ofEpochSecond(t))).append("\"}");
        }
        long[] s = sun(c, now);
        // Population and timezone are fixed at 0 here, while the real forecast gives the city's
        // population and its offset from UTC in seconds.
        return b.append("],\"city\":{\"id\":").append(c.id()).append(",\"name\":\"").append(esc(c.name()))
                .append("\",\"coord\":").append(coord(c)).append(",\"country\":\"").append(esc(c.country()))
                .append("\",\"population\":0,\"timezone\":0,\"sunrise\":").append(s[0]).append(",\"sunset\":")
                .append(s[1]).append("}}").toString();
    }
}
