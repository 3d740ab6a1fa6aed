// Stand-in for ESPN's public site API: /apis/site/v2/sports/{sport}/{league}/scoreboard?dates=yyyyMMdd[-yyyyMMdd]
// answers the games of scoreboard.json of that sport and league whose day (relative to today, UTC)
// lies in the dates asked, today when none are given.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

final class EspnApi implements HttpHandler {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private final StubBackend backend;

    EspnApi(StubBackend backend) {
        this.backend = backend;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length != 8 || !path[4].equals("sports") || !path[7].equals("scoreboard")) {
            StubBackend.json(exchange, 404, StubBackend.message(false, "Not found"));
            return;
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        String dates = StubBackend.query(exchange).get("dates");
        LocalDate from = today;
        LocalDate to = today;
        if (dates != null) {
            String[] range = dates.split("-");
            from = LocalDate.parse(range[0], DAY);
            to = range.length > 1 ? LocalDate.parse(range[1], DAY) : from;
        }
        JsonArray events = new JsonArray();
        for (JsonElement e : backend.scoreboard) {
            JsonObject game = e.getAsJsonObject();
            LocalDate day = today.plusDays(game.get("day").getAsLong());
            if (game.get("sport").getAsString().equals(path[5]) && game.get("league").getAsString().equals(path[6])
                    && !day.isBefore(from) && !day.isAfter(to)) {
                events.add(event(game, day));
            }
        }
        JsonObject body = new JsonObject();
        body.add("events", events);
        StubBackend.json(exchange, 200, body);
    }

    private JsonObject event(JsonObject game, LocalDate day) {
        String state = game.get("state").getAsString();
        JsonObject type = new JsonObject();
        type.addProperty("state", state.equals("postponed") ? "post" : state);
        type.addProperty("name", state.equals("pre") ? "STATUS_SCHEDULED" : state.equals("in") ? "STATUS_IN_PROGRESS"
                : state.equals("post") ? "STATUS_FULL_TIME" : "STATUS_POSTPONED");
        JsonObject status = new JsonObject();
        status.add("type", type);
        JsonArray competitors = new JsonArray();
        competitors.add(competitor(game, "home"));
        competitors.add(competitor(game, "away"));
        JsonObject competition = new JsonObject();
        competition.add("competitors", competitors);
        competition.add("status", status);
        JsonArray competitions = new JsonArray();
        competitions.add(competition);
        JsonObject event = new JsonObject();
        event.addProperty("id", game.get("id").getAsString());
        event.addProperty("date", day.format(DateTimeFormatter.ISO_LOCAL_DATE) + "T" + game.get("time").getAsString() + "Z");
        event.add("competitions", competitions);
        event.add("status", status);
        return event;
    }

    private JsonObject competitor(JsonObject game, String side) {
        String name = game.get(side).getAsString();
        JsonObject team = new JsonObject();
        team.addProperty("displayName", name);
        team.addProperty("logo", backend.url() + "logos/" + StubBackend.logoName(name) + ".png");
        JsonObject competitor = new JsonObject();
        competitor.addProperty("homeAway", side);
        competitor.add("team", team);
        if (game.has(side + "Score")) competitor.addProperty("score", game.get(side + "Score").getAsString());
        return competitor;
    }
}
