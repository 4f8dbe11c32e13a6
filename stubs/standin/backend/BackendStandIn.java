/*
 * Stand-in for the app's REST backend (application/data/repository/service/ApiService, base URL
 * in application/di/NetworkModule), for the IP-to-country lookup the app asks (api.ipstack.com/check
 * in ApiService.getCountryCode), for the S3-style photo upload URL the backend hands out, and for
 * the game pages and pictures its answers point at. A plain HTTP server on loopback:
 *   GET  games, POST games/event, GET/POST news, GET/POST alerts, GET keys, GET keys/trade,
 *   POST keys/trade/key, POST keys/trade/key/buy, POST keys/send, POST keys/ask, POST keys/activate,
 *   POST inapp/android, GET common/profile, GET common/countries, GET wallets, GET wallets/history,
 *   GET profile/me, GET profile/photo, POST/DELETE push   (the ApiService calls, JSON as the
 *   application/api/response and application/data/remote/api/request classes name the fields)
 *   GET check?access_key=...   (the country lookup, answered from the caller's address)
 *   POST upload                (the photo upload form), GET media/..., GET play/<game>, GET tx/<hash>
 * The Authorization header names the caller: an access token of the sign-in stand-in (checked
 * through standin.Accounts; the user is its phone number) or a guest token "guest-android-...".
 * Errors are JSON {"name", "desc", "kwargs"} with the names application/errors/ResponseErrorMapper
 * knows. State lives in Store, seeded from ../seed.json.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.Accounts;
import standin.LoopbackServer;
import standin.Seed;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendStandIn extends LoopbackServer {
    private static final int PAGE = 5;
    private static final String GUEST_PREFIX = "guest-android-";

    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    private final byte[] uploadSecret = new byte[32];
    private Store store;

    public BackendStandIn(Accounts accounts, JsonObject seed) throws IOException {
        super("backend");
        this.accounts = accounts;
        random.nextBytes(uploadSecret);
        reset(seed);
        LOG.info("backend stand-in on " + url() + ", country lookup on " + countryUrl());
    }

    /** The URL that takes the place of http://api.ipstack.com/check */
    public String countryUrl() {
        return url() + "check";
    }

    /** The support chat page ChatView loads (neeo.chat.url; the app's default is R.string.support_chat_url). */
    public String chatUrl() {
        return url() + "chat";
    }

    /** Drops every change and starts again from the seed. */
    public synchronized void reset(JsonObject seed) {
        store = new Store(seed);
    }

    @Override
    protected void handle(Exchange ex) throws IOException {
        String route = ex.method() + " " + ex.path();
        try {
            synchronized (this) {
                route(ex, route);
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("name", e.name);
            error.addProperty("desc", e.getMessage());
            if (e.kwargs != null) {
                error.add("kwargs", e.kwargs);
            }
            ex.json(e.status, error);
        }
    }

    private void route(Exchange ex, String route) throws IOException, ApiError {
        switch (route) {
            case "GET games":
                ex.json(200, games(who(ex), ex.header("Accept-Language")));
                return;
            case "POST games/event":
                ex.send(200, "application/json; charset=utf-8", gameEvent(who(ex), body(ex)).toString());
                return;
            case "GET news":
                ex.json(200, news(who(ex), ex.query().get("last_evaluated_key")));
                return;
            case "POST news":
                markNewsRead(who(ex), body(ex));
                ex.json(200, new JsonObject());
                return;
            case "GET alerts":
                ex.json(200, alerts(who(ex), ex.query().get("last_evaluated_key")));
                return;
            case "POST alerts":
                markAlertsRead(who(ex), body(ex));
                ex.json(200, new JsonObject());
                return;
            case "GET keys":
                ex.json(200, keys(player(ex), ex.query().get("type")));
                return;
            case "GET keys/trade":
                ex.json(200, market(who(ex), ex.query().get("last_evaluated_key")));
                return;
            case "POST keys/trade/key":
                putUpForSale(player(ex), body(ex));
                ex.json(200, new JsonObject());
                return;
            case "POST keys/trade/key/buy":
                ex.send(200, "application/json; charset=utf-8", buy(player(ex), body(ex)).toString());
                return;
            case "POST keys/send":
                send(player(ex), body(ex));
                ex.json(200, new JsonObject());
                return;
            case "POST keys/ask":
                ask(player(ex), body(ex));
                ex.json(200, new JsonObject());
                return;
            case "POST keys/activate":
                ex.json(200, activate(player(ex), body(ex)));
                return;
            case "POST inapp/android":
                ex.json(200, inApp(player(ex), body(ex)));
                return;
            case "GET common/profile":
                ex.json(200, subscription(who(ex)));
                return;
            case "GET common/countries":
                JsonObject countries = new JsonObject();
                countries.add("items", store.countries);
                ex.json(200, countries);
                return;
            case "GET wallets":
                ex.json(200, wallet(player(ex)));
                return;
            case "GET wallets/history":
                ex.json(200, history(player(ex), ex.query().get("last_evaluated_key"), ex.query().get("currency")));
                return;
            case "GET profile/me":
                Store.Player me = player(ex);
                JsonObject profile = new JsonObject();
                profile.addProperty("game_period", me.gamePeriod);
                profile.addProperty("photo", me.photo);
                ex.json(200, profile);
                return;
            case "GET profile/photo":
                ex.json(200, uploadSlot(player(ex)));
                return;
            case "POST push":
                registerPush(who(ex), body(ex));
                ex.json(200, new JsonObject());
                return;
            case "DELETE push":
                unregisterPush(who(ex), body(ex));
                ex.json(200, new JsonObject());
                return;
            case "GET check":
                ex.json(200, country(ex));
                return;
            case "POST upload":
                upload(ex);
                return;
            case "GET chat":
                ex.send(200, "text/html; charset=utf-8", CHAT_PAGE);
                return;
            default:
                if (route.startsWith("GET media/")) {
                    media(ex, ex.path().substring("media/".length()));
                } else if (route.startsWith("GET play/")) {
                    play(ex, ex.path().substring("play/".length()));
                } else if (route.startsWith("GET tx/")) {
                    tx(ex, ex.path().substring("tx/".length()));
                } else {
                    throw new ApiError(404, "NotFound", "No endpoint " + route);
                }
        }
    }

    // region Who is asking

    private static final class Who {
        /** the phone number, or the guest token */
        final String id;
        /** null for a guest */
        final Store.Player player;

        Who(String id, Store.Player player) {
            this.id = id;
            this.player = player;
        }
    }

    private Who who(Exchange ex) throws ApiError {
        String token = ex.header("Authorization");
        if (token != null && token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length());
        }
        if (token == null || token.isEmpty()) {
            throw new ApiError(401, "NotAuthorizedException", "Missing Authorization header");
        }
        if (token.startsWith(GUEST_PREFIX)) {
            return new Who(token, null);
        }
        String phone;
        try {
            phone = accounts.userOf(token);
        } catch (Accounts.Refused refused) {
            if (refused.expired) {
                throw new ApiError(401, "TokenExpired", refused.getMessage());
            }
            throw new ApiError(401, "UserNotFoundException", refused.getMessage());
        }
        Store.Player player = store.players.get(phone);
        if (player == null) {
            String wallet = accounts.attribute(phone, "custom:wallet");
            player = new Store.Player(phone, wallet);
            store.players.put(phone, player);
        }
        return new Who(phone, player);
    }

    private Store.Player player(Exchange ex) throws ApiError {
        Who who = who(ex);
        if (who.player == null) {
            throw new ApiError(403, "GuestNotAllowedError", "Sign in to use this");
        }
        return who.player;
    }

    private String nameOf(String phone) {
        String name = accounts.attribute(phone, "custom:full_name");
        return name != null ? name : phone;
    }

    // endregion

    // region Games

    private String status(Who who, Store.Game game, long now) {
        Store.Progress p = store.progressOf(who.id, game.id);
        if (game.blocked) {
            return "BLOCKED";
        }
        if ("COMPLETED".equals(p.status)) {
            return "COMPLETED";
        }
        if (who.player == null || !who.player.periodActive(now)) {
            return "DEMO";
        }
        return "PROGRESS".equals(p.status) ? "PROGRESS" : "BOUGHT";
    }

    private String language(Who who, String acceptLanguage) {
        String tag = acceptLanguage;
        if ((tag == null || tag.isEmpty()) && who.player != null) {
            tag = accounts.attribute(who.id, "custom:locale");
        }
        return tag == null || tag.length() < 2 ? null : tag.substring(0, 2).toLowerCase(Locale.US);
    }

    private JsonObject games(Who who, String acceptLanguage) {
        long now = System.currentTimeMillis();
        String language = language(who, acceptLanguage);
        JsonArray items = new JsonArray();
        for (Store.Game g : store.games.values()) {
            Store.Progress p = store.progressOf(who.id, g.id);
            JsonObject o = new JsonObject();
            o.addProperty("game_id", g.id);
            o.addProperty("version", g.version);
            o.addProperty("key", p.keyId);
            o.addProperty("level", String.valueOf(p.level));
            o.addProperty("status", status(who, g, now));
            o.addProperty("title", g.text("title", language));
            o.addProperty("description_s", g.text("description_s", language));
            o.addProperty("description_full", g.text("description_full", language));
            o.addProperty("icon_url", url() + "media/game-" + g.id + "-" + g.colour + ".png");
            o.addProperty("icon_url_low", url() + "media/game-" + g.id + "-low-" + g.colour + ".png");
            o.addProperty("game_url", url() + "play/" + g.id);
            items.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    private JsonObject gameEvent(Who who, JsonObject body) throws ApiError {
        long now = System.currentTimeMillis();
        String version = Seed.text(body, "version");
        String type = Seed.text(body, "type");
        int level = body.has("level") ? body.get("level").getAsInt() : 0;
        Store.Game game = version == null ? null : store.gameOfVersion(version);
        if (game == null) {
            throw new ApiError(400, "ProgressGameError", "No game of version " + version, kwargs("title", "", "status", "UNKNOWN"));
        }
        String status = status(who, game, now);
        if (!"BOUGHT".equals(status) && !"PROGRESS".equals(status)) {
            throw new ApiError(400, "ProgressGameError", "The game can't be played now: " + status,
                    kwargs("title", game.text("title", language(who, null)), "status", status));
        }
        Store.Progress p = store.progressOf(who.id, game.id);
        if ("START".equals(type) || "PROGRESS".equals(type)) {
            p.status = "PROGRESS";
            p.level = Math.min(3, Math.max(p.level, level));
        } else if ("FINISH".equals(type)) {
            p.status = "COMPLETED";
            p.level = 3;
            Store.Key key = new Store.Key(store.nextId("k"), newKeyValue(), game.id);
            key.version = game.version;
            key.origin = "achieved";
            key.owner = who.id;
            key.creator = who.id;
            key.createdAt = now;
            key.updatedAt = now;
            store.keys.add(key);
            p.keyId = key.id;
            who.player.ng += game.rewardNg;
            store.txs.add(new Store.Tx(store.nextHash(), who.id, "NG", "reward", String.valueOf(game.rewardNg), now));
        } else {
            throw new ApiError(400, "ValidationError", "Unknown event type " + type);
        }
        JsonObject state = new JsonObject();
        state.addProperty("status", p.status);
        state.addProperty("key_id", p.keyId);
        state.addProperty("level", p.level);
        return state;
    }

    private String newKeyValue() {
        String symbols = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder value = new StringBuilder("NEEO");
        for (int i = 0; i < 8; i++) {
            if (i % 4 == 0) {
                value.append('-');
            }
            value.append(symbols.charAt(random.nextInt(symbols.length())));
        }
        return value.toString();
    }

    private void play(Exchange ex, String gameId) throws IOException, ApiError {
        Store.Game game = store.games.get(gameId);
        if (game == null) {
            throw new ApiError(404, "NotFound", "No game " + gameId);
        }
        String title = escape(game.text("title", null));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body style=\"margin:0;background:#" + game.colour + ";color:#000;font-family:sans-serif\">"
                + "<h1 style=\"padding:24px\">" + title + "</h1>"
                + "<p style=\"padding:0 24px\">" + escape(game.text("description_s", null)) + "</p>"
                + "<p style=\"padding:0 24px\">Game page of the backend stand-in (version " + escape(game.version) + ").</p>"
                + "</body></html>";
        ex.send(200, "text/html; charset=utf-8", page);
    }

    // endregion

    // region News and alerts

    private JsonObject news(Who who, String after) throws ApiError {
        List<Store.News> sorted = new ArrayList<>(store.news);
        Collections.sort(sorted, Comparator.comparingLong((Store.News n) -> -n.createdAt).thenComparing(n -> n.uid));
        Set<String> read = store.readNews(who.id);
        JsonObject result = new JsonObject();
        JsonArray items = new JsonArray();
        for (Store.News n : page(sorted, after, n -> n.uid, result)) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", n.uid);
            o.addProperty("created_at", n.createdAt);
            o.addProperty("news_type", n.text.get("news_type").getAsString());
            o.addProperty("head", n.text.get("head").getAsString());
            o.addProperty("short", n.text.get("short").getAsString());
            o.addProperty("full", n.text.get("full").getAsString());
            o.addProperty("media", url() + "media/news-" + n.uid + "-" + n.text.get("colour").getAsString() + ".png");
            o.addProperty("is_read", read.contains(n.uid));
            items.add(o);
        }
        int unread = 0;
        for (Store.News n : store.news) {
            unread += read.contains(n.uid) ? 0 : 1;
        }
        result.add("items", items);
        result.addProperty("unread", unread);
        return result;
    }

    private void markNewsRead(Who who, JsonObject body) throws ApiError {
        List<String> ids = strings(body, "news_uids");
        for (String id : ids) {
            boolean known = false;
            for (Store.News n : store.news) {
                known |= n.uid.equals(id);
            }
            if (!known) {
                throw new ApiError(400, "NewsNotFoundError", "No news " + id);
            }
        }
        store.readNews(who.id).addAll(ids);
    }

    private List<Store.Alert> alertsOf(String owner) {
        List<Store.Alert> mine = new ArrayList<>();
        for (Store.Alert a : store.alerts) {
            if (a.owner.equals(owner)) {
                mine.add(a);
            }
        }
        Collections.sort(mine, Comparator.comparingLong((Store.Alert a) -> -a.createdAt).thenComparing(a -> a.uid));
        return mine;
    }

    private JsonObject alerts(Who who, String after) throws ApiError {
        List<Store.Alert> mine = alertsOf(who.id);
        JsonObject result = new JsonObject();
        JsonArray items = new JsonArray();
        for (Store.Alert a : page(mine, after, a -> a.uid, result)) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", a.uid);
            o.addProperty("alert_type", a.type);
            o.addProperty("created", a.createdAt);
            o.addProperty("description", a.description);
            o.addProperty("watched", a.watched);
            o.addProperty("title", a.title);
            if (a.fromPhone != null) {
                JsonObject data = new JsonObject();
                data.addProperty("from_user_phone", a.fromPhone);
                o.add("data", data);
            }
            items.add(o);
        }
        int unread = 0;
        for (Store.Alert a : mine) {
            unread += a.watched ? 0 : 1;
        }
        result.add("items", items);
        result.addProperty("unread", unread);
        return result;
    }

    private void markAlertsRead(Who who, JsonObject body) throws ApiError {
        List<String> ids = strings(body, "alert_uids");
        List<Store.Alert> marked = new ArrayList<>();
        for (String id : ids) {
            Store.Alert found = null;
            for (Store.Alert a : store.alerts) {
                if (a.uid.equals(id) && a.owner.equals(who.id)) {
                    found = a;
                }
            }
            if (found == null) {
                throw new ApiError(400, "AlertNotFoundError", "No alert " + id);
            }
            marked.add(found);
        }
        for (Store.Alert a : marked) {
            a.watched = true;
        }
    }

    private void alert(String owner, String type, String title, String description, String fromPhone) {
        store.alerts.add(new Store.Alert(store.nextId("a"), owner, type, title, description, System.currentTimeMillis(), fromPhone));
    }

    // endregion

    // region Keys

    private JsonObject keyJson(String id, String value, long createdAt, long updatedAt, String gameId, String version) {
        JsonObject o = new JsonObject();
        o.addProperty("key_id", id);
        o.addProperty("value", value);
        o.addProperty("updated_at", updatedAt);
        o.addProperty("created_at", createdAt);
        o.addProperty("game_id", gameId);
        o.addProperty("by_game_version", version);
        return o;
    }

    private JsonObject keys(Store.Player player, String type) throws ApiError {
        long now = System.currentTimeMillis();
        String[] names = {"bought", "from_friends", "achieved", "sent", "outdated", "sold", "in_market", "in_progress"};
        JsonObject lists = new JsonObject();
        for (String name : names) {
            lists.add(name, new JsonArray());
        }
        List<Store.Key> mine = new ArrayList<>();
        for (Store.Key k : store.keys) {
            if (k.owner.equals(player.phone) && !k.used()) {
                mine.add(k);
            }
        }
        Collections.sort(mine, Comparator.comparingLong((Store.Key k) -> -k.updatedAt));
        for (Store.Key k : mine) {
            JsonObject o = keyJson(k.id, k.value, k.createdAt, k.updatedAt, k.gameId, k.version);
            String list;
            if (k.listed()) {
                list = "in_market";
                o.addProperty("price_wei", k.priceWei.toString());
            } else if (k.inProgress(now)) {
                list = "in_progress";
            } else if (k.outdated(now)) {
                list = "outdated";
            } else if ("bought".equals(k.origin)) {
                list = "bought";
                o.addProperty("creator_id", k.creator);
            } else if ("received".equals(k.origin)) {
                list = "from_friends";
            } else {
                list = "achieved";
            }
            lists.getAsJsonArray(list).add(o);
        }
        List<Store.Deal> deals = new ArrayList<>();
        for (Store.Deal d : store.deals) {
            if (d.owner.equals(player.phone)) {
                deals.add(d);
            }
        }
        Collections.sort(deals, Comparator.comparingLong((Store.Deal d) -> -d.at));
        for (Store.Deal d : deals) {
            lists.getAsJsonArray(d.kind).add(keyJson(d.keyId, d.value, d.createdAt, d.at, d.gameId, d.version));
        }
        if (type == null || type.isEmpty()) {
            return lists;
        }
        if (!lists.has(type)) {
            throw new ApiError(400, "ValidationError", "Unknown key type " + type);
        }
        JsonObject one = new JsonObject();
        one.add(type, lists.get(type));
        return one;
    }

    private JsonObject market(Who who, String after) throws ApiError {
        long now = System.currentTimeMillis();
        List<Store.Key> offers = new ArrayList<>();
        for (Store.Key k : store.keys) {
            if (k.listed() && !k.used() && !k.outdated(now) && !k.owner.equals(who.id)) {
                offers.add(k);
            }
        }
        Collections.sort(offers, Comparator.comparingLong((Store.Key k) -> -k.listedAt).thenComparing(k -> k.id));
        JsonObject result = new JsonObject();
        JsonArray items = new JsonArray();
        for (Store.Key k : page(offers, after, k -> k.id, result)) {
            JsonObject o = new JsonObject();
            o.addProperty("key_id", k.id);
            o.addProperty("price_wei", k.priceWei.toString());
            o.addProperty("created_at", k.listedAt);
            o.addProperty("game_id", k.gameId);
            o.addProperty("by_game_version", k.version);
            items.add(o);
        }
        result.add("items", items);
        return result;
    }

    /** A key of this player that can still be used, sold or given. */
    private Store.Key ownUsableKey(Store.Player player, String keyId, boolean mayBeListed) throws ApiError {
        long now = System.currentTimeMillis();
        Store.Key key = keyId == null ? null : store.key(keyId);
        if (key == null || !key.owner.equals(player.phone) || key.used() || key.outdated(now) || key.inProgress(now)
                || (key.listed() && !mayBeListed)) {
            throw new ApiError(400, "KeyNotFoundError", "No usable key " + keyId + " of yours");
        }
        return key;
    }

    private void putUpForSale(Store.Player player, JsonObject body) throws ApiError {
        Store.Key key = ownUsableKey(player, Seed.text(body, "key_id"), true);
        BigInteger price;
        try {
            price = Store.wei(Seed.text(body, "price"));
        } catch (RuntimeException e) {
            throw new ApiError(400, "ValidationError", "Price must be an amount of ETH: " + Seed.text(body, "price"));
        }
        if (price.signum() <= 0) {
            throw new ApiError(400, "ValidationError", "Price must be above zero");
        }
        key.priceWei = price;
        key.listedAt = System.currentTimeMillis();
        key.updatedAt = key.listedAt;
    }

    private JsonObject buy(Store.Player buyer, JsonObject body) throws ApiError {
        long now = System.currentTimeMillis();
        String keyId = Seed.text(body, "key_id");
        Store.Key key = keyId == null ? null : store.key(keyId);
        if (key == null || !key.listed() || key.used() || key.outdated(now)) {
            throw new ApiError(400, "KeyNotFoundError", "Key " + keyId + " is not for sale");
        }
        if (key.owner.equals(buyer.phone)) {
            throw new ApiError(400, "ValidationError", "This key is your own");
        }
        if (buyer.periodActive(now)) {
            throw new ApiError(400, "CantBuyKeyWhenActivated", "Your game period is still running");
        }
        BigInteger price = key.priceWei;
        Store.Game game = store.games.get(key.gameId);
        if (buyer.ethWei.compareTo(price) < 0) {
            alert(buyer.phone, "insufficient_funds", "Not enough ETH",
                    "The " + game.text("title", null) + " key costs " + Store.eth(price) + " ETH; your wallet holds "
                            + Store.eth(buyer.ethWei) + " ETH.", null);
            throw new ApiError(400, "NotEnoughEthError", "Not enough ETH in your wallet");
        }
        Store.Player seller = store.players.get(key.owner);
        buyer.ethWei = buyer.ethWei.subtract(price);
        seller.ethWei = seller.ethWei.add(price);
        store.txs.add(new Store.Tx(store.nextHash(), buyer.phone, "ETH", "key_purchase", "-" + Store.eth(price), now));
        store.txs.add(new Store.Tx(store.nextHash(), seller.phone, "ETH", "key_sale", Store.eth(price), now));
        store.deals.add(new Store.Deal("sold", seller.phone, buyer.phone, key, now));
        alert(seller.phone, "your_key_bought", "Your key was bought",
                nameOf(buyer.phone) + " bought your " + game.text("title", null) + " key for " + Store.eth(price) + " ETH.", null);
        alert(buyer.phone, "key_bought", "Key bought",
                "You bought a " + game.text("title", null) + " key for " + Store.eth(price) + " ETH.", null);
        key.owner = buyer.phone;
        key.origin = "bought";
        key.priceWei = null;
        key.updatedAt = now;
        key.settlesAt = store.confirmMillis > 0 ? now + store.confirmMillis : null;
        JsonObject result = new JsonObject();
        result.addProperty("key_id", key.id);
        result.addProperty("value", key.value);
        result.addProperty("price_wei", price.toString());
        result.addProperty("status", key.inProgress(now) ? "in_progress" : "bought");
        return result;
    }

    /** The friend's phone of keys/send and keys/ask: a confirmed user other than the caller. */
    private String friend(Store.Player player, String phone) throws ApiError {
        if (phone == null || phone.isEmpty()) {
            throw new ApiError(400, "ValidationError", "phone_number is missing");
        }
        String friend = Accounts.canonical(phone);
        if (friend.equals(player.phone)) {
            throw new ApiError(400, "ValidationError", "That is your own phone number");
        }
        if (!accounts.exists(friend)) {
            throw new ApiError(400, "UserDoesNotExistError", "No user has the phone number " + phone);
        }
        if (!store.players.containsKey(friend)) {
            store.players.put(friend, new Store.Player(friend, accounts.attribute(friend, "custom:wallet")));
        }
        return friend;
    }

    private void send(Store.Player player, JsonObject body) throws ApiError {
        if (!"phone_number".equals(Seed.text(body, "method"))) {
            throw new ApiError(400, "ValidationError", "Unknown method " + Seed.text(body, "method"));
        }
        Store.Key key = ownUsableKey(player, Seed.text(body, "key_id"), false);
        String friend = friend(player, Seed.text(body, "phone_number"));
        long now = System.currentTimeMillis();
        store.deals.add(new Store.Deal("sent", player.phone, friend, key, now));
        key.owner = friend;
        key.origin = "received";
        key.updatedAt = now;
        alert(friend, "key_received", "Key received",
                nameOf(player.phone) + " sent you a " + store.games.get(key.gameId).text("title", null) + " key.", player.phone);
    }

    private void ask(Store.Player player, JsonObject body) throws ApiError {
        // the app's request builder may put the phone in key_id (PhoneKeyRequestBuilder.buildKeyRequest)
        String phone = Seed.text(body, "phone_number") != null ? Seed.text(body, "phone_number") : Seed.text(body, "key_id");
        String friend = friend(player, phone);
        alert(friend, "ask_key", "Key request", nameOf(player.phone) + " asks you for a game key.", player.phone);
    }

    private JsonObject activate(Store.Player player, JsonObject body) throws ApiError {
        long now = System.currentTimeMillis();
        String keyId = Seed.text(body, "key_id");
        String keyValue = Seed.text(body, "key_value");
        Store.Key key = null;
        for (Store.Key k : store.keys) {
            if (keyId != null ? k.id.equals(keyId) && k.owner.equals(player.phone)
                    : keyValue != null && k.value.equalsIgnoreCase(keyValue.trim())) {
                key = k;
            }
        }
        if (key == null) {
            throw new ApiError(400, "KeyNotFoundError", "No such key");
        }
        if (key.used()) {
            throw new ApiError(400, "MultipleKeyError", "The key has been activated already", kwargs("code", "ErrorsCode.GENERAL_KEY_ERROR"));
        }
        if (key.listed()) {
            throw new ApiError(400, "MultipleKeyError", "The key is up for sale", kwargs("code", "ErrorsCode.KEY_IN_MARKET"));
        }
        if (key.inProgress(now)) {
            throw new ApiError(400, "MultipleKeyError", "The purchase of the key is still in progress", kwargs("code", "ErrorsCode.KEY_IN_PROGRESS"));
        }
        if (key.outdated(now)) {
            throw new ApiError(400, "MultipleKeyError", "The key is outdated", kwargs("code", "ErrorsCode.KEY_OUTDATED"));
        }
        key.usedAt = now;
        key.updatedAt = now;
        extendPeriod(player, now, store.keyPeriodDays);
        if (!key.creator.equals(player.phone)) {
            alert(key.creator, "your_key_activated", "Your key was activated",
                    nameOf(player.phone) + " activated the " + store.games.get(key.gameId).text("title", null) + " key you earned.", null);
        }
        return periodJson(player);
    }

    private void extendPeriod(Store.Player player, long now, int days) {
        if (!player.periodActive(now)) {
            player.periodFrom = now;
            player.periodUntil = now;
        }
        player.periodUntil += days * Store.DAY;
    }

    private JsonObject periodJson(Store.Player player) {
        JsonObject period = new JsonObject();
        period.addProperty("created_at", player.periodFrom);
        period.addProperty("valid_until", player.periodUntil);
        JsonObject result = new JsonObject();
        result.add("subscription", period);
        return result;
    }

    /** A Play purchase (the receipt the billing library gave the app) buys game time. */
    private JsonObject inApp(Store.Player player, JsonObject body) throws ApiError {
        long now = System.currentTimeMillis();
        JsonObject receipt = body.has("receipt") && body.get("receipt").isJsonObject() ? body.getAsJsonObject("receipt") : new JsonObject();
        String product = Seed.text(receipt, "productId");
        String token = Seed.text(receipt, "purchaseToken");
        if (product == null || !store.planDays.containsKey(product) || !store.packageName.equals(Seed.text(receipt, "packageName"))) {
            throw new ApiError(400, "InvalidReceiptError", "The receipt is not for a product of this app");
        }
        if (!"0".equals(Seed.text(receipt, "purchaseState")) || token == null || token.isEmpty()) {
            throw new ApiError(400, "InvalidReceiptError", "The receipt is not of a completed purchase");
        }
        if (store.purchaseTokens.contains(token)) {
            throw new ApiError(400, "PurchaseAlreadyUsedError", "This purchase has been used already");
        }
        String key = Seed.text(body, "key_id");
        boolean known = false;
        for (Store.Key k : store.keys) {
            known |= !k.used() && (k.id.equals(key) && k.owner.equals(player.phone) || k.value.equalsIgnoreCase(String.valueOf(key).trim()));
        }
        if (!known) {
            throw new ApiError(400, "KeyNotFoundError", "No usable key " + key);
        }
        store.purchaseTokens.add(token);
        int days = store.planDays.get(product);
        extendPeriod(player, now, days);
        if (player.playUntil < now) {
            player.playFrom = now;
            player.playUntil = now;
        }
        player.playUntil += days * Store.DAY;
        player.playRenews = product.contains(".subscription.") && receipt.has("autoRenewing") && receipt.get("autoRenewing").getAsBoolean();
        return periodJson(player);
    }

    // endregion

    // region Profile, wallet, push

    private JsonObject subscription(Who who) {
        long now = System.currentTimeMillis();
        JsonObject result = new JsonObject();
        Store.Player p = who.player;
        if (p != null && p.periodUntil > 0) {
            result.add("active_subscription", periodJson(p).get("subscription"));
        }
        if (p != null && p.playUntil > 0) {
            JsonObject play = new JsonObject();
            play.addProperty("created_at", p.playFrom);
            play.addProperty("status", p.playRenews && p.playUntil > now);
            play.addProperty("expired_time", p.playUntil);
            result.add("android_ios_subscription", play);
        }
        return result;
    }

    private JsonObject wallet(Store.Player player) {
        String wallet = accounts.attribute(player.phone, "custom:wallet");
        JsonObject o = new JsonObject();
        o.addProperty("wallet_id", wallet != null ? wallet : player.walletId);
        o.addProperty("eth_amount_wei", player.ethWei.longValue());
        o.addProperty("ng_amount", player.ng);
        return o;
    }

    private JsonObject history(Store.Player player, String after, String currency) throws ApiError {
        if (!"ETH".equals(currency) && !"NG".equals(currency)) {
            throw new ApiError(400, "ValidationError", "currency must be ETH or NG");
        }
        List<Store.Tx> mine = new ArrayList<>();
        for (Store.Tx t : store.txs) {
            if (t.owner.equals(player.phone) && t.currency.equals(currency)) {
                mine.add(t);
            }
        }
        Collections.sort(mine, Comparator.comparingLong((Store.Tx t) -> -t.date).thenComparing(t -> t.hash));
        JsonObject result = new JsonObject();
        JsonArray items = new JsonArray();
        for (Store.Tx t : page(mine, after, t -> t.hash, result)) {
            JsonObject o = new JsonObject();
            o.addProperty("tx_hash", t.hash);
            o.addProperty("amount", t.amount);
            o.addProperty("date", t.date);
            o.addProperty("tx_type", t.type);
            items.add(o);
        }
        result.add("items", items);
        result.addProperty("tx_url", url() + "tx/");
        return result;
    }

    private void tx(Exchange ex, String hash) throws IOException, ApiError {
        for (Store.Tx t : store.txs) {
            if (t.hash.equals(hash)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                ex.send(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + t.hash + "</title></head><body style=\"font-family:sans-serif\"><h1>Transaction</h1><p>"
                        + t.hash + "</p><p>" + escape(t.type) + ": " + escape(t.amount) + " " + t.currency + "</p><p>"
                        + format.format(new Date(t.date)) + "</p></body></html>");
                return;
            }
        }
        throw new ApiError(404, "NotFound", "No transaction " + hash);
    }

    private void registerPush(Who who, JsonObject body) throws ApiError {
        String token = Seed.text(body, "token");
        if (token == null || token.isEmpty()) {
            throw new ApiError(400, "ValidationError", "token is missing");
        }
        if (who.id.equals(store.pushTokens.get(token))) {
            throw new ApiError(400, "PushTokenExist", "The push token is registered already");
        }
        store.pushTokens.put(token, who.id);
    }

    private void unregisterPush(Who who, JsonObject body) throws ApiError {
        String token = Seed.text(body, "token");
        if (token == null || !who.id.equals(store.pushTokens.get(token))) {
            throw new ApiError(400, "PushTokenNotFoundError", "No such push token of yours");
        }
        store.pushTokens.remove(token);
    }

    /** A player's record of a game, as "STATUS level" (STATUS null before the first play). */
    public synchronized String progressOf(String phone, String gameId) {
        Store.Progress p = store.progressOf(phone, gameId);
        return p.status + " " + p.level;
    }

    /** Gives a player a renewing Play subscription that runs now, without starting a game period. */
    public synchronized void subscribeOnPlay(String phone) {
        long now = System.currentTimeMillis();
        Store.Player player = store.players.get(phone);
        player.playFrom = now - Store.DAY;
        player.playUntil = now + 30 * Store.DAY;
        player.playRenews = true;
    }

    /** Push tokens registered for a phone number or guest token. */
    public synchronized List<String> pushTokensOf(String identity) {
        List<String> tokens = new ArrayList<>();
        for (Map.Entry<String, String> e : store.pushTokens.entrySet()) {
            if (e.getValue().equals(Accounts.canonical(identity))) {
                tokens.add(e.getKey());
            }
        }
        return tokens;
    }

    /** How many news a phone number or guest token has not read yet. */
    public synchronized int unreadNewsOf(String identity) {
        return store.news.size() - store.readNews(Accounts.canonical(identity)).size();
    }

    /** How many of its alerts a phone number has not seen yet. */
    public synchronized int unwatchedAlertsOf(String identity) {
        int unwatched = 0;
        for (Store.Alert a : alertsOf(Accounts.canonical(identity))) {
            unwatched += a.watched ? 0 : 1;
        }
        return unwatched;
    }

    /** The photo URL the profile of a phone number shows, or null. */
    public synchronized String photoOf(String phone) {
        return store.players.get(Accounts.canonical(phone)).photo;
    }

    // endregion

    // region Photo upload (S3-style POST policy form)

    private JsonObject uploadSlot(Store.Player player) {
        long until = System.currentTimeMillis() + 3_600_000L;
        String key = "photos/" + player.phone.replace("+", "") + "/" + Long.toHexString(random.nextLong()) + ".jpg";
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        store.uploads.put(key, new Store.Upload(player.phone, token, until));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject policy = new JsonObject();
        policy.addProperty("expiration", iso.format(new Date(until)));
        JsonArray conditions = new JsonArray();
        conditions.add(kwargs("bucket", "standin"));
        conditions.add(kwargs("key", key));
        conditions.add(kwargs("acl", "public-read"));
        policy.add("conditions", conditions);
        String policyText = Base64.getEncoder().encodeToString(policy.toString().getBytes(UTF8));
        JsonObject data = new JsonObject();
        data.addProperty("acl", "public-read");
        data.addProperty("key", key);
        // S3 finds the secret for the signature through the access key id; here the id is a fixed
        // name that upload never reads, and the signature is an HMAC-SHA1 under uploadSecret,
        // which is random for each server start, so slots from an earlier start never pass.
        data.addProperty("AWSAccessKeyId", "STANDIN");
        data.addProperty("x-amz-security-token", token);
        data.addProperty("policy", policyText);
        data.addProperty("signature", sign(policyText));
        JsonObject result = new JsonObject();
        result.addProperty("url", url() + "upload");
        result.add("data", data);
        result.addProperty("path", url() + "media/" + key);
        return result;
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecret, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(UTF8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void upload(Exchange ex) throws IOException {
        Map<String, Multipart.Part> form = Multipart.parse(ex.header("Content-Type"), ex.bytes());
        String refusal = null;
        if (form == null) {
            refusal = "The body must be multipart/form-data";
        } else {
            String key = field(form, "key");
            String policy = field(form, "policy");
            Store.Upload slot = store.uploads.get(key);
            Multipart.Part file = form.get("file");
            // S3 checks the form against every condition inside the policy, the bucket and
            // expiration included; here the policy only has to carry a matching signature and
            // contain the key in quotes, while the token, the acl and the expiry are checked
            // against the slot uploadSlot stored for that key.
            if (policy == null || !MessageDigest.isEqual(sign(policy).getBytes(UTF8), String.valueOf(field(form, "signature")).getBytes(UTF8))) {
                refusal = "The request signature does not match";
            } else if (slot == null || !slot.token.equals(field(form, "x-amz-security-token"))
                    || !"public-read".equals(field(form, "acl")) || !new String(Base64.getDecoder().decode(policy), UTF8).contains("\"" + key + "\"")) {
                refusal = "The form does not match its policy";
            } else if (System.currentTimeMillis() > slot.until) {
                refusal = "The policy has expired";
            } else if (file == null || file.data.length == 0) {
                refusal = "The form has no file";
            } else {
                // The stored type comes from the file part's own Content-Type, with image/jpeg for
                // none or a wildcard; S3 takes it from the form's Content-Type field and uses
                // binary/octet-stream when that is absent.
                String type = file.contentType == null || file.contentType.contains("*") ? "image/jpeg" : file.contentType;
                store.media.put(key, new Store.Media(type, file.data));
                // The slot is dropped on success, so a second post with the same form is refused
                // as not matching its policy.
                store.uploads.remove(key);
                Store.Player owner = store.players.get(slot.owner);
                owner.photo = url() + "media/" + key;
                ex.send(204, null, new byte[0]);
                return;
            }
        }
        ex.send(403, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code><Message>"
                + escape(refusal) + "</Message></Error>");
    }

    private static String field(Map<String, Multipart.Part> form, String name) {
        Multipart.Part part = form.get(name);
        return part == null ? null : part.text();
    }

    private void media(Exchange ex, String path) throws IOException, ApiError {
        Store.Media stored = store.media.get(path);
        if (stored != null) {
            ex.send(200, stored.contentType, stored.data);
            return;
        }
        if (path.matches("[a-z0-9-]+-[0-9a-f]{6}\\.png")) {
            String colour = path.substring(path.length() - 10, path.length() - 4);
            ex.send(200, "image/png", Png.solid(colour, 96));
            return;
        }
        throw new ApiError(404, "NotFound", "No picture " + path);
    }

    // endregion

    private JsonObject country(Exchange ex) {
        JsonObject result = new JsonObject();
        // Any non-empty access_key is accepted; ipstack answers a key it does not know with error
        // code 101, invalid_access_key, just as it answers a missing one with missing_access_key.
        String accessKey = ex.query().get("access_key");
        if (accessKey == null || accessKey.isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 101);
            error.addProperty("type", "missing_access_key");
            error.addProperty("info", "You have not supplied an API Access Key.");
            result.addProperty("success", false);
            result.add("error", error);
            return result;
        }
        // ipstack finds the address in its geolocation database and also returns fields such as
        // continent, region, city and coordinates. Here the country is the value of the first
        // ipCountries entry, in the map's iteration order, whose key starts the caller's address
        // (a loopback address, since the server listens only there), or else the seed's default.
        // Only ip, country_code and country_name are returned, and the last two are left out when
        // that code is not among store.countries.
        String ip = ex.remoteAddress();
        String alpha2 = store.defaultCountry;
        for (Map.Entry<String, String> e : store.ipCountries.entrySet()) {
            if (ip.startsWith(e.getKey())) {
                alpha2 = e.getValue();
                break;
            }
        }
        result.addProperty("ip", ip);
        for (JsonElement c : store.countries) {
            if (c.getAsJsonObject().get("alpha_2").getAsString().equals(alpha2)) {
                result.addProperty("country_code", alpha2);
                result.addProperty("country_name", c.getAsJsonObject().get("country_name").getAsString());
            }
        }
        return result;
    }

    // region Helpers

    private static <T> List<T> page(List<T> sorted, String after, Function<T, String> id, JsonObject result) throws ApiError {
        int from = 0;
        if (after != null && !after.isEmpty()) {
            from = -1;
            for (int i = 0; i < sorted.size(); i++) {
                if (id.apply(sorted.get(i)).equals(after)) {
                    from = i + 1;
                }
            }
            if (from < 0) {
                throw new ApiError(400, "ValidationError", "Unknown last_evaluated_key " + after);
            }
        }
        int to = Math.min(sorted.size(), from + PAGE);
        if (to < sorted.size()) {
            result.addProperty("last_evaluated_key", id.apply(sorted.get(to - 1)));
        }
        return sorted.subList(from, to);
    }

    private static JsonObject body(Exchange ex) throws IOException, ApiError {
        String text = ex.text().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement body = new JsonParser().parse(text);
            if (body.isJsonObject()) {
                return body.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new ApiError(400, "ValidationError", "The body is not a JSON object");
    }

    private static List<String> strings(JsonObject body, String field) throws ApiError {
        if (!body.has(field) || !body.get(field).isJsonArray()) {
            throw new ApiError(400, "ValidationError", field + " is missing");
        }
        List<String> values = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray(field)) {
            values.add(e.getAsString());
        }
        return values;
    }

    private static JsonObject kwargs(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /**
     * The support chat page: takes the language and client id ChatView gives it (window.app), talks
     * to the app through its bridge (InternalAPI.action) and picks files through the app's chooser.
     * The support side answers every message with the same line.
     */
    private static final String CHAT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Support</title></head>"
            + "<body style=\"font-family:sans-serif;margin:16px\"><h1>Support chat</h1><p id=\"who\"></p><div id=\"log\"></div>"
            + "<input id=\"text\"> <button onclick=\"send()\">Send</button><p><input type=\"file\" id=\"file\" onchange=\"attach()\"></p>"
            + "<script>var lang = 'en';"
            + "window.app = {setLanguage: function (l) { lang = l; }, setClientId: function (c) { document.getElementById('who').textContent = c; }};"
            + "function add(s) { var p = document.createElement('p'); p.textContent = s; document.getElementById('log').appendChild(p); }"
            + "function tell(action, data) { if (window.InternalAPI) { InternalAPI.action(action, data); } }"
            + "function send() { var t = document.getElementById('text').value; add('You: ' + t); tell('message', t);"
            + " add('Support: thank you, we will answer here soon.'); }"
            + "function attach() { var f = document.getElementById('file').files[0]; if (f) { add('File: ' + f.name); tell('file', f.name); } }"
            + "</script></body></html>";

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static final class ApiError extends Exception {
        final int status;
        final String name;
        final JsonObject kwargs;

        ApiError(int status, String name, String desc) {
            this(status, name, desc, null);
        }

        ApiError(int status, String name, String desc, JsonObject kwargs) {
            super(desc);
            this.status = status;
            this.name = name;
            this.kwargs = kwargs;
        }
    }

    // endregion
    // region State of keys, wallets and alerts (for the keys jobs' tests)

    /** Owner phone of a key, or null if there is no such key. */
    public synchronized String keyOwner(String keyId) {
        Store.Key key = store.key(keyId);
        return key == null ? null : key.owner;
    }

    /** Price in ETH of a key up for sale, or null if it is not listed. */
    public synchronized String keyPrice(String keyId) {
        Store.Key key = store.key(keyId);
        return key == null || !key.listed() ? null : Store.eth(key.priceWei);
    }

    /** Wallet balance in ETH of a user. */
    public synchronized String ethOf(String phone) {
        return Store.eth(store.players.get(Accounts.canonical(phone)).ethWei);
    }

    /** Alerts of a user, each as "type from-phone watched". */
    public synchronized List<String> alertLinesOf(String phone) {
        List<String> alerts = new ArrayList<>();
        for (Store.Alert a : store.alerts) {
            if (a.owner.equals(Accounts.canonical(phone))) {
                alerts.add(a.type + " " + a.fromPhone + " " + a.watched);
            }
        }
        return alerts;
    }

    /** Takes a key off the market, as if its owner had never listed it. */
    public synchronized void withdrawFromSale(String keyId) {
        store.key(keyId).priceWei = null;
    }

    /** End of a user's game period (ms), 0 if none began. */
    public synchronized long periodUntil(String phone) {
        return store.players.get(Accounts.canonical(phone)).periodUntil;
    }

    // endregion
}
