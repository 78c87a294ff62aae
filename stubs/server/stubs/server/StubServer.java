/*
 * Replacement for the app's servers (the event API, the GPS tracking API and the Sport-ID account
 * API), for runs and tests on this machine: a small HTTP server on 127.0.0.1 whose state is
 * seeded from seed.json beside this folder and kept in memory. Each API is served under its own
 * path: /v1/ (event API), /gps/ (GPS tracking), /sportid/ (Sport-ID).
 *
 * Race progress follows {@link #clock}: each participant runs at the seed's paceSecondsPerKm from
 * the race start, which gives the participant's state, distance and latest passed timing loop at
 * the server's current time. GPS sessions and positions the app sends are kept in {@link #state}
 * under "gpsSessions" and "gpsPositions" (keyed by participant id), see {@link #gpsSession} and
 * {@link #gpsPositions}.
 */
package stubs.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All requests go through the synchronized handle, and the public methods that read or write state
 * are synchronized too, so state changes only under this object's lock. The clock is volatile
 * instead, so tests can swap it without the lock.
 */
public final class StubServer {
    /** The seed file, read from the working directory (the repository root). */
    public static final Path SEED = Path.of("stubs/server/seed.json");

    /**
     * Used only for the seed file; request bodies go through jsonBody's Object adapter. Either
     * way, JSON numbers arrive as Double, which wholeNumbers converts.
     */
    private static final JsonAdapter<Map<String, Object>> JSON = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

    /** Participants in a page of the participant search. */
    static final int PAGE_SIZE = 20;

    /** Pace of a participant without paceSecondsPerKm in the seed. */
    static final double DEFAULT_PACE = 360;

    /**
     * Shared with AccountApi, which keeps accounts and tokens in it; the handlers change it in
     * place.
     */
    public final Map<String, Object> state;
    private final HttpServer server;
    final AccountApi accounts;

    /** The server's "now" for race progress; tests may set a fixed clock. */
    public volatile Clock clock = Clock.systemDefaultZone();

    /**
     * AccountApi is built on the same map, and its constructor adds "accounts", "tokens" and
     * "passwordResets" when the seed lacks them.
     */
    private StubServer(Map<String, Object> state, HttpServer server) {
        this.state = state;
        this.server = server;
        this.accounts = new AccountApi(state);
    }

    /** Starts on the given port (0 takes a free one) with a fresh state from the seed file. */
    public static StubServer start(int port) throws IOException {
        // Each start reads the seed afresh, so two servers never share state. wholeNumbers also
        // rebuilds every map and list as a LinkedHashMap or ArrayList, which the handlers later
        // add to.
        @SuppressWarnings("unchecked")
        Map<String, Object> state = (Map<String, Object>) wholeNumbers(JSON.fromJson(Files.readString(SEED)));
        // Binds to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default. No executor is set, so requests run on the thread the server starts.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The GPS maps are keyed by Long participant ids, as gpsApi puts them.
        state.putIfAbsent("gpsSessions", new LinkedHashMap<Long, Map<String, Object>>());
        state.putIfAbsent("gpsPositions", new LinkedHashMap<Long, List<Map<String, Object>>>());
        StubServer stub = new StubServer(state, server);
        // One context serves every path; route splits requests by their first segment.
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    /** The seed's numbers without a fraction as longs (JSON numbers read as doubles), so ids go out as 101, not 101.0. */
    private static Object wholeNumbers(Object value) {
        // 101.0 becomes 101L while 1.5 stays a Double; NaN fails the equality and infinities are
        // excluded, so both stay Double.
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && !Double.isInfinite(d) ? (long) d : value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> map.put((String) k, wholeNumbers(v)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(wholeNumbers(item));
            return list;
        }
        return value;
    }

    public int port() {
        // The port actually bound, which differs from the argument when start was given 0.
        return server.getAddress().getPort();
    }

    /** Points the app's base URL settings (app.config.ServerSettings) at this server. */
    public void pointAppHere() {
        // Each base ends in a slash, so endpoint paths can be appended to it.
        String base = "http://127.0.0.1:" + port();
        System.setProperty("eventapp.api.url", base + "/v1/");
        System.setProperty("eventapp.gps.url", base + "/gps/");
        System.setProperty("eventapp.sportid.url", base + "/sportid/");
    }

    /** A session token of the seed's account (anna@example.invalid), as its login on /sportid/login gives one. */
    public synchronized String logIn() {
        // Synchronized because it writes the token map the handlers read; AccountApi.logIn needs
        // this account to be in the accounts list.
        return accounts.logIn("anna@example.invalid");
    }

    /** The event API's base URL on this server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // try-with-resources closes the exchange after the reply, even when writing it throws.
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Reply reply;
            try {
                reply = route(exchange, method, path);
            } catch (BadRequest e) {
                reply = new Reply(400, Map.of("message", e.getMessage()));
            } catch (RuntimeException e) {
                reply = new Reply(500, Map.of("message", String.valueOf(e)));
            }
            // A null from route means no endpoint matched, whatever the reason.
            if (reply == null) {
                reply = Reply.notFound("No endpoint " + method + " " + path);
            }
            if (reply.body instanceof Raw raw) {
                exchange.getResponseHeaders().set("Content-Type", raw.contentType());
                // Raw bodies keep their own content type, such as image/png for overlay frames.
                exchange.sendResponseHeaders(reply.status, raw.bytes().length);
                exchange.getResponseBody().write(raw.bytes());
            } else if (reply.body == null) {
                // A length of -1 tells HttpExchange there is no body at all, which 204 replies
                // need.
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                send(exchange, reply.status, reply.body);
            }
        }
    }

    /** A status with a JSON body, or none (null body: 204 and the like). */
    private record Reply(int status, Object body) {
        /**
         * The body is null, a byte array (sent as image/jpeg), a Raw, or something Moshi can write
         * as JSON; handle picks the way of sending by that.
         */
        static Reply ok(Object body) {
            return new Reply(200, body);
        }

        static Reply noContent() {
            return new Reply(204, null);
        }

        static Reply notFound(String message) {
            return new Reply(404, Map.of("message", message));
        }

        static Reply conflict(String message) {
            return new Reply(409, Map.of("message", message));
        }
    }

    /**
     * Thrown by the parsing helpers from anywhere below route; handle turns it into a 400 with its
     * message.
     */
    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    /** The reply of an endpoint, or null for an unknown path. */
    private Reply route(HttpExchange exchange, String method, String path) {
        // Parsed once up front and passed down, so every endpoint sees the same decoded
        // parameters.
        Map<String, String> query = query(exchange);
        // Slashes at both ends are stripped and runs of them collapse: "/v1/races/7/pois/" gives
        // [v1, races, 7, pois] and rest [races, 7, pois]; "/v1" alone has fewer than two parts and
        // gets 404.
        String[] p = path.replaceAll("^/+|/+$", "").split("/+");
        if (p.length < 2) return null;
        String[] rest = Arrays.copyOfRange(p, 1, p.length);
        switch (p[0]) {
            case "v1":
                return eventApi(exchange, method, rest, query);
            case "gps":
                return gpsApi(method, rest, query);
            case "sportid": {
                // Sport-ID gets the rest joined again, e.g. "password/reset"; a null answer
                // becomes a 404.
                AccountApi.Answer answer = accounts.sportId(exchange, method, String.join("/", rest));
                return answer == null ? null : new Reply(answer.status(), answer.body());
            }
            default:
                return null;
        }
    }

    // ---- event API (/v1/) ----

    private Reply eventApi(HttpExchange exchange, String method, String[] p, Map<String, String> query) {
        // These three come before the login check below, so creating a profile, e-mail validation
        // and fetching an avatar need no token.
        if (method.equals("POST") && p.length == 1 && p[0].equals("profiles")) return createProfile();
        if (p.length == 1 && p[0].equals("email-validation")) return emailValidation(exchange, method, query);
        if (method.equals("GET") && p.length == 2 && p[0].equals("avatars")) {
            byte[] image = (byte[]) state.get("avatar");
            return image == null ? Reply.notFound("No picture") : Reply.ok(image);
        }
        // AccountApi answers profile and logout calls, or gives 401 without a valid token; null
        // here means another path, or a profile call it leaves to this class.
        AccountApi.Answer account = accounts.eventApi(exchange, method, String.join("/", p), map(state.get("profile")));
        if (account != null) return new Reply(account.status(), account.body());
        Reply profile = p[0].equals("profile") ? profileApi(exchange, method, p) : null;
        if (profile != null) return profile;
        // A successful PATCH of profile or profile/settings reaches here with null from both
        // AccountApi and profileApi, and is answered with the profile as it now stands.
        if (method.equals("PATCH") && p[0].equals("profile")) return Reply.ok(profileJson());
        Reply participants = participantsApi(method, p);
        if (participants != null) return participants;
        Reply timeline = timelineApi(exchange, method, p, query);
        if (timeline != null) return timeline;
        // Selfie calls of any method end here; a selfie path that selfieApi does not know gives
        // null and so a 404.
        if (p[0].equals("selfie")) return selfieApi(exchange, method, p);
        // Every endpoint below only reads, so any other method is a 404.
        if (!method.equals("GET")) return null;
        long eventId = eventId(exchange);
        if (p.length == 1 && p[0].equals("participants")) {
            return searchParticipants(exchange, eventId, query);
        }
        if (p.length == 2 && p[0].equals("participants")) {
            Map<String, Object> participant = participant(id(p[1]));
            return participant == null ? Reply.notFound("No participant " + p[1]) : Reply.ok(participantJson(participant));
        }
        if (p[0].equals("rankings")) {
            return rankings(exchange, eventId, p, query);
        }
        if (p.length == 1 && p[0].equals("profile")) {
            return state.get("profile") == null ? Reply.notFound("No profile") : Reply.ok(profileJson());
        }
        // Only the seed's single "event" has races here; an id that is in "events" but differs
        // from it still gets 404.
        if (p.length == 3 && p[0].equals("events") && p[2].equals("races")) {
            long id = id(p[1]);
            if (num(map(state.get("event")).get("id")) != id) return Reply.notFound("No event " + id);
            // include is comma-separated: "route,timelines" adds both the route and the timing
            // loops, which "timelines" stands for.
            List<String> include = List.of(query.getOrDefault("include", "").split(","));
            List<Object> races = new ArrayList<>();
            for (Map<String, Object> race : list("races")) {
                if (num(race.get("eventId")) == id) {
                    races.add(raceJson(race, include.contains("route"), include.contains("timelines")));
                }
            }
            return Reply.ok(races);
        }
        if (p.length >= 3 && p[0].equals("races")) {
            Map<String, Object> race = race(id(p[1]));
            if (race == null) return Reply.notFound("No race " + p[1]);
            long raceId = num(race.get("id"));
            if (p.length == 3 && p[2].equals("pois")) {
                List<Object> pois = new ArrayList<>();
                for (Map<String, Object> poi : list("pois")) {
                    if (num(poi.get("raceId")) == raceId) {
                        Map<String, Object> json = new LinkedHashMap<>(poi);
                        // raceId is dropped from the copy only; the stored POI keeps it.
                        json.remove("raceId");
                        pois.add(json);
                    }
                }
                return Reply.ok(pois);
            }
            if (p.length == 4 && p[2].equals("participants") && p[3].equals("tracked")) {
                List<Object> tracked = new ArrayList<>();
                // Only the profile's own participant and the followed ones in this race.
                for (Map<String, Object> participant : tracked(raceId)) tracked.add(participantJson(participant));
                return Reply.ok(tracked);
            }
            if (p.length == 3 && p[2].equals("livepassings")) {
                List<Object> passings = new ArrayList<>();
                for (Map<String, Object> participant : tracked(raceId)) {
                    Map<String, Object> passing = livePassingJson(participant);
                    // Participants that have not passed a timing loop yet are left out.
                    if (passing != null) passings.add(passing);
                }
                return Reply.ok(passings);
            }
        }
        return null;
    }

    /** The event the request's X-Event-Id header names, else the seed's event. */
    private long eventId(HttpExchange exchange) {
        // The header wins; without it the seed's event id is used, and a header that is not a
        // number gives 400.
        String header = exchange.getRequestHeaders().getFirst("X-Event-Id");
        return header != null ? id(header) : num(map(state.get("event")).get("id"));
    }

    /**
     * A participant's splits and multi-sport stats, and follow / unfollow, which keep the followed
     * participants' ids in the profile's "following" list; null for other paths.
     */
    private Reply participantsApi(String method, String[] p) {
        // Only three-part paths participants/{id}/{action}; the participant is looked up before
        // the action, so an unknown id gets 404 whatever the action.
        if (p.length != 3 || !p[0].equals("participants")) return null;
        Map<String, Object> participant = participant(id(p[1]));
        if (participant == null) return Reply.notFound("No participant " + p[1]);
        long id = num(participant.get("id"));
        switch (method + " " + p[2]) {
            case "GET splits": {
                Progress progress = progress(participant);
                List<Object> splits = new ArrayList<>();
                // Before the first timing loop is passed, the list is empty.
                if (progress.started) {
                    for (Map<String, Object> loop : listOf(race(num(participant.get("raceId"))).get("timingLoops"))) {
                        double distance = ((Number) loop.get("distance")).doubleValue();
                        // Relies on the loops being listed by ascending distance: the first loop
                        // beyond the last passed one ends the list. num truncates that loop's
                        // distance to whole metres.
                        if (distance > num(progress.loop.get("distance"))) break;
                        // A split's time is distance/1000 × pace seconds from the start: a loop at
                        // 5000 m at 300 s/km gives 1500 s, shown as "0:25:00".
                        Duration time = Duration.between(progress.start, at(progress.start, distance, progress.pace));
                        // The start loop is "Start" and a FINISH loop "Finish"; others show
                        // kilometres as a double, e.g. "5.0 km".
                        String name = Boolean.TRUE.equals(loop.get("isStart")) ? "Start" : "FINISH".equals(loop.get("type")) ? "Finish" : (distance / 1000) + " km";
                        splits.add(Map.of("name", name, "distance", distance, "time", raceTime(time)));
                    }
                }
                return Reply.ok(splits);
            }
            case "GET multisport":
                return Reply.ok(participant.getOrDefault("multiSport", List.of()));
            case "POST follow":
            case "DELETE follow": {
                @SuppressWarnings("unchecked")
                List<Object> following = (List<Object>) map(state.get("profile")).computeIfAbsent("following", k -> new ArrayList<>());
                // Removing first makes POST idempotent, so following twice keeps one entry; a
                // DELETE of an id that is not followed still answers 204.
                following.removeIf(f -> num(f) == id);
                if (method.equals("POST")) following.add(id);
                return Reply.noContent();
            }
            default:
                return null;
        }
    }

    /**
     * GET /selfie/overlays: the seed's overlays, each with its image's address when it has a
     * colour; GET /selfie/overlays/{id}/image: that image, a PNG frame in the overlay's colour with
     * a clear middle; POST /selfie: a multipart upload ("allowed_to_use", "image"), kept under
     * "selfies" (allowedToUse, contentType, bytes), answered with its id.
     */
    private Reply selfieApi(HttpExchange exchange, String method, String[] p) {
        String key = method + " " + String.join("/", p);
        if (key.equals("GET selfie/overlays")) {
            List<Object> overlays = new ArrayList<>();
            for (Map<String, Object> overlay : list("selfieOverlays")) {
                Map<String, Object> json = new LinkedHashMap<>(overlay);
                // The colour stays internal: clients get only imageUrl, and only overlays with a
                // colour get one.
                json.remove("color");
                if (overlay.get("color") != null) {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    // The link uses the request's Host header, so it points at the address the
                    // client used; without that header it uses the loopback address and this port.
                    json.put("imageUrl", "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/v1/selfie/overlays/" + num(overlay.get("id")) + "/image");
                }
                overlays.add(json);
            }
            return Reply.ok(overlays);
        }
        if (method.equals("GET") && p.length == 4 && p[1].equals("overlays") && p[3].equals("image")) {
            Map<String, Object> overlay = find("selfieOverlays", id(p[2]));
            if (overlay == null || overlay.get("color") == null) return Reply.notFound("No overlay image " + p[2]);
            // A 512×512 ARGB image starts fully transparent; only 64-pixel bands at the top and
            // bottom are filled, leaving the middle clear.
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(512, 512, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D graphics = image.createGraphics();
            // Color.decode takes forms like "#FF8800"; a colour it cannot parse throws
            // NumberFormatException, which handle turns into a 500.
            graphics.setColor(java.awt.Color.decode(str(overlay.get("color"))));
            graphics.fillRect(0, 0, 512, 64);
            graphics.fillRect(0, 448, 512, 64);
            graphics.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return Reply.ok(new Raw("image/png", png.toByteArray()));
        }
        if (key.equals("POST selfie")) {
            Map<String, byte[]> parts = multipart(exchange);
            if (!parts.containsKey("allowed_to_use") || !parts.containsKey("image")) throw new BadRequest("allowed_to_use and image are required");
            @SuppressWarnings("unchecked")
            List<Object> selfies = (List<Object>) state.computeIfAbsent("selfies", k -> new ArrayList<>());
            Map<String, Object> selfie = new LinkedHashMap<>();
            // Ids count from 1 by list size, so the third selfie gets 3.
            selfie.put("id", (long) selfies.size() + 1);
            // Only the exact text "1" means allowed; "true" or "0" give false.
            selfie.put("allowedToUse", new String(parts.get("allowed_to_use"), StandardCharsets.UTF_8).equals("1"));
            selfie.put("bytes", parts.get("image"));
            selfies.add(selfie);
            return new Reply(201, Map.of("id", selfie.get("id")));
        }
        return null;
    }

    /** A body that is not JSON: its content type and bytes. */
    private record Raw(String contentType, byte[] bytes) {
    }

    /** The parts of a multipart/form-data request body, by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) {
        // String.valueOf turns a missing header into "null", which fails the check below and gives
        // 400.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) throw new BadRequest("Not multipart/form-data");
        String body;
        try {
            // ISO-8859-1 maps each byte to one char and back, so binary image data survives the
            // string splitting and the getBytes below.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new BadRequest("Unreadable body");
        }
        Map<String, byte[]> parts = new LinkedHashMap<>();
        // The boundary is whatever follows "boundary=" (9 characters), with quotes removed.
        // Splitting on "--" plus the boundary also leaves the preamble and the closing "--" piece,
        // which have no blank line and are skipped.
        for (String part : body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            // A part counts only when its name="..." appears in its headers, before the blank
            // line.
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) continue;
            // The content starts after the blank line and loses the CRLF before the next
            // delimiter: headers, CRLF CRLF, "DATA", CRLF gives DATA.
            String content = part.substring(headersEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            // A name sent twice keeps its last part.
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The ranking filters every race offers: their key and how they are set. */
    static final List<Map<String, Object>> RANKING_FILTERS = List.of(
            Map.of("key", "country", "type", "TEXT_INPUT"), Map.of("key", "finished", "type", "TOGGLE"));

    /**
     * /rankings/filters: the filters; /rankings: one page of the ranking of race "raceId" (all races
     * without it), finishers by time, then runners by distance and time, then those still to
     * start; narrowed by "search" (name or start number) and the filters ("country": the
     * participant's country code, "finished": "true" for finishers only).
     */
    private Reply rankings(HttpExchange exchange, long eventId, String[] p, Map<String, String> query) {
        // The same filters come back for any race.
        if (p.length == 2 && p[1].equals("filters")) return Reply.ok(RANKING_FILTERS);
        if (p.length != 1) return null;
        String raceText = query.get("raceId");
        // -1 stands for all races of the event, and it is echoed back as rankingId.
        long raceId = raceText == null || raceText.isEmpty() ? -1 : id(raceText);
        String needle = query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        String country = query.getOrDefault("country", "").trim();
        boolean finishedOnly = "true".equals(query.get("finished"));
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (Map<String, Object> participant : list("participants")) {
            Map<String, Object> race = race(num(participant.get("raceId")));
            if (race == null || num(race.get("eventId")) != eventId || (raceId != -1 && num(race.get("id")) != raceId)) continue;
            String name = (str(participant.get("firstName")) + " " + str(participant.get("lastName"))).toLowerCase(Locale.ROOT);
            // The search matches a substring of "first last" in lower case, or of the start number
            // as written.
            if (!needle.isEmpty() && !name.contains(needle) && !str(participant.get("startNumber")).contains(needle)) continue;
            // The country must match the whole code, ignoring case.
            if (!country.isEmpty() && !country.equalsIgnoreCase(str(participant.get("country")))) continue;
            // finished=true keeps finishers only; any other value keeps everyone.
            if (finishedOnly && !progress(participant).finished) continue;
            ranked.add(participant);
        }
        // Order: finishers by race time; then starters, the further timing loop first and, on the
        // same loop, the earlier passing first; then those not started, by start number as text,
        // so "10" sorts before "9". A finisher in 0:40:00 ranks above anyone still at 5 km.
        ranked.sort((a, b) -> {
            Progress x = progress(a), y = progress(b);
            if (x.finished != y.finished) return x.finished ? -1 : 1;
            if (x.finished) return Duration.between(x.start, x.finishTime).compareTo(Duration.between(y.start, y.finishTime));
            if (x.started != y.started) return x.started ? -1 : 1;
            if (x.started && num(x.loop.get("distance")) != num(y.loop.get("distance"))) return Long.compare(num(y.loop.get("distance")), num(x.loop.get("distance")));
            if (x.started) return x.loopTime.compareTo(y.loopTime);
            return str(a.get("startNumber")).compareTo(str(b.get("startNumber")));
        });
        // Paging happens after sorting, so page 2 continues the same order.
        Map<String, Object> body = pageOf(exchange, ranked, query, "/v1/rankings?");
        body.put("rankingId", raceId);
        return Reply.ok(body);
    }

    /** The page "page" (from 1) of [found] as items and pagination, the next link repeating the query. */
    private Map<String, Object> pageOf(HttpExchange exchange, List<Map<String, Object>> found, Map<String, String> query, String path) {
        String pageText = query.get("page");
        // page is 1 when missing or empty; a value that is not a number gives 400 through id.
        int page = pageText == null || pageText.isEmpty() ? 1 : (int) id(pageText);
        if (page < 1) throw new BadRequest("page counts from 1");
        // With 45 items, page 3 is items 40–44 and has no next link; a page past the end is
        // clamped to an empty list instead of failing.
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> participant : found.subList(from, to)) items.add(participantJson(participant));
        Map<String, Object> links = new LinkedHashMap<>();
        // A next link only while items remain after this page.
        if (to < found.size()) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            StringBuilder next = new StringBuilder("http://").append(host == null ? "127.0.0.1:" + port() : host).append(path);
            query.forEach((k, v) -> {
                // Every parameter but page is re-encoded, and page comes last: ?search=an&page=1
                // with 25 hits gives …/v1/participants?search=an&page=2.
                if (!k.equals("page")) next.append(URLEncoder.encode(k, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&');
            });
            links.put("next", next.append("page=").append(page + 1).toString());
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        body.put("pagination", Map.of("links", links));
        return body;
    }

    /**
     * Same scope as rankings (the event from X-Event-Id, an optional raceId), but with no filters
     * and no sorting, so hits keep the seed's order.
     */
    private Reply searchParticipants(HttpExchange exchange, long eventId, Map<String, String> query) {
        String raceIdText = query.get("raceId");
        Long raceId = raceIdText == null || raceIdText.isEmpty() ? null : id(raceIdText);
        String needle = query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> participant : list("participants")) {
            Map<String, Object> race = race(num(participant.get("raceId")));
            if (race == null || num(race.get("eventId")) != eventId) continue;
            if (raceId != null && num(race.get("id")) != raceId) continue;
            String name = (str(participant.get("firstName")) + " " + str(participant.get("lastName"))).toLowerCase(Locale.ROOT);
            String number = str(participant.get("startNumber")).toLowerCase(Locale.ROOT);
            // An empty search keeps every participant in scope.
            if (needle.isEmpty() || name.contains(needle) || number.contains(needle)) found.add(participant);
        }
        return Reply.ok(pageOf(exchange, found, query, "/v1/participants?"));
    }

    /** The race's participants the profile follows, and the profile's own. */
    private List<Map<String, Object>> tracked(long raceId) {
        // The profile's own participant counts as tracked without being followed; the order
        // follows the seed's participant list, not the following list.
        Map<String, Object> profile = map(state.get("profile"));
        List<Long> ids = new ArrayList<>();
        if (profile.get("participantId") != null) ids.add(num(profile.get("participantId")));
        for (Object id : (List<?>) profile.getOrDefault("following", List.of())) ids.add(num(id));
        List<Map<String, Object>> tracked = new ArrayList<>();
        for (Map<String, Object> participant : list("participants")) {
            if (num(participant.get("raceId")) == raceId && ids.contains(num(participant.get("id")))) tracked.add(participant);
        }
        return tracked;
    }

    private Map<String, Object> profileJson() {
        Map<String, Object> profile = map(state.get("profile"));
        Map<String, Object> json = new LinkedHashMap<>(profile);
        // participantId and following stay internal: the client sees its own participant as
        // "participant", and the followed ones only as favoritesCount.
        json.remove("participantId");
        json.remove("following");
        json.put("favoritesCount", ((List<?>) profile.getOrDefault("following", List.of())).size());
        json.put("followersCount", ((List<?>) state.getOrDefault("followers", List.of())).size());
        // A start number with no matching participant leaves participantId unset, so the JSON then
        // has no "participant".
        Map<String, Object> participant = profile.get("participantId") == null ? null : participant(num(profile.get("participantId")));
        if (participant != null) json.put("participant", participantJson(participant));
        return json;
    }

    /**
     * The confirmation of an e-mail address: POST sends the link again (counted in "sent"), GET answers whether
     * the address is confirmed ("validated", which the link's owner sets; tests set it in the state).
     */
    private Reply emailValidation(HttpExchange exchange, String method, Map<String, String> query) {
        // POST reads the address from the JSON body, GET from the "email" query parameter, which
        // gives 400 when missing.
        String email = method.equals("POST") ? str(jsonBody(exchange).get("email")).trim() : required(query, "email");
        if (email.isEmpty()) throw new BadRequest("Missing email");
        @SuppressWarnings("unchecked")
        Map<String, Object> validations = (Map<String, Object>) state.computeIfAbsent("emailValidations", k -> new LinkedHashMap<String, Object>());
        Map<String, Object> validation = map(validations.computeIfAbsent(email.toLowerCase(Locale.ROOT),
                k -> new LinkedHashMap<>(Map.of("email", email, "validated", false, "sent", 0L))));
        // Each POST counts one more sending; GET only reads.
        if (method.equals("POST")) validation.put("sent", num(validation.get("sent")) + 1);
        else if (!method.equals("GET")) return null;
        return Reply.ok(validation);
    }

    /**
     * A profile without an account, for this device: an account of its own (no e-mail of the user's), whose
     * login token the answer carries; it becomes the profile the event API serves.
     */
    private Reply createProfile() {
        String email = "device-" + (list("accounts").size() + 1) + "@example.invalid";
        list("accounts").add(new LinkedHashMap<>(Map.of("email", email, "password", java.util.UUID.randomUUID().toString())));
        // The profile id is 500 plus the count after adding, 502 in that example; any earlier
        // profile is replaced, together with its following and saved events.
        state.put("profile", new LinkedHashMap<>(Map.of("id", 500L + list("accounts").size(), "isPrivate", false, "eventSettings", new LinkedHashMap<>())));
        // The token comes from AccountApi.logIn, so the Bearer check on /v1/profile accepts it
        // straight away.
        return Reply.ok(Map.of("accessToken", accounts.logIn(email)));
    }

    /**
     * The logged-in profile's own endpoints under /v1/profile: its event settings (role, onboarding), the picture,
     * and the start number (409 when another profile claimed it, 422 when it is no number; a number of no known
     * participant is kept without a participant).
     */
    private Reply profileApi(HttpExchange exchange, String method, String[] p) {
        // Reached only after AccountApi accepted the token; there is one profile for the whole
        // server.
        Map<String, Object> profile = map(state.get("profile"));
        Map<String, Object> settings = map(profile.computeIfAbsent("eventSettings", k -> new LinkedHashMap<String, Object>()));
        // tail is the path after "profile", e.g. "start-number"; a bare "profile" gives "".
        String tail = String.join("/", Arrays.copyOfRange(p, 1, p.length));
        switch (method + " " + tail) {
            case "PATCH event-settings": {
                Object changes = jsonBody(exchange).get("event_settings");
                if (!(changes instanceof Map)) throw new BadRequest("Missing event_settings");
                // A shallow merge: each key given replaces its whole value, and other keys stay.
                settings.putAll(map(changes));
                return Reply.ok(profileJson());
            }
            case "POST avatar": {
                byte[] image = bytes(exchange);
                if (image.length == 0) throw new BadRequest("No image");
                // One picture for the whole server; GET /v1/avatars/{anything} returns it, sent as
                // image/jpeg.
                state.put("avatar", image);
                profile.put("imageUrl", "http://127.0.0.1:" + port() + "/v1/avatars/" + profile.get("id"));
                return Reply.ok(profileJson());
            }
            case "POST start-number": {
                String number = str(jsonBody(exchange).get("startNumber")).trim();
                // One to six digits after trimming, so "A12" or "1234567" give 422.
                if (!number.matches("\\d{1,6}")) return new Reply(422, Map.of("message", "Not a start number: " + number));
                // Claimed numbers are compared as strings, so that list in the state must hold
                // them as text.
                List<?> claimed = (List<?>) state.getOrDefault("claimedStartNumbers", List.of());
                if (claimed.contains(number)) return Reply.conflict("Start number " + number + " is claimed by another profile");
                settings.put("startNumber", number);
                profile.remove("participantId");
                // Start numbers are compared as text; when several participants share a number,
                // the last one in the seed wins.
                for (Map<String, Object> participant : list("participants")) {
                    if (number.equals(str(participant.get("startNumber")))) profile.put("participantId", participant.get("id"));
                }
                return Reply.ok(profileJson());
            }
            case "GET followers":
                return Reply.ok(state.getOrDefault("followers", List.of()));
            case "GET following": {
                List<Object> following = new ArrayList<>();
                // Followed ids become participant JSON, in the order they were followed.
                for (Object id : (List<?>) profile.getOrDefault("following", List.of())) following.add(participantJson(participant(num(id))));
                return Reply.ok(following);
            }
            case "POST following": {
                // A scanned profile code is "participant/<id>" (what sharing a profile sends); a pin code is a private profile's
                Map<String, Object> body = jsonBody(exchange);
                Map<String, Object> found = null;
                for (Map<String, Object> participant : list("participants")) {
                    // The code is "participant/" plus the seed id as a long, e.g.
                    // "participant/12". A pin code matches only when the body's value equals it in
                    // type too; jsonBody's wholeNumbers turns a JSON 1234 into a Long, as in the
                    // seed.
                    if (("participant/" + participant.get("id")).equals(body.get("code"))
                            || (participant.get("pinCode") != null && participant.get("pinCode").equals(body.get("pinCode")))) found = participant;
                }
                if (found == null) return Reply.notFound("No profile with this code");
                @SuppressWarnings("unchecked")
                List<Object> following = (List<Object>) profile.computeIfAbsent("following", k -> new ArrayList<>());
                // Following the same profile again keeps one entry; the answer is the participant
                // either way.
                if (!following.contains(found.get("id"))) following.add(found.get("id"));
                return Reply.ok(participantJson(found));
            }
            case "DELETE start-number":
                settings.remove("startNumber");
                // Removes both the number and the participant link, so isMe turns false for that
                // participant.
                profile.remove("participantId");
                return Reply.ok(profileJson());
            default:
                return null;
        }
    }

    /** The request's JSON object. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(HttpExchange exchange) {
        // Reading consumes the request body, so this can be done only once per request.
        String text = new String(bytes(exchange), StandardCharsets.UTF_8);
        Object body;
        try {
            // wholeNumbers turns JSON numbers into longs as in the seed, so equals against seed
            // values works; a blank body becomes null.
            body = text.isBlank() ? null : wholeNumbers(new Moshi.Builder().build().adapter(Object.class).fromJson(text));
        } catch (IOException e) {
            // Malformed JSON makes Moshi throw an IOException, reported as 400.
            throw new BadRequest("Not JSON: " + e.getMessage());
        }
        // Arrays, plain values and blank bodies all end here with 400.
        if (!(body instanceof Map)) throw new BadRequest("The body is no JSON object");
        return (Map<String, Object>) body;
    }

    private static byte[] bytes(HttpExchange exchange) {
        try {
            return exchange.getRequestBody().readAllBytes();
        } catch (IOException e) {
            // Unlike the JSON and multipart readers, a failed read here gives 500, not 400.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The race as the Race model reads it; route and timing loops only when asked for. */
    private Map<String, Object> raceJson(Map<String, Object> race, boolean withRoute, boolean withLoops) {
        // Works on a copy, so removing eventId, route and timingLoops leaves the stored race
        // intact.
        Map<String, Object> json = new LinkedHashMap<>(race);
        json.remove("eventId");
        if (!withRoute) json.remove("route");
        if (!withLoops) json.remove("timingLoops");
        ZonedDateTime now = now();
        ZonedDateTime start = time(race.get("start"));
        int count = 0, started = 0, finished = 0;
        for (Map<String, Object> participant : list("participants")) {
            if (num(participant.get("raceId")) != num(race.get("id"))) continue;
            count++;
            Progress progress = progress(participant);
            if (progress.started) started++;
            if (progress.finished) finished++;
        }
        // BEFORE until the start; AFTER only once the race has participants and all of them have
        // finished; otherwise DURING, which includes a started race with no participants.
        json.put("state", now.isBefore(start) ? "BEFORE" : count > 0 && finished == count ? "AFTER" : "DURING");
        json.put("stats", Map.of("participants", count, "started", started, "finished", finished));
        return json;
    }

    private Map<String, Object> participantJson(Map<String, Object> participant) {
        long id = num(participant.get("id"));
        Map<String, Object> race = race(num(participant.get("raceId")));
        Map<String, Object> profile = map(state.get("profile"));
        Progress progress = progress(participant);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        // The embedded race never carries its route or timing loops.
        json.put("race", raceJson(race, false, false));
        json.put("firstName", participant.get("firstName"));
        json.put("lastName", participant.get("lastName"));
        json.put("startNumber", participant.get("startNumber"));
        json.put("state", progress.finished ? "FINISHED" : progress.started ? "DURING" : "NOT_STARTED");
        // Every participant starts at the race's start time; there are no individual starts.
        json.put("startTime", format(progress.start));
        if (progress.started) {
            json.put("actualStartTime", format(progress.start));
            // The distance is that of the last passed loop, in whole metres as a double: a loop at
            // 5000 gives 5000.0, not the exact covered distance.
            json.put("distance", num(progress.loop.get("distance")) * 1.0);
        }
        if (progress.finished) json.put("finishTime", format(progress.finishTime));
        List<Map<String, Object>> positions = gpsPositions(id);
        // The time of the newest position, as the phone sent it.
        if (!positions.isEmpty()) json.put("lastGpsUpdate", positions.get(positions.size() - 1).get("time"));
        List<?> following = (List<?>) profile.getOrDefault("following", List.of());
        json.put("following", following.stream().anyMatch(f -> num(f) == id));
        json.put("isMe", profile.get("participantId") != null && num(profile.get("participantId")) == id);
        // For example "First Last · 0:50:00" for a finisher; before finishing, the race time is
        // left out.
        json.put("overlayInfo", participant.get("firstName") + " " + participant.get("lastName")
                + (progress.finished ? " · " + raceTime(Duration.between(progress.start, progress.finishTime)) : ""));
        // Private participants get a profile whose id is 1000 plus the participant id.
        if (Boolean.TRUE.equals(participant.get("private"))) json.put("profile", Map.of("id", 1000 + id, "isPrivate", true));
        // The event id comes from the race, the name always from the seed's event.
        json.put("event", Map.of("id", num(race.get("eventId")), "name", str(map(state.get("event")).get("name"))));
        return json;
    }

    /** The participant's latest passing, or null before the start. */
    private Map<String, Object> livePassingJson(Map<String, Object> participant) {
        Progress progress = progress(participant);
        if (!progress.started) return null;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("participant", participantJson(participant));
        json.put("timingLoop", progress.loop);
        // Metres per second from seconds per kilometre: 300 s/km gives 3.33.
        json.put("speed", 1000.0 / progress.pace);
        // When the latest loop was passed, not the current time.
        json.put("time", format(progress.loopTime));
        Map<String, Object> session = gpsSession(num(participant.get("id")));
        if (session != null && "Paused".equals(session.get("state"))) {
            ZonedDateTime pausedAt = time(session.get("pausedAt"));
            // Seconds since the pause by the server clock, never negative, even when a fixed test
            // clock lies before pausedAt.
            json.put("pauseSeconds", Math.max(0, Duration.between(pausedAt, now()).getSeconds()));
        }
        return json;
    }

    /** Where a participant is at the server's current time, running at the seed's pace from the race start. */
    private record Progress(ZonedDateTime start, double pace, boolean started, boolean finished,
                            Map<String, Object> loop, ZonedDateTime loopTime, ZonedDateTime finishTime) {
    }

    private Progress progress(Map<String, Object> participant) {
        Map<String, Object> race = race(num(participant.get("raceId")));
        // All distances are in metres, and the participant's race must be present in "races".
        ZonedDateTime start = time(race.get("start"));
        Object paceValue = participant.get("paceSecondsPerKm");
        double pace = paceValue == null ? DEFAULT_PACE : ((Number) paceValue).doubleValue();
        double raceDistance = ((Number) race.get("distance")).doubleValue();
        // The finish time is worked out even before the start, for sorting and race times.
        ZonedDateTime finishTime = at(start, raceDistance, pace);
        ZonedDateTime now = now();
        if (now.isBefore(start)) return new Progress(start, pace, false, false, null, null, finishTime);
        // Covered metres = elapsed seconds / pace × 1000: 30 minutes at 360 s/km give
        // 1800/360×1000 = 5000 m.
        double covered = Duration.between(start, now).toMillis() / 1000.0 / pace * 1000.0;
        Map<String, Object> latest = null;
        for (Map<String, Object> loop : listOf(race.get("timingLoops"))) {
            // The last loop in list order whose distance is within the covered one wins, which is
            // the furthest one when loops are listed by distance.
            if (((Number) loop.get("distance")).doubleValue() <= covered) latest = loop;
        }
        // Past the start time but before any loop counts as not started; with a loop at 0 m, this
        // cannot happen once the race has started.
        if (latest == null) return new Progress(start, pace, false, false, null, null, finishTime);
        ZonedDateTime loopTime = at(start, ((Number) latest.get("distance")).doubleValue(), pace);
        // Finished is decided by the covered distance against the race distance, not by passing a
        // finish loop.
        return new Progress(start, pace, true, covered >= raceDistance, latest, loopTime, finishTime);
    }

    private static ZonedDateTime at(ZonedDateTime start, double metres, double pace) {
        // metres/1000 × pace seconds, rounded to milliseconds: 10000 m at 360 s/km is 3,600,000
        // ms, one hour.
        return start.plus(Duration.ofMillis(Math.round(metres / 1000.0 * pace * 1000.0)));
    }

    // ---- timeline and the event's information (events, timeline, shortcuts, notifications, timetable, articles, contact) ----

    /** Events in a page of the events list. */
    static final int EVENTS_PAGE_SIZE = 20;

    private Reply timelineApi(HttpExchange exchange, String method, String[] p, Map<String, String> query) {
        String path = String.join("/", p);
        if ((method.equals("POST") || method.equals("DELETE")) && p.length == 3 && p[0].equals("events") && p[2].equals("save")) {
            Map<String, Object> event = find("events", id(p[1]));
            if (event == null) return Reply.notFound("No event " + p[1]);
            Map<String, Object> profile = map(state.get("profile"));
            // The list is copied and then put back, so an unmodifiable or missing list is never
            // written to in place.
            List<Object> saved = new ArrayList<>((List<?>) profile.getOrDefault("savedEvents", List.of()));
            // Ids are compared as numbers, so saving twice keeps one entry.
            saved.removeIf(id -> num(id) == num(event.get("id")));
            if (method.equals("POST")) saved.add(event.get("id"));
            profile.put("savedEvents", saved);
            return Reply.ok(eventJson(event));
        }
        if (!method.equals("GET")) return null;
        if (path.equals("events/saved")) {
            List<Object> saved = new ArrayList<>();
            for (Map<String, Object> event : list("events")) if (saved(event)) saved.add(eventJson(event));
            return Reply.ok(saved);
        }
        if (path.equals("events")) {
            List<Map<String, Object>> events = new ArrayList<>();
            for (Map<String, Object> event : list("events")) if (matches(event, query)) events.add(eventJson(event));
            // A missing page means 1, but an empty one gives 400 through id.
            int page = (int) id(query.getOrDefault("page", "1"));
            if (page < 1) throw new BadRequest("page counts from 1");
            // Clamped as in pageOf, so a page past the end is empty.
            int from = Math.min((page - 1) * EVENTS_PAGE_SIZE, events.size());
            int to = Math.min(from + EVENTS_PAGE_SIZE, events.size());
            Map<String, Object> links = new LinkedHashMap<>();
            if (to < events.size()) {
                StringBuilder next = new StringBuilder(url()).append("events?");
                query.forEach((k, v) -> { if (!k.equals("page")) next.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'); });
                links.put("next", next.append("page=").append(page + 1).toString());
            }
            return Reply.ok(Map.of("items", new ArrayList<>(events.subList(from, to)), "pagination", Map.of("links", links)));
        }
        if (p.length == 1 && p[0].equals("notifications")) return Reply.ok(list("notifications"));
        if (p.length == 1 && p[0].equals("shortcuts")) {
            List<Object> shortcuts = new ArrayList<>();
            // The list gives only id and title; the full shortcut comes from shortcuts/{id}.
            for (Map<String, Object> shortcut : list("shortcuts")) shortcuts.add(Map.of("id", shortcut.get("id"), "title", shortcut.get("title")));
            return Reply.ok(shortcuts);
        }
        if (p.length == 2 && p[0].equals("shortcuts")) {
            Map<String, Object> shortcut = find("shortcuts", id(p[1]));
            return shortcut == null ? Reply.notFound("No shortcut " + p[1]) : Reply.ok(shortcut);
        }
        if (p.length == 2 && p[0].equals("articles")) {
            Map<String, Object> article = find("articles", id(p[1]));
            return article == null ? Reply.notFound("No article " + p[1]) : Reply.ok(article);
        }
        // What remains is events/{id} and events/{id}/{part}.
        if (p.length < 2 || !p[0].equals("events")) return null;
        Map<String, Object> event = find("events", id(p[1]));
        if (event == null) return Reply.notFound("No event " + p[1]);
        if (p.length == 2) return Reply.ok(eventJson(event));
        if (p.length != 3) return null;
        if (num(event.get("id")) != num(map(state.get("event")).get("id"))) {
            // Only the seed's event has a timeline, timetable and contact; other events have them empty.
            switch (p[2]) {
                case "timeline": return Reply.ok(Map.of("header", List.of(), "shortcuts", List.of(), "updates", List.of()));
                case "timetable": return Reply.ok(List.of());
                case "contact": return Reply.ok(Map.of());
                default: return null;
            }
        }
        switch (p[2]) {
            case "timetable": return Reply.ok(list("timetable"));
            case "contact": return Reply.ok(state.get("contact"));
            case "timeline": {
                Map<String, Object> timeline = map(state.get("timeline"));
                List<Object> updates = new ArrayList<>();
                for (Map<String, Object> update : listOf(timeline.get("updates"))) {
                    Map<String, Object> json = new LinkedHashMap<>(update);
                    Object participantId = json.remove("participantId");
                    // An update that names a participant carries that participant's full JSON
                    // instead of the id.
                    if (participantId != null) json.put("participant", participantJson(participant(num(participantId))));
                    updates.add(json);
                }
                List<Object> shortcuts = new ArrayList<>();
                for (Map<String, Object> shortcut : list("shortcuts")) shortcuts.add(Map.of("id", shortcut.get("id"), "title", shortcut.get("title")));
                // Map.of refuses null values, so the seed's timeline needs a header.
                return Reply.ok(Map.of("header", timeline.get("header"), "shortcuts", shortcuts, "updates", updates));
            }
            default: return null;
        }
    }

    private boolean saved(Map<String, Object> event) {
        // Ids are compared as numbers, so a Long and an equal Double match.
        return ((List<?>) map(state.get("profile")).getOrDefault("savedEvents", List.of())).stream().anyMatch(id -> num(id) == num(event.get("id")));
    }

    private Map<String, Object> eventJson(Map<String, Object> event) {
        Map<String, Object> json = new LinkedHashMap<>(event);
        json.put("isFavorite", saved(event));
        return json;
    }

    /** Whether the event has the search text in its name or place and passes the filter's query parameters. */
    private static boolean matches(Map<String, Object> event, Map<String, String> query) {
        String search = query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        // The search text must occur in "name location", compared in lower case.
        String text = (str(event.get("name")) + " " + str(event.get("location"))).toLowerCase(Locale.ROOT);
        if (!search.isEmpty() && !text.contains(search)) return false;
        String sport = query.get("sport");
        // sport=a,b keeps events whose sport is exactly a or b.
        if (sport != null && !List.of(sport.split(",")).contains(str(event.get("sport")))) return false;
        String date = str(event.get("date"));
        // Dates are compared as text, which orders ISO yyyy-mm-dd values correctly; both from and
        // to are inclusive.
        if (query.containsKey("from") && date.compareTo(query.get("from")) < 0) return false;
        if (query.containsKey("to") && date.compareTo(query.get("to")) > 0) return false;
        if (query.containsKey("country") && !query.get("country").equalsIgnoreCase(str(event.get("country")))) return false;
        // An event without a distance counts as 0 for the min and max filters.
        double distance = event.get("distance") == null ? 0 : ((Number) event.get("distance")).doubleValue();
        if (query.containsKey("minDistance") && distance < decimal(query.get("minDistance"))) return false;
        if (query.containsKey("maxDistance") && distance > decimal(query.get("maxDistance"))) return false;
        // finished=false keeps events without a true finished flag; any value other than "true"
        // (case aside) reads as false.
        return !query.containsKey("finished") || Boolean.parseBoolean(query.get("finished")) == Boolean.TRUE.equals(event.get("finished"));
    }

    // ---- GPS tracking API (/gps/) ----

    private Reply gpsApi(String method, String[] p, Map<String, String> query) {
        if (p.length < 3 || !p[0].equals("participants") || !p[2].equals("gps")) return null;
        String tail = String.join("/", Arrays.copyOfRange(p, 3, p.length));
        // Unknown GPS paths are turned away before the participant lookup, so they always give 404
        // and never a 400.
        boolean known = (method.equals("POST") && (tail.equals("session") || tail.equals("session/pause") || tail.equals("positions")))
                || (method.equals("DELETE") && tail.equals("session"));
        if (!known) return null;
        long participantId = id(p[1]);
        Map<String, Object> participant = participant(participantId);
        if (participant == null) return Reply.notFound("No participant " + p[1]);
        Map<Long, Map<String, Object>> sessions = sessions();
        Map<String, Object> session = sessions.get(participantId);
        switch (method + " " + tail) {
            case "POST session": {
                long raceId = id(required(query, "raceId"));
                long loopId = id(required(query, "loopId"));
                String start = required(query, "start");
                String type = required(query, "type");
                // Parsed only to validate: a start without an offset or zone gives 400, and the
                // text is stored as sent.
                time(start);
                if (num(participant.get("raceId")) != raceId) throw new BadRequest("Participant " + participantId + " is not in race " + raceId);
                boolean loopFound = listOf(race(raceId).get("timingLoops")).stream().anyMatch(l -> num(l.get("id")) == loopId);
                if (!loopFound) throw new BadRequest("No timing loop " + loopId + " in race " + raceId);
                if (!type.equals("START") && !type.equals("RESUME")) throw new BadRequest("type is START or RESUME");
                // RESUME needs an existing session, paused or not, and keeps its original start;
                // START replaces any session with the new start. Either way, the new map drops
                // pausedAt.
                if (type.equals("RESUME") && session == null) return Reply.conflict("No GPS session to resume");
                Map<String, Object> next = new LinkedHashMap<>();
                next.put("participantId", participantId);
                next.put("raceId", raceId);
                next.put("loopId", loopId);
                next.put("start", type.equals("RESUME") ? session.get("start") : start);
                next.put("type", type);
                next.put("state", "Started");
                sessions.put(participantId, next);
                return Reply.noContent();
            }
            case "POST session/pause": {
                if (session == null) return Reply.notFound("No GPS session of participant " + participantId);
                session.put("state", "Paused");
                // pausedAt is server time from the clock, not the phone's.
                session.put("pausedAt", format(now()));
                return Reply.noContent();
            }
            case "DELETE session": {
                if (session == null) return Reply.notFound("No GPS session of participant " + participantId);
                // Only the session goes; positions sent so far are kept.
                sessions.remove(participantId);
                return Reply.noContent();
            }
            case "POST positions": {
                double latitude = decimal(required(query, "latitude"));
                double longitude = decimal(required(query, "longitude"));
                String time = required(query, "time");
                time(time);
                // Positions are taken only while Started, so a paused or absent session gives 409.
                // The coordinates and time are checked first, so bad values give 400 even then.
                if (session == null || !"Started".equals(session.get("state"))) {
                    return Reply.conflict("No started GPS session of participant " + participantId);
                }
                Map<String, Object> position = new LinkedHashMap<>();
                position.put("latitude", latitude);
                position.put("longitude", longitude);
                position.put("time", time);
                // Appended in arrival order, which is the order gpsPositions returns them in.
                positions().computeIfAbsent(participantId, k -> new ArrayList<>()).add(position);
                return Reply.noContent();
            }
            default:
                return null;
        }
    }

    /** The participant's GPS session (participantId, raceId, loopId, start, type, state, pausedAt), or null. */
    public synchronized Map<String, Object> gpsSession(long participantId) {
        // Returns the stored map itself, so it reflects later calls.
        return sessions().get(participantId);
    }

    /** The positions (latitude, longitude, time) the participant's phone sent, oldest first. */
    public synchronized List<Map<String, Object>> gpsPositions(long participantId) {
        // The stored list itself, or an empty unmodifiable one when nothing was sent.
        return positions().getOrDefault(participantId, List.of());
    }

    @SuppressWarnings("unchecked")
    private Map<Long, Map<String, Object>> sessions() {
        return (Map<Long, Map<String, Object>>) state.get("gpsSessions");
    }

    @SuppressWarnings("unchecked")
    private Map<Long, List<Map<String, Object>>> positions() {
        return (Map<Long, List<Map<String, Object>>>) state.get("gpsPositions");
    }

    // ---- state and parameter helpers ----

    private ZonedDateTime now() {
        // Every progress and pause calculation reads the clock here, so a fixed clock freezes race
        // progress.
        return ZonedDateTime.now(clock);
    }

    private Map<String, Object> participant(long id) {
        return find("participants", id);
    }

    private Map<String, Object> race(long id) {
        return find("races", id);
    }

    /**
     * A linear scan by numeric id; a key missing from the state gives no match.
     */
    private Map<String, Object> find(String key, long id) {
        for (Map<String, Object> item : list(key)) {
            if (num(item.get("id")) == id) return item;
        }
        return null;
    }

    private List<Map<String, Object>> list(String key) {
        // A key missing from the state reads as an empty list.
        return listOf(state.getOrDefault(key, List.of()));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listOf(Object value) {
        return value == null ? List.of() : (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    private static long num(Object value) {
        // Truncates, so a Double 5000.7 gives 5000.
        return ((Number) value).longValue();
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A race time as h:mm:ss. */
    private static String raceTime(Duration time) {
        // Hours do not wrap: 3725 s gives "1:02:05", and 25 hours give "25:00:00".
        return String.format(Locale.ROOT, "%d:%02d:%02d", time.toHours(), time.toMinutesPart(), time.toSecondsPart());
    }

    private static String format(ZonedDateTime time) {
        // Includes the offset, e.g. "+01:00"; a zero offset is written "Z".
        return time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static ZonedDateTime time(Object value) {
        try {
            // Needs an offset or zone; a local date-time without one cannot become a ZonedDateTime
            // and gives 400.
            return ZonedDateTime.parse(value.toString(), DateTimeFormatter.ISO_DATE_TIME);
        } catch (DateTimeParseException e) {
            throw new BadRequest("Not an ISO-8601 date-time: " + value);
        }
    }

    private static long id(String value) {
        try {
            // Trims first, so " 7" is 7; anything else that is not a whole number gives 400.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("Not a number: " + value);
        }
    }

    private static double decimal(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("Not a number: " + value);
        }
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        // An empty value counts as missing.
        if (value == null || value.isEmpty()) throw new BadRequest("Missing query parameter " + name);
        return value;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // Each pair is split before decoding, so an encoded "&" or "=" stays inside its value;
            // "+" decodes to a space, and a name without "=" gets "".
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // When a name repeats, its first value wins.
            query.putIfAbsent(name, value);
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        boolean image = body instanceof byte[];
        // A byte[] body (the avatar) goes out as image/jpeg; everything else as JSON.
        byte[] bytes = image ? (byte[]) body : new Moshi.Builder().build().adapter(Object.class).toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image ? "image/jpeg" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs standalone: java stubs.server.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        // Uses port 8080 without an argument; an argument that is not a number makes
        // Integer.parseInt throw.
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + stub.port());
    }
}
