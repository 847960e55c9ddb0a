/*
 * Backend stand-in: the game server that can't be had here. A small HTTP server on 127.0.0.1 that
 * answers every path the app calls from a data file a person edits (stubs/backend-data.json:
 * markets with their times, open flag and results, the notice, users with balances and ledgers).
 * It computes the number groups of each game and records each play (debit, ledger line, played
 * game) in memory; the data file is only read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests under /api/ are split on "/" into path segments; handle decodes a POST body as a
 * URL-encoded form, passes both to answer, and turns a null result or any RuntimeException into a
 * 404 "Not found" body, otherwise a 200 JSON body. answer picks a builder by the first segment.
 * The play paths first check each key, against the lists gameStart builds or against a pattern,
 * and then record checks the auth key, user, market, open flag and balance before it changes the
 * parsed data. Because answer is synchronized, one request's balance check and debit never
 * interleave with another's.
 */
public class BackendStandIn {
    /** Digits in patti order: a patti's digits ascend, with 0 counted after 9. */
    private static final String PATTI_DIGITS = "1234567890";

    private final HttpServer server;
    private final JsonObject data;

    /** Loads the data file and starts serving on 127.0.0.1:port (0: a free port). */
    public BackendStandIn(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            // Each user's played list is replaced with an empty one at every start, even if the
            // data file has one, so only plays made since this server started are listed.
            user.getAsJsonObject().add("played", new JsonArray());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        JsonElement body;
        try {
            body = answer(path, exchange.getRequestMethod().equals("POST") ? form(exchange.getRequestBody()) : null);
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "{\"message\":\"Not found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonElement answer(String[] path, Map<String, String> form) {
        switch (path[0]) {
            case "bazar":
                return markets();
            case "bazarnews":
                return news();
            case "newsupdates":
                JsonObject notice = new JsonObject();
                notice.addProperty("message", data.get("notice").getAsString());
                return notice;
            case "mywinbalance":
                JsonObject user = user(path[1]);
                JsonObject results = new JsonObject();
                results.add("results", user.get("ledger"));
                JsonObject ledger = new JsonObject();
                ledger.add("Transaction", results);
                ledger.addProperty("NetBalance", user.get("balance").getAsString());
                return ledger;
            case "playedgames":
                return user(path[1]).get("played");
            case "playgamestart":
                return gameStart(path[1]);
            case "playgame":
                return playSingle(form);
            case "playhalfgame":
                return playSangam(form, "AP", form.get("pananumAnk"), form.get("pananumberPati"), "1".equals(form.get("caop")));
            case "playfullgame":
                return playSangam(form, "PP", form.get("panaOpenPatti"), form.get("panaClosePatti"), true);
            default:
                return null;
        }
    }

    private JsonArray markets() {
        JsonArray markets = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("markets")) {
            JsonObject market = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("BazarMasterName", market.get("name").getAsString());
            item.addProperty("open_time", market.get("open_time").getAsString());
            item.addProperty("close_time", market.get("close_time").getAsString());
            item.addProperty("BazarMasterKey", market.get("key").getAsString());
            item.addProperty("open", market.get("open").getAsBoolean() ? "1" : "0");
            markets.add(item);
        }
        return markets;
    }

    private JsonArray news() {
        JsonArray news = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("markets")) {
            JsonObject market = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("market_name", market.get("name").getAsString());
            item.add("open", result(market.get("open_patti")));
            item.add("close", result(market.get("close_patti")));
            news.add(item);
        }
        return news;
    }

    /** A result half: the patti and its akar, the last digit of its digit sum; nulls before it is out. */
    private static JsonObject result(JsonElement patti) {
        JsonObject half = new JsonObject();
        boolean declared = patti != null && !patti.isJsonNull();
        half.add("akar", declared ? new JsonPrimitive(String.valueOf(digitSum(patti.getAsString()) % 10)) : JsonNull.INSTANCE);
        half.add("pati", declared ? patti : JsonNull.INSTANCE);
        return half;
    }

    private static int digitSum(String number) {
        int sum = 0;
        for (char c : number.toCharArray()) {
            sum += c - '0';
        }
        return sum;
    }

    private JsonObject gameStart(String gameid) {
        JsonObject start = new JsonObject();
        start.addProperty("gameid", gameid);
        start.add("BazarListItems", markets());
        JsonObject gamebox = new JsonObject();
        switch (gameid) {
            case "3":
                for (int d = 0; d < 10; d++) {
                    addBox(gamebox, String.valueOf(d), String.valueOf(d), "S" + d);
                }
                break;
            case "52":
                for (int j = 0; j < 100; j++) {
                    String jodi = String.format("%02d", j);
                    addBox(gamebox, "10", jodi, "J" + jodi);
                }
                break;
            case "16":
            case "17":
            case "12":
                addPattis(gamebox, gameid.equals("16") ? 3 : gameid.equals("17") ? 2 : 1, false);
                break;
            case "53":
            case "54":
                addPattis(gamebox, 0, true);
                if (gameid.equals("53")) {
                    JsonObject ank = new JsonObject();
                    for (int d = 0; d < 10; d++) {
                        addBox(ank, String.valueOf(d), String.valueOf(d), "A" + d);
                    }
                    start.add("gameboxAnk", ank);
                }
                break;
            default:
                return null;
        }
        start.add("gamebox", gamebox);
        return start;
    }

    /**
     * Adds the pattis with the given count of distinct digits (0: all) under the last digit of their
     * digit sum. In the Sangam lists 000 is sent as "-5", the value the app shows as "000".
     */
    private static void addPattis(JsonObject gamebox, int distinct, boolean sangam) {
        for (int a = 0; a < 10; a++) {
            for (int b = a; b < 10; b++) {
                for (int c = b; c < 10; c++) {
                    // Indices run over PATTI_DIGITS, so index 9 gives '0'; for example a=7, b=8,
                    // c=9 gives "890", whose digit sum 17 puts it under group "7".
                    String patti = "" + PATTI_DIGITS.charAt(a) + PATTI_DIGITS.charAt(b) + PATTI_DIGITS.charAt(c);
                    int kinds = patti.chars().distinct().toArray().length;
                    if (distinct == 0 || kinds == distinct) {
                        addBox(gamebox, String.valueOf(digitSum(patti) % 10),
                                sangam && patti.equals("000") ? "-5" : patti, "P" + patti);
                    }
                }
            }
        }
    }

    private static boolean hasKey(JsonObject start, String key) {
        if (start != null) {
            for (Map.Entry<String, JsonElement> group : start.getAsJsonObject("gamebox").entrySet()) {
                for (JsonElement box : group.getValue().getAsJsonArray()) {
                    if (box.getAsJsonObject().get("PanaMasterKey").getAsString().equals(key)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void addBox(JsonObject gamebox, String group, String pananumber, String key) {
        if (!gamebox.has(group)) {
            gamebox.add(group, new JsonArray());
        }
        JsonObject box = new JsonObject();
        box.addProperty("pananumber", pananumber);
        box.addProperty("PanaMasterKey", key);
        gamebox.getAsJsonArray(group).add(box);
    }

    /** A play of the single game screen: submit_game lists each number's key and points. */
    private JsonObject playSingle(Map<String, String> form) {
        JsonObject numbers = new JsonObject();
        JsonObject game = gameStart(form.get("gamecodeid"));
        int total = 0;
        for (JsonElement element : JsonParser.parseString(form.get("submit_game")).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            String key = entry.get("PanaMasterKey").getAsString();
            if (!hasKey(game, key)) {
                return status("FAILED", "Invalid game number " + key);
            }
            int points = Integer.parseInt(entry.get("points").getAsString());
            numbers.addProperty(key.substring(1), String.valueOf(points));
            total += points;
        }
        return record(form, numbers, total);
    }

    /**
     * A Sangam play of two keys whose kinds ("A" ank, "P" patti) are given in that order; it is
     * recorded as "one-two", or "two-one" when the second is the open half.
     */
    private JsonObject playSangam(Map<String, String> form, String kinds, String one, String two, boolean oneIsOpen) {
        if (!isKey(one, kinds.charAt(0)) || !isKey(two, kinds.charAt(1))) {
            return status("FAILED", "Invalid game number");
        }
        int amount = Integer.parseInt(form.get("gameamount"));
        JsonObject numbers = new JsonObject();
        String first = oneIsOpen ? one : two;
        String second = oneIsOpen ? two : one;
        numbers.addProperty(first.substring(1) + "-" + second.substring(1), String.valueOf(amount));
        return record(form, numbers, amount);
    }

    private static boolean isKey(String key, char kind) {
        return key != null && key.matches(kind == 'A' ? "A[0-9]" : "P[0-9]{3}");
    }

    /** Checks the play and, if it passes, debits the user and records a ledger line and a played game. */
    private JsonObject record(Map<String, String> form, JsonObject numbers, int total) {
        if (!data.get("auth_key").getAsString().equals(form.get("auth_key"))) {
            return status("FAILED", "Invalid auth key");
        }
        JsonObject user = user(form.get("user_id"));
        JsonObject market = null;
        for (JsonElement element : data.getAsJsonArray("markets")) {
            if (element.getAsJsonObject().get("key").getAsString().equals(form.get("bazar_id"))) {
                market = element.getAsJsonObject();
            }
        }
        if (user == null || market == null) {
            return status("FAILED", "Unknown user or market");
        }
        if (!market.get("open").getAsBoolean()) {
            return status("FAILED", "Market is closed");
        }
        int balance = user.get("balance").getAsInt();
        // This check comes after the user and market lookups, so a zero or negative total for an
        // unknown user reports the unknown user first.
        if (total <= 0) {
            return status("FAILED", "Please enter points");
        }
        if (total > balance) {
            return status("FAILED", "Insufficient balance: " + balance);
        }
        user.addProperty("balance", balance - total);
        String marketName = market.get("name").getAsString();
        JsonObject line = new JsonObject();
        line.addProperty("tr_amount", String.valueOf(-total));
        line.addProperty("tr_narretion", "Game " + form.get("gamecodeid") + " at " + marketName);
        user.getAsJsonArray("ledger").add(line);
        JsonObject played = new JsonObject();
        played.addProperty("game_date", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
        played.addProperty("BazarMasterName", marketName);
        played.addProperty("net_amount", String.valueOf(total));
        played.add("playamount", numbers);
        user.getAsJsonArray("played").add(played);
        return status("OK", "Your game is played successfully");
    }

    private JsonObject user(String id) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(String status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        return result;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
