/*
 * Part of the stand-in for the app's REST backend: its state, in memory, taken from
 * ../seed.json at the start (players, games, game progress, keys, deals, wallet history, news,
 * alerts, countries) and changed by the calls BackendStandIn serves.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.Accounts;
import standin.Seed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final long DAY = 86_400_000L;

    final long now0 = System.currentTimeMillis();
    final String defaultCountry;
    final JsonArray countries;
    final Map<String, String> ipCountries = new LinkedHashMap<>();
    final int keyPeriodDays;
    final Map<String, Integer> planDays = new HashMap<>();
    final String packageName;
    final long confirmMillis;

    final Map<String, Game> games = new LinkedHashMap<>();
    final Map<String, Player> players = new HashMap<>();
    /** identity (phone or guest token) -> game id -> progress */
    final Map<String, Map<String, Progress>> progress = new HashMap<>();
    final List<Key> keys = new ArrayList<>();
    final List<Deal> deals = new ArrayList<>();
    final List<Tx> txs = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    /** identity -> uids of the news it has read */
    final Map<String, Set<String>> newsRead = new HashMap<>();
    final List<Alert> alerts = new ArrayList<>();
    /** FCM token -> identity it is registered for */
    final Map<String, String> pushTokens = new HashMap<>();
    /** Play purchase tokens already turned into game time */
    final Set<String> purchaseTokens = new HashSet<>();
    /** upload key -> who may upload it and until when */
    final Map<String, Upload> uploads = new HashMap<>();
    /** path under media/ -> stored picture */
    final Map<String, Media> media = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int serial;

    Store(JsonObject seed) {
        defaultCountry = seed.get("default_country").getAsString();
        countries = seed.getAsJsonArray("countries");
        for (JsonElement e : seed.getAsJsonArray("ip_countries")) {
            ipCountries.put(e.getAsJsonObject().get("prefix").getAsString(), e.getAsJsonObject().get("alpha_2").getAsString());
        }
        keyPeriodDays = seed.get("key_period_days").getAsInt();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("plans").entrySet()) {
            planDays.put(e.getKey(), e.getValue().getAsInt());
        }
        packageName = seed.get("package_name").getAsString();
        confirmMillis = seed.get("purchase_confirm_seconds").getAsLong() * 1000;

        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            Player p = new Player(Accounts.canonical(o.get("phone").getAsString()), o.get("wallet").getAsString());
            p.ethWei = wei(o.get("eth").getAsString());
            p.ng = o.get("ng").getAsLong();
            p.gamePeriod = o.get("game_period").getAsInt();
            if (o.has("period_from")) {
                p.periodFrom = Seed.at(now0, o, "period_from");
                p.periodUntil = Seed.at(now0, o, "period_until");
            }
            players.put(p.phone, p);
        }
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject o = e.getAsJsonObject();
            Game g = new Game(o.get("game_id").getAsString(), o.get("version").getAsString(), o.get("colour").getAsString());
            g.rewardNg = o.get("reward_ng").getAsLong();
            g.blocked = o.has("blocked") && o.get("blocked").getAsBoolean();
            g.text = o;
            games.put(g.id, g);
        }
        for (JsonElement e : seed.getAsJsonArray("progress")) {
            JsonObject o = e.getAsJsonObject();
            Progress p = progressOf(Accounts.canonical(o.get("owner").getAsString()), o.get("game_id").getAsString());
            p.status = o.get("status").getAsString();
            p.level = o.get("level").getAsInt();
        }
        for (JsonElement e : seed.getAsJsonArray("keys")) {
            JsonObject o = e.getAsJsonObject();
            Key k = new Key(o.get("key_id").getAsString(), o.get("value").getAsString(), o.get("game_id").getAsString());
            k.version = games.get(k.gameId).version;
            k.origin = o.get("origin").getAsString();
            k.owner = Accounts.canonical(o.get("owner").getAsString());
            k.creator = Accounts.canonical(o.get("creator").getAsString());
            k.createdAt = Seed.at(now0, o, "created");
            k.updatedAt = o.has("updated") ? Seed.at(now0, o, "updated") : k.createdAt;
            k.expiresAt = o.has("expires") ? Seed.at(now0, o, "expires") : null;
            k.settlesAt = o.has("settles") ? Seed.at(now0, o, "settles") : null;
            k.usedAt = o.has("used") ? Seed.at(now0, o, "used") : null;
            if (o.has("price")) {
                k.priceWei = wei(o.get("price").getAsString());
                k.listedAt = Seed.at(now0, o, "listed");
            }
            keys.add(k);
        }
        for (JsonElement e : seed.getAsJsonArray("deals")) {
            JsonObject o = e.getAsJsonObject();
            deals.add(new Deal(o.get("kind").getAsString(), Accounts.canonical(o.get("owner").getAsString()),
                    Accounts.canonical(o.get("counterpart").getAsString()), key(o.get("key_id").getAsString()),
                    Seed.at(now0, o, "at")));
        }
        for (JsonElement e : seed.getAsJsonArray("transactions")) {
            JsonObject o = e.getAsJsonObject();
            txs.add(new Tx(nextHash(), Accounts.canonical(o.get("owner").getAsString()), o.get("currency").getAsString(),
                    o.get("tx_type").getAsString(), o.get("amount").getAsString(), Seed.at(now0, o, "days")));
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            News n = new News(o.get("uid").getAsString(), Seed.at(now0, o, "days"), o);
            news.add(n);
            for (JsonElement reader : o.getAsJsonArray("read_by")) {
                readNews(Accounts.canonical(reader.getAsString())).add(n.uid);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("alerts")) {
            JsonObject o = e.getAsJsonObject();
            Alert a = new Alert(o.get("uid").getAsString(), Accounts.canonical(o.get("owner").getAsString()),
                    o.get("alert_type").getAsString(), o.get("title").getAsString(), o.get("description").getAsString(),
                    Seed.at(now0, o, "days"), Accounts.canonical(Seed.text(o, "from_user_phone")));
            a.watched = o.get("watched").getAsBoolean();
            alerts.add(a);
        }
    }

    Progress progressOf(String identity, String gameId) {
        Map<String, Progress> byGame = progress.get(identity);
        if (byGame == null) {
            byGame = new HashMap<>();
            progress.put(identity, byGame);
        }
        Progress p = byGame.get(gameId);
        if (p == null) {
            p = new Progress();
            byGame.put(gameId, p);
        }
        return p;
    }

    Set<String> readNews(String identity) {
        Set<String> read = newsRead.get(identity);
        if (read == null) {
            read = new HashSet<>();
            newsRead.put(identity, read);
        }
        return read;
    }

    Key key(String id) {
        for (Key k : keys) {
            if (k.id.equals(id)) {
                return k;
            }
        }
        return null;
    }

    Game gameOfVersion(String version) {
        for (Game g : games.values()) {
            if (g.version.equals(version)) {
                return g;
            }
        }
        return null;
    }

    String nextId(String prefix) {
        return prefix + "-" + (9000 + ++serial);
    }

    String nextHash() {
        return String.format("0x%064x", new BigInteger(256, random));
    }

    static BigInteger wei(String eth) {
        return new BigDecimal(eth).movePointRight(18).toBigIntegerExact();
    }

    static String eth(BigInteger wei) {
        return new BigDecimal(wei).movePointLeft(18).stripTrailingZeros().toPlainString();
    }

    static final class Player {
        final String phone;
        final String walletId;
        BigInteger ethWei = BigInteger.ZERO;
        long ng;
        int gamePeriod = 1;
        long periodFrom;
        long periodUntil;
        /** Play subscription: when it began and ends, whether it renews */
        long playFrom;
        long playUntil;
        boolean playRenews;
        String photo;

        Player(String phone, String walletId) {
            this.phone = phone;
            this.walletId = walletId;
        }

        boolean periodActive(long now) {
            return periodUntil > now;
        }
    }

    static final class Game {
        final String id;
        final String version;
        final String colour;
        long rewardNg;
        boolean blocked;
        /** title, description_s, description_full, and the same by language ("ja": {...}) */
        JsonObject text;

        Game(String id, String version, String colour) {
            this.id = id;
            this.version = version;
            this.colour = colour;
        }

        String text(String field, String language) {
            if (language != null && text.has(language)) {
                return text.getAsJsonObject(language).get(field).getAsString();
            }
            return text.get(field).getAsString();
        }
    }

    static final class Progress {
        /** PROGRESS or COMPLETED once played; null before */
        String status;
        int level;
        String keyId;
    }

    static final class Key {
        final String id;
        final String value;
        final String gameId;
        String version;
        /** achieved, bought or received: how the owner got it */
        String origin;
        String owner;
        String creator;
        long createdAt;
        long updatedAt;
        Long expiresAt;
        /** a purchase is in progress until then */
        Long settlesAt;
        Long usedAt;
        /** set while the key is up for sale */
        BigInteger priceWei;
        long listedAt;

        Key(String id, String value, String gameId) {
            this.id = id;
            this.value = value;
            this.gameId = gameId;
        }

        boolean outdated(long now) {
            return expiresAt != null && expiresAt <= now;
        }

        boolean inProgress(long now) {
            return settlesAt != null && settlesAt > now;
        }

        boolean listed() {
            return priceWei != null;
        }

        boolean used() {
            return usedAt != null;
        }
    }

    /** A key its owner sold or sent away, as the owner's "sold" and "sent" lists show it. */
    static final class Deal {
        final String kind;
        final String owner;
        final String counterpart;
        final String keyId;
        final String value;
        final String gameId;
        final String version;
        final long createdAt;
        final long at;

        Deal(String kind, String owner, String counterpart, Key key, long at) {
            this.kind = kind;
            this.owner = owner;
            this.counterpart = counterpart;
            this.keyId = key.id;
            this.value = key.value;
            this.gameId = key.gameId;
            this.version = key.version;
            this.createdAt = key.createdAt;
            this.at = at;
        }
    }

    static final class Tx {
        final String hash;
        final String owner;
        final String currency;
        final String type;
        final String amount;
        final long date;

        Tx(String hash, String owner, String currency, String type, String amount, long date) {
            this.hash = hash;
            this.owner = owner;
            this.currency = currency;
            this.type = type;
            this.amount = amount;
            this.date = date;
        }
    }

    static final class News {
        final String uid;
        final long createdAt;
        final JsonObject text;

        News(String uid, long createdAt, JsonObject text) {
            this.uid = uid;
            this.createdAt = createdAt;
            this.text = text;
        }
    }

    static final class Alert {
        final String uid;
        final String owner;
        final String type;
        final String title;
        final String description;
        final long createdAt;
        final String fromPhone;
        boolean watched;

        Alert(String uid, String owner, String type, String title, String description, long createdAt, String fromPhone) {
            this.uid = uid;
            this.owner = owner;
            this.type = type;
            this.title = title;
            this.description = description;
            this.createdAt = createdAt;
            this.fromPhone = fromPhone;
        }
    }

    static final class Upload {
        final String owner;
        final String token;
        final long until;

        Upload(String owner, String token, long until) {
            this.owner = owner;
            this.token = token;
            this.until = until;
        }
    }

    static final class Media {
        final String contentType;
        final byte[] data;

        Media(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }
}
