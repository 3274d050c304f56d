package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's web service, which can't be had: a small HTTP server on this machine
 * that computes every reply from the JSON data file (read again on each request) and the request's
 * form fields, and serves the pictures in stubs/webservice/images. The data file is the system
 * property cricket.data, by default stubs/webservice/data.json.
 */
public class CricketWebService {

    private static final String IMAGES = "stubs/webservice/images";
    private static HttpServer server;

    /** Starts the service, once per process, at the address of the app's WS_HOST. */
    public static synchronized void start(String wsHost) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(wsHost);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", CricketWebService::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        int code = 200;
        byte[] body;
        if (path.length == 3 && path[0].equals("images") && Files.isRegularFile(Paths.get(IMAGES, path[2]))) {
            body = Files.readAllBytes(Paths.get(IMAGES, path[2]));
        } else if (path.length == 1) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                String data = Files.readString(Paths.get(System.getProperty("cricket.data", "stubs/webservice/data.json")));
                JSONObject reply = reply(path[0], fields(form), new JSONObject(data));
                reply = reply != null ? reply.put("msg", "success") : new JSONObject().put("msg", "No data found");
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } catch (IOException | JSONException e) {
                code = 500;
                body = ("data file: " + e).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            code = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> fields(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The reply to one service, or null when a required field is missing or names nothing in the data. */
    private static JSONObject reply(String service, Map<String, String> in, JSONObject data) throws JSONException {
        JSONObject out = new JSONObject();
        switch (service) {
            case "get_all_tournament":
                return out.put("result", data.getJSONArray("series"));
            case "get_match_list": {
                if (find(data.getJSONArray("series"), "series_id", in.get("series_id")) == null) {
                    return null;
                }
                List<JSONObject> matches = matches(data, in.get("series_id"));
                matches.sort(Comparator.comparing((JSONObject m) -> m.optString("match_date")));
                JSONArray result = new JSONArray();
                for (JSONObject m : matches) {
                    JSONObject one = team(data, m.getString("team_one")), two = team(data, m.getString("team_two"));
                    JSONArray innings = m.getJSONArray("innings");
                    result.put(new JSONObject().put("match_id", m.get("match_id"))
                            .put("second_inning_id", innings.length() > 1 ? innings.getJSONObject(1).get("inning_id") : "")
                            .put("first_team", one.get("team_name")).put("second_team", two.get("team_name"))
                            .put("team_one", m.get("team_one")).put("team_two", m.get("team_two"))
                            .put("ground_name", m.get("ground_name")).put("match_date", m.get("match_date"))
                            .put("match_time", m.get("match_time"))
                            .put("team_flag_ones", one.get("flag")).put("team_flag_twos", two.get("flag")));
                }
                return out.put("result", result);
            }
            case "get_player_list": {
                JSONObject match = match(data, in, "team_one", "team_two");
                if (match == null) {
                    return null;
                }
                for (String side : new String[]{"team_one", "team_two"}) {
                    JSONArray squad = new JSONArray();
                    JSONArray players = team(data, in.get(side)).getJSONArray("players");
                    for (int i = 0; i < players.length(); i++) {
                        JSONObject player = new JSONObject(players.getJSONObject(i).toString());
                        player.remove("player_id");
                        squad.put(player);
                    }
                    out.put(side, squad);
                }
                return out;
            }
            case "get_match_statistics": {
                JSONObject match = match(data, in, "team_one", "team_two", "team_bowling_one_id", "team_bowling_two_id");
                if (match == null) {
                    return null;
                }
                out.put("team_one_stats", card(data, match, "batting", in.get("team_one")));
                out.put("team_two_stats", card(data, match, "batting", in.get("team_two")));
                out.put("team_one_bowling_stats", card(data, match, "bowling", in.get("team_bowling_one_id")));
                out.put("team_two_bowling_stats", card(data, match, "bowling", in.get("team_bowling_two_id")));
                // what a team's bowling gave away, took and bowled: the other team's innings
                for (String side : new String[]{"one", "two"}) {
                    JSONArray bowling = card(data, match, "bowling", in.get("team_" + side));
                    int runs = 0, wickets = 0, balls = 0;
                    for (int i = 0; i < bowling.length(); i++) {
                        JSONObject bowler = bowling.getJSONObject(i);
                        runs += bowler.getInt("runs");
                        wickets += bowler.getInt("wickets");
                        String[] overs = bowler.getString("overs").split("\\.");
                        balls += Integer.parseInt(overs[0]) * 6 + (overs.length > 1 ? Integer.parseInt(overs[1]) : 0);
                    }
                    out.put("total_runs_" + side + "_team", runs).put("total_wickets_" + side, wickets)
                            .put("total_overs_team_" + side, balls / 6 + "." + balls % 6);
                }
                return out.put("total_per_side_overs",
                        new JSONArray().put(new JSONObject().put("total_overs", match.get("overs_per_side"))));
            }
            case "get_tournament_stats": {
                if (find(data.getJSONArray("series"), "series_id", in.get("series_id")) == null) {
                    return null;
                }
                String[][] leaders = {{"top_runs_scorers", "batting", "runs"}, {"top_wickets_takers", "bowling", "wickets"},
                        {"top_sixs_hitters", "batting", "sixers"}, {"top_fours_hitters", "batting", "fours"}};
                for (String[] leader : leaders) {
                    Map<JSONObject, Integer> totals = new LinkedHashMap<>();
                    for (JSONObject m : matches(data, in.get("series_id"))) {
                        JSONArray innings = m.getJSONArray("innings");
                        for (int i = 0; i < innings.length(); i++) {
                            JSONArray entries = innings.getJSONObject(i).getJSONArray(leader[1]);
                            for (int j = 0; j < entries.length(); j++) {
                                JSONObject entry = entries.getJSONObject(j);
                                totals.merge(player(data, entry.getString("player_id")), entry.getInt(leader[2]), Integer::sum);
                            }
                        }
                    }
                    JSONArray top = new JSONArray();
                    totals.entrySet().stream().sorted(Map.Entry.<JSONObject, Integer>comparingByValue().reversed()).limit(5)
                            .forEach(e -> top.put(new JSONObject(Map.of("player_name", e.getKey().opt("player_name"),
                                    "player_image", e.getKey().opt("player_image"), leader[2], e.getValue()))));
                    out.put(leader[0], top);
                }
                return out;
            }
            default:
                return null;
        }
    }

    /** The match named by match_id, when each of the given team fields names one of its two teams. */
    private static JSONObject match(JSONObject data, Map<String, String> in, String... teams) throws JSONException {
        JSONObject match = find(data.getJSONArray("matches"), "match_id", in.get("match_id"));
        for (String team : teams) {
            if (match == null || !(match.getString("team_one").equals(in.get(team)) || match.getString("team_two").equals(in.get(team)))) {
                return null;
            }
        }
        return match;
    }

    /** A team's batting or bowling card in the match, each row with the player's name and photo. */
    private static JSONArray card(JSONObject data, JSONObject match, String kind, String teamId) throws JSONException {
        JSONArray card = new JSONArray();
        JSONArray innings = match.getJSONArray("innings");
        for (int i = 0; i < innings.length(); i++) {
            JSONArray entries = innings.getJSONObject(i).getJSONArray(kind);
            for (int j = 0; j < entries.length(); j++) {
                JSONObject row = new JSONObject(entries.getJSONObject(j).toString());
                JSONObject player = player(data, (String) row.remove("player_id"));
                if (player.getString("team_id").equals(teamId)) {
                    card.put(row.put("player_name", player.get("player_name")).put("player_image", player.get("player_image")));
                }
            }
        }
        return card;
    }

    private static List<JSONObject> matches(JSONObject data, String seriesId) throws JSONException {
        List<JSONObject> matches = new ArrayList<>();
        JSONArray all = data.getJSONArray("matches");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("series_id").equals(seriesId)) {
                matches.add(all.getJSONObject(i));
            }
        }
        return matches;
    }

    private static JSONObject team(JSONObject data, String teamId) throws JSONException {
        return find(data.getJSONArray("teams"), "team_id", teamId);
    }

    /** The player with that id, with the id of the team whose squad holds it. */
    private static JSONObject player(JSONObject data, String playerId) throws JSONException {
        JSONArray teams = data.getJSONArray("teams");
        for (int i = 0; i < teams.length(); i++) {
            JSONObject player = find(teams.getJSONObject(i).getJSONArray("players"), "player_id", playerId);
            if (player != null) {
                return player.put("team_id", teams.getJSONObject(i).get("team_id"));
            }
        }
        throw new JSONException("no player " + playerId);
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }
}
