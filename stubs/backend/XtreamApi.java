// Stand-in for an Xtream Codes panel: player_api.php (login, live categories, live streams, short EPG)
// xmltv.php, /live/ streams and /timeshift/ catch-up of archived streams, for the users of users.json and the channels of
// channels.json. The guide is built around the current time: one-hour programmes from six hours ago to eighteen hours ahead.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class XtreamApi implements HttpHandler {
    private static final long HOUR = 3600;
    private final StubBackend backend;

    XtreamApi(StubBackend backend) {
        this.backend = backend;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubBackend.query(exchange);
        String[] live = exchange.getRequestURI().getPath().split("/");
        boolean timeshift = live[1].equals("timeshift") && live.length == 7;
        boolean path = live[1].equals("live") && live.length == 5 || timeshift;
        JsonObject user = backend.user("username", path ? live[2] : q.get("username"));
        String password = path ? live[3] : q.get("password");
        if (user != null && !user.get("password").getAsString().equals(password)) user = null;
        if (live[1].equals("live") || live[1].equals("timeshift")) {
            JsonObject stream = path ? stream(live[live.length - 1].replace(".ts", "")) : null;
            live(exchange, user, timeshift && !archived(stream, live[4], live[5]) ? null : stream);
            return;
        }
        boolean xmltv = exchange.getRequestURI().getPath().equals("/xmltv.php");
        String action = q.get("action");
        if (!xmltv && action == null) {
            StubBackend.json(exchange, 200, login(user));
            return;
        }
        if (user == null || !StubBackend.status(user).equals("Active")) {
            StubBackend.json(exchange, user == null ? 401 : 403, StubBackend.message(false, "Acesso negado"));
            return;
        }
        if (xmltv) {
            StubBackend.send(exchange, 200, "application/xml; charset=utf-8", guide().getBytes(StandardCharsets.UTF_8));
            return;
        }
        switch (action) {
            case "get_live_categories":
                JsonArray categories = new JsonArray();
                for (JsonElement e : backend.channels.getAsJsonArray("categories")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("category_id", e.getAsJsonObject().get("id").getAsString());
                    c.addProperty("category_name", e.getAsJsonObject().get("name").getAsString());
                            categories.add(c);
                }
                StubBackend.json(exchange, 200, categories);
                return;
            case "get_live_streams":
                StubBackend.json(exchange, 200, streams());
                return;
            case "get_short_epg":
                JsonObject stream = stream(q.get("stream_id"));
                if (stream == null) break;
                int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 4;
                JsonArray listings = new JsonArray();
                long first = StubBackend.now() / HOUR * HOUR;
                for (int i = 0; i < limit; i++) listings.add(listing(stream, first + i * HOUR));
                JsonObject body = new JsonObject();
                body.add("epg_listings", listings);
                StubBackend.json(exchange, 200, body);
                return;
            default:
        }
        StubBackend.json(exchange, 400, StubBackend.message(false, "Ação inválida"));
    }

    /** /live/user/password/id.ts and /timeshift/...: an active user's stream answers MPEG-TS null packets, as a stream
     *  holding no picture. */
    private void live(HttpExchange exchange, JsonObject user, JsonObject stream) throws IOException {
        if (user == null || !StubBackend.status(user).equals("Active") || stream == null) {
            StubBackend.send(exchange, user == null ? 401 : stream == null ? 404 : 403, "text/plain", new byte[0]);
            return;
        }
        // Eight 188-byte packets, 1504 bytes in all, go out as one fixed body and the response
        // ends, unlike a real panel's live stream, which keeps flowing; each packet has the 0x47
        // sync byte, PID 0x1FFF (the MPEG-TS null PID) and payload only, filled with 0xFF.
        byte[] packets = new byte[188 * 8];
        for (int i = 0; i < packets.length; i += 188) {
            packets[i] = 0x47;
            packets[i + 1] = 0x1F;
            packets[i + 2] = (byte) 0xFF;
            packets[i + 3] = 0x10;
            java.util.Arrays.fill(packets, i + 4, i + 188, (byte) 0xFF);
        }
        StubBackend.send(exchange, 200, "video/mp2t", packets);
    }

    /** A catch-up of a stream with an archive: whole minutes, from a start (yyyy-MM-dd:HH-mm in this machine's time zone)
     *  that lies in the archive's days and not ahead of now. */
    private static boolean archived(JsonObject stream, String minutes, String start) {
        if (stream == null || !stream.has("archive")) return false;
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.ROOT).parse(start).getTime() / 1000;
            return Integer.parseInt(minutes) > 0 && at <= StubBackend.now()
                    && at >= StubBackend.now() - stream.get("archive").getAsLong() * 86400;
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }

    private JsonObject login(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("auth", user == null ? 0 : 1);
        if (user != null) {
            info.addProperty("status", StubBackend.status(user));
            info.addProperty("exp_date", user.get("exp").getAsString());
        }
        // The login reply holds only user_info with auth, status and exp_date, whereas a real
        // panel's login also sends server_info and more user fields.
        JsonObject body = new JsonObject();
        body.add("user_info", info);
        return body;
    }

    private JsonArray streams() {
        JsonArray streams = new JsonArray();
        int num = 1;
        for (JsonElement e : backend.channels.getAsJsonArray("streams")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("num", num++);
            out.addProperty("name", s.get("name").getAsString());
            out.addProperty("stream_type", "live");
            out.addProperty("stream_id", s.get("id").getAsInt());
            out.addProperty("stream_icon", backend.url() + "logos/" + StubBackend.logoName(s.get("name").getAsString()) + ".png");
            out.addProperty("epg_channel_id", s.get("epg").getAsString());
            out.addProperty("category_id", s.get("category").getAsString());
            int archive = s.has("archive") ? s.get("archive").getAsInt() : 0;
            out.addProperty("tv_archive", archive > 0 ? 1 : 0);
            out.addProperty("tv_archive_duration", archive);
            streams.add(out);
        }
        return streams;
    }

    private JsonObject stream(String id) {
        for (JsonElement e : backend.channels.getAsJsonArray("streams")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String title(JsonObject channel, long start) {
        JsonArray shows = channel.getAsJsonArray("shows");
        return shows.get((int) (start / HOUR % shows.size())).getAsString();
    }

    private static String format(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    private JsonObject listing(JsonObject stream, long start) {
        String title = title(stream, start);
        JsonObject l = new JsonObject();
        l.addProperty("id", String.valueOf(start / HOUR));
        l.addProperty("epg_id", stream.get("epg").getAsString());
        l.addProperty("title", title);
        l.addProperty("lang", "pt");
        l.addProperty("start", format("yyyy-MM-dd HH:mm:ss", start));
        l.addProperty("end", format("yyyy-MM-dd HH:mm:ss", start + HOUR));
        l.addProperty("description", title + " na " + stream.get("name").getAsString());
        l.addProperty("channel_id", stream.get("epg").getAsString());
        l.addProperty("start_timestamp", String.valueOf(start));
        l.addProperty("stop_timestamp", String.valueOf(start + HOUR));
        return l;
    }

    /** XMLTV of every channel with a guide id (its xmltv id, else its epg id). */
    private String guide() {
        JsonArray channels = new JsonArray();
        channels.addAll(backend.channels.getAsJsonArray("streams"));
        channels.addAll(backend.channels.getAsJsonArray("guideOnly"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stub\">\n");
        StringBuilder programmes = new StringBuilder();
        long first = StubBackend.now() / HOUR * HOUR - 6 * HOUR;
        for (JsonElement e : channels) {
            JsonObject c = e.getAsJsonObject();
            String id = c.has("xmltv") ? c.get("xmltv").getAsString() : c.get("epg").getAsString();
            if (id.isEmpty()) continue;
            String name = c.has("display") ? c.get("display").getAsString() : c.get("name").getAsString();
            xml.append("<channel id=\"").append(escape(id)).append("\"><display-name>").append(escape(name)).append("</display-name></channel>\n");
            for (long start = first; start < first + 24 * HOUR; start += HOUR) {
                String title = title(c, start);
                programmes.append("<programme start=\"").append(format("yyyyMMddHHmmss Z", start))
                        .append("\" stop=\"").append(format("yyyyMMddHHmmss Z", start + HOUR))
                        .append("\" channel=\"").append(escape(id)).append("\"><title>").append(escape(title))
                        .append("</title><desc>").append(escape(title + " na " + name)).append("</desc></programme>\n");
            }
        }
        return xml.append(programmes).append("</tv>\n").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
