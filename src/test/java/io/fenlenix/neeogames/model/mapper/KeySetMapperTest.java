/*
 * Feeds KeySetMapper.buildKeySet a domain KeysModel parsed from JSON strings and checks the
 * display KeysModel it returns. The checks cover ordering, game titles, on-sale flags derived from
 * the sale list and the current version 9, and empty lists for kinds given as null. The same three
 * keys, OLD, UNDATED and NEW, fill every kind except the sale list, which holds one key with id 2.
 * A final test checks KeyEntityMapper.toModels on transactions.
 */
package io.fenlenix.neeogames.model.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.fenlenix.neeogames.model.display.AchievedKeyModel;
import io.fenlenix.neeogames.model.display.DisplayTransactionModel;
import io.fenlenix.neeogames.model.display.KeysModel;
import io.fenlenix.neeogames.model.display.OutdatedKeyModel;
import io.fenlenix.neeogames.model.domain.GameModel;
import io.fenlenix.neeogames.model.domain.TransactionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

/** The keys screen's lists: every kind of key newest first, with its game's title. */
public class KeySetMapperTest {
    /**
     * Gson.fromJson on a String parses leniently, which accepts the single-quoted JSON used
     * throughout.
     */
    private static final Gson GSON = new Gson();

    /**
     * Parses each string, in the order given, into one object of the type.
     */
    private static <T> List<T> parse(Class<T> type, String... json) {
        List<T> items = new ArrayList<>();
        for (String item : json) {
            items.add(GSON.fromJson(item, type));
        }
        return items;
    }

    /**
     * Turns keys into strings so that whole lists can be compared with one assertEquals.
     */
    private static <T> List<String> values(List<T> keys, Function<T, String> value) {
        List<String> values = new ArrayList<>();
        for (T key : keys) {
            values.add(value.apply(key));
        }
        return values;
    }

    /**
     * Created at 100 with no update time.
     */
    private static final String OLD = "{'key_id':'1','value':'old','created_at':100,'game_id':'g1','by_game_version':'p2_a'}";
    /**
     * Created at 50 but updated at 300, so it sorts ahead of OLD (300 > 100) and its shown
     * creation time is 300.
     */
    private static final String NEW = "{'key_id':'2','value':'new','created_at':50,'updated_at':300,'game_id':'g1','by_game_version':'p2_a'}";
    /**
     * Has no dates and a game id that matches no game, so it sorts last with an empty title.
     */
    private static final String UNDATED = "{'key_id':'3','value':'undated','game_id':'nope'}";

    private static KeysModel map(List<GameModel> games) {
        io.fenlenix.neeogames.model.keys.KeysModel keys = new io.fenlenix.neeogames.model.keys.KeysModel(
                parse(io.fenlenix.neeogames.model.keys.ReceivedKeyModel.class, OLD, UNDATED, NEW),
                parse(io.fenlenix.neeogames.model.keys.AchievedKeyModel.class, OLD, UNDATED, NEW),
                parse(io.fenlenix.neeogames.model.keys.SentKeyModel.class, OLD, UNDATED, NEW),
                parse(io.fenlenix.neeogames.model.keys.OutdatedKeyModel.class, OLD, UNDATED, NEW),
                parse(io.fenlenix.neeogames.model.keys.KeyForSaleModel.class, "{'key_id':'2','value':'sale','created_at':7,'by_game_version':'p9_b'}"),
                parse(io.fenlenix.neeogames.model.keys.PurchasedKeyModel.class, OLD, UNDATED, NEW),
                parse(io.fenlenix.neeogames.model.keys.SoldKeyModel.class, OLD, UNDATED, NEW),
                parse(io.fenlenix.neeogames.model.keys.PurchaseInProgressKeyModel.class, OLD, UNDATED, NEW));
        // 9 is the current game version passed to the mapper.
        return new KeySetMapper().buildKeySet(keys, games, 9);
    }

    @Test
    public void everyKindIsListedNewestFirstWithUndatedKeysLast() {
        KeysModel keys = map(parse(GameModel.class, "{'game_id':'g1','title':'Game One'}"));
        List<String> expected = Arrays.asList("new", "old", "undated");
        assertEquals(expected, values(keys.getAchieved(), AchievedKeyModel::getValue));
        // Lambdas are used for kinds whose display classes are not imported.
        assertEquals(expected, values(keys.getSent(), k -> k.getValue()));
        assertEquals(expected, values(keys.getFromFriends(), k -> k.getValue()));
        assertEquals(expected, values(keys.getOutdated(), OutdatedKeyModel::getValue));
        assertEquals(expected, values(keys.getPurchased(), k -> k.getValue()));
        assertEquals(expected, values(keys.getSold(), k -> k.getValue()));
        assertEquals(expected, values(keys.getProcessingKeys(), k -> k.getValue()));
        assertEquals(300L, keys.getAchieved().get(0).getCreatedAt());
        // Titles come from the games list by game id, and a key whose game is not listed gets "".
        assertEquals(Arrays.asList("Game One", "Game One", ""), values(keys.getAchieved(), AchievedKeyModel::getTitle));
    }

    @Test
    public void saleListDecidesWhichKeysAreOnSale() {
        // With no games, every title must fall back to "".
        KeysModel keys = map(Collections.<GameModel>emptyList());
        // one key for sale of the current version (9): every achieved key counts as on sale
        for (AchievedKeyModel key : keys.getAchieved()) {
            assertFalse(key.component5());
        }
        // an outdated key stays outdated unless its own id is up for sale
        assertEquals(Arrays.asList("false", "true", "true"), values(keys.getOutdated(), k -> String.valueOf(k.component5())));
        // The sale key has no game id and no games are passed, so its title is "".
        assertEquals("", keys.getKeysForSale().get(0).getTitle());
    }

    @Test
    public void missingKindsBecomeEmptyLists() {
        // All eight kinds null, no games and version 0.
        KeysModel keys = new KeySetMapper().buildKeySet(new io.fenlenix.neeogames.model.keys.KeysModel(
                null, null, null, null, null, null, null, null), Collections.emptyList(), 0);
        assertTrue(keys.getAchieved().isEmpty() && keys.getSent().isEmpty() && keys.getFromFriends().isEmpty()
                && keys.getOutdated().isEmpty() && keys.getKeysForSale().isEmpty() && keys.getPurchased().isEmpty()
                && keys.getSold().isEmpty() && keys.getProcessingKeys().isEmpty());
    }

    @Test
    public void transactionsKeepTheirOrderAndFillMissingValues() {
        List<DisplayTransactionModel> models = new KeyEntityMapper().toModels(parse(TransactionModel.class,
                "{'tx_hash':'0xa','amount':'5','date':20,'tx_type':'key_purchase'}", "{'tx_type':'other'}"));
        // The type key_purchase maps to GotKey, and the hash, amount and date are copied across.
        assertEquals(new DisplayTransactionModel("0xa", DisplayTransactionModel.TxType.GotKey, "5", 20L), models.get(0));
        // A transaction with only an unknown type gets the hash "hash", the type GotKey, the
        // amount "0" and the date 0.
        assertEquals(new DisplayTransactionModel("hash", DisplayTransactionModel.TxType.GotKey, "0", 0L), models.get(1));
    }
}
