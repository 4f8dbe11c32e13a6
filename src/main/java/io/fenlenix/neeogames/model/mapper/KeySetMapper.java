/*
 * Builds the display key set from a raw KeysModel and a list of games. buildKeySet handles eight
 * key categories one after another: each raw list, or an empty list when it is null, is converted
 * item by item through a to... method, then sorted in place with the matching descending
 * comparator, and all eight go into the display KeysModel. Conversions that show a game name look
 * it up with findGameName, every conversion takes its timestamp from updatedAt with createdAt as
 * fallback, and achieved and outdated keys also consult the raw for-sale list. No state is kept
 * between calls.
 */
package io.fenlenix.neeogames.model.mapper;

import io.fenlenix.neeogames.model.domain.GameModel;
import io.fenlenix.neeogames.model.keys.AchievedKeyModel;
import io.fenlenix.neeogames.model.keys.KeyForSaleModel;
import io.fenlenix.neeogames.model.keys.KeysModel;
import io.fenlenix.neeogames.model.keys.OutdatedKeyModel;
import io.fenlenix.neeogames.model.keys.PurchaseInProgressKeyModel;
import io.fenlenix.neeogames.model.keys.PurchasedKeyModel;
import io.fenlenix.neeogames.model.keys.ReceivedKeyModel;
import io.fenlenix.neeogames.model.keys.SentKeyModel;
import io.fenlenix.neeogames.model.keys.SoldKeyModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class KeySetMapper {
    /**
     * Converts an achieved key, adding its game title, a timestamp and a flag that turns false
     * when the caller's version or this key's version appears among the for-sale keys.
     */
    private final io.fenlenix.neeogames.model.domain.display.AchievedKeyModel toAppKey(AchievedKeyModel keyModel, List keysForSale, List games, int version) {
        String gameName = this.findGameName(keyModel.getGameId(), games);

        long createAt0;
        // Timestamp rule shared by every conversion below: updatedAt wins, createdAt is used when
        // updatedAt is null, and 0 is used when both are null or reading them throws. For example,
        // updatedAt null with createdAt 1500 gives 1500.
        try {
            Long timestamp = keyModel.getUpdatedAt();
            if(timestamp == null){
                timestamp = keyModel.getCreatedAt();
            }
            createAt0 = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
            createAt0 = 0L;
        }
        // stays true unless a key for sale has the given version or this key's version
        boolean notOnSale = true;
        Collection saleKeys = (Collection)keysForSale;
        // A null or empty for-sale list skips the scan and leaves the flag true. Otherwise the
        // first match ends the loop: with version 5 and this key at version 2, sale keys at
        // versions 3 and 5 clear the flag on the second one, and a sale key at version 2 would
        // clear it as well. Items are cast to KeyForSaleModel, so the list must hold only that
        // type.
        if (!(saleKeys == null || saleKeys.isEmpty())) {
            Iterator iterator = ((Iterable)keysForSale).iterator();

            while(iterator.hasNext()) {
                KeyForSaleModel it = (KeyForSaleModel)iterator.next();

                if (it.parseVersion() == version || keyModel.parseVersion() == it.parseVersion()) {
                    notOnSale = false;
                    break;
                }
            }
        }

        return new io.fenlenix.neeogames.model.domain.display.AchievedKeyModel(keyModel.getKeyId(), keyModel.getValue(), gameName, createAt0, notOnSale);
    }

    /**
     * Converts a key for sale, carrying the version parsed from the raw key into the display model
     * along with its game title and timestamp.
     */
    private final io.fenlenix.neeogames.model.domain.display.KeyForSaleModel toGameKey(KeyForSaleModel keyForSale, List games) {
        String gameName = findGameName(keyForSale.getGameId(), games);

        long createAt0;
        try {
            Long timestamp = keyForSale.getUpdatedAt();
            if(timestamp == null){
                timestamp = keyForSale.getCreatedAt();
            }
            createAt0 = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
            createAt0 = 0L;
        }

        return new io.fenlenix.neeogames.model.domain.display.KeyForSaleModel(keyForSale.getKeyId(), keyForSale.getValue(), gameName, createAt0, keyForSale.parseVersion());
    }

    /**
     * Converts an outdated key with its game title, timestamp and a flag saying whether its id is
     * missing from the for-sale list.
     */
    private final io.fenlenix.neeogames.model.domain.display.OutdatedKeyModel toGroupKey(OutdatedKeyModel outdatedKey, List keysForSale, List games) {
        String gameName = this.findGameName(outdatedKey.getGameId(), games);

        long createAt0;
        try {
            Long timestamp = outdatedKey.getUpdatedAt();
            if(timestamp == null){
                timestamp = outdatedKey.getCreatedAt();
            }
            createAt0 = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
            createAt0 = 0L;
        }

        // stays true unless some key for sale has the same key id
        boolean isOutdated = true;
        // Only null is guarded here; an empty list also leaves the flag true. Ids are compared
        // with null-safe equality, so a null key id matches a for-sale key whose id is also null.
        if (keysForSale != null) {
            Iterator iterator = keysForSale.iterator();
            while (iterator.hasNext()) {
                String keyId = ((KeyForSaleModel)iterator.next()).getKeyId();
                if (Intrinsics.areEqual(keyId, outdatedKey.getKeyId())) {
                    isOutdated = false;
                    break;
                }
            }
        }

        return new io.fenlenix.neeogames.model.domain.display.OutdatedKeyModel(outdatedKey.getKeyId(), outdatedKey.getValue(), gameName, createAt0, isOutdated);
    }

    /**
     * The processing model holds only key id, value and timestamp, without a game title.
     */
    private final io.fenlenix.neeogames.model.display.ProcessingKeyModel toCounterKey(PurchaseInProgressKeyModel inProgressKey, List games) {
        long createAt0;
        try {
            Long timestamp = inProgressKey.getUpdatedAt();
            if(timestamp == null){
                timestamp = inProgressKey.getCreatedAt();
            }
            createAt0 = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
            createAt0 = 0L;
        }

        return new io.fenlenix.neeogames.model.display.ProcessingKeyModel(inProgressKey.getKeyId(), inProgressKey.getValue(), createAt0);
    }

    /**
     * Converts a purchased key into a display model with id, value, game title and the
     * updatedAt-or-createdAt timestamp.
     */
    private final io.fenlenix.neeogames.model.domain.display.PurchasedKeyModel toRewardKey(PurchasedKeyModel purchasedKey, List games) {
        long createAt0;
        try {
            Long timestamp = purchasedKey.getUpdatedAt();
            if(timestamp == null){
                timestamp = purchasedKey.getCreatedAt();
            }
            createAt0 = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
            createAt0 = 0L;
        }

        String gameName = findGameName(purchasedKey.getGameId(), games);

        return new io.fenlenix.neeogames.model.domain.display.PurchasedKeyModel(purchasedKey.getKeyId(), purchasedKey.getValue(), gameName, createAt0);
    }

    /**
     * Converts a key received from a friend; it takes no games list, so the display model has id,
     * value and timestamp only.
     */
    private final io.fenlenix.neeogames.model.domain.display.ReceivedKeyModel toTokenKey(ReceivedKeyModel receivedKey) {
        long createAt0;
        try {
            Long timestamp = receivedKey.getUpdatedAt();
            if(timestamp == null){
                timestamp = receivedKey.getCreatedAt();
            }
            createAt0 = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
            createAt0 = 0L;
        }

        return new io.fenlenix.neeogames.model.domain.display.ReceivedKeyModel(receivedKey.getKeyId(), receivedKey.getValue(), createAt0);
    }

    /**
     * Converts a sent key into a DisplaySentKeyModel with its game title and timestamp.
     */
    private final io.fenlenix.neeogames.model.display.DisplaySentKeyModel toTagKey(SentKeyModel sentKey, List games) {
        String gameName = findGameName(sentKey.getGameId(), games);
        long createAt0;
        try {
            Long timestamp  = sentKey.getUpdatedAt();
            if(timestamp == null){
                timestamp = sentKey.getCreatedAt();
            }

            createAt0 = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
            createAt0 = 0L;
        }

        return new io.fenlenix.neeogames.model.display.DisplaySentKeyModel(sentKey.getKeyId(), sentKey.getValue(), gameName, createAt0);
    }

    /**
     * Converts a sold key into a DisplaySoldKeyModel in the same way as a sent key.
     */
    private final io.fenlenix.neeogames.model.display.DisplaySoldKeyModel toAchievementKey(SoldKeyModel soldKey, List games) {
        String gameName = findGameName(soldKey.getGameId(), games);

        long createAt0;
        try {
            Long timestamp = soldKey.getUpdatedAt();
            if(timestamp == null){
                timestamp = soldKey.getCreatedAt();
            }
            createAt0 = timestamp != null ? timestamp.longValue() : 0L;
        } catch (Exception e) {
            createAt0 = 0L;
        }

        return new io.fenlenix.neeogames.model.display.DisplaySoldKeyModel(soldKey.getKeyId(), soldKey.getValue(), gameName, createAt0);
    }

    // title of the first game with the given id, or "" when none matches
    private final String findGameName(String gameId, List<GameModel> games) {
        // The games list must be non-null, which buildKeySet checks. The first game whose id
        // equals gameId ends the search even when its title is null, in which case "" is returned,
        // and later games with the same id are never looked at. A null gameId matches a game whose
        // id is null.
        Iterator<GameModel> iterator = games.iterator();
        String name = "";
        while (iterator.hasNext()) {
            GameModel it = iterator.next();
            if (Intrinsics.areEqual(it.getGameId(), gameId)) {
                String title = it.getTitle();
                if(title != null){
                    name = title;
                }
                return name;
            }
        }
        return name;
    }


    /**
     * Each sort method sorts the given list in place with Collections.sort and returns that same
     * list. The sort is stable, so items with equal timestamps keep their conversion order;
     * timestamps 100, 300, 200 come out as 300, 200, 100. An empty list is left as it is.
     */
    private final List sortAppKeys(List list) {
        Collections.sort(list, (Comparator)(new io.fenlenix.neeogames.model.mapper.DescendingByDAppKeyComparator()));
        return list;
    }

    private final List sortTags(List list) {
        Collections.sort(list, (Comparator)(new io.fenlenix.neeogames.model.mapper.DescendingByCTagItemComparator()));
        return list;
    }

    private final List sortTokens(List list) {
        Collections.sort(list, (Comparator)(new io.fenlenix.neeogames.model.mapper.DescendingByCTokenComparator()));
        return list;
    }

    private final List sortGroups(List list) {
        Collections.sort(list, (Comparator)(new io.fenlenix.neeogames.model.mapper.DescendingByDGroupComparator()));
        return list;
    }

    /**
     * Pairs with the output of toGameKey; the comparator casts every element to the display
     * KeyForSaleModel.
     */
    private final List sortGames(List list) {
        Collections.sort(list, (Comparator)(new io.fenlenix.neeogames.model.mapper.DescendingByDGameComparator()));
        return list;
    }

    private final List sortRewards(List list) {
        Collections.sort(list, (Comparator)(new io.fenlenix.neeogames.model.mapper.DescendingByCTagComparator()));
        return list;
    }

    private final List sortAchievements(List list) {
        Collections.sort(list, (Comparator)(new io.fenlenix.neeogames.model.mapper.DescendingByCAchievementComparator()));
        return list;
    }

    /**
     * Counters are the processing models built by toCounterKey; any other element type fails the
     * comparator's cast.
     */
    private final List sortCounters(List list) {
        Collections.sort(list, (Comparator)(new io.fenlenix.neeogames.model.mapper.DescendingByCCounterComparator()));
        return list;
    }

    /**
     * keys and games must be non-null and are checked first; version is used only by toAppKey.
     * Categories are processed in a fixed order: achieved, sent, received from friends, outdated,
     * for sale, purchased, sold, in progress.
     */
    public final io.fenlenix.neeogames.model.domain.display.KeysModel buildKeySet(KeysModel keys, List games, int version) {
        Intrinsics.checkParameterIsNotNull(keys, "keys");
        Intrinsics.checkParameterIsNotNull(games, "games");
        List appKeys = null;
        // A null category produces an empty list instead of null. Otherwise each item is mapped in
        // order, then copied into a new ArrayList sized to the source list, and that copy is the
        // list later sorted in place.
        if(keys.getAchieved()!= null){
            Iterable<AchievedKeyModel> achievedItems = (Iterable)keys.getAchieved();
            ArrayList converted = new ArrayList(CollectionsKt.collectionSizeOrDefault(achievedItems, 10));
            for (AchievedKeyModel item : achievedItems) {
                // Each achieved item receives keys.getForSale(), so every one scans the whole raw
                // for-sale list, not the converted list built further down.
                converted.add(this.toAppKey(item, keys.getForSale(), games, version));
            }

            appKeys = (List) CollectionsKt.toCollection((Iterable)converted, (Collection)new ArrayList(keys.getAchieved().size()));
        }
        List appKeysList =  appKeys != null ? appKeys : CollectionsKt.emptyList();
        List<SentKeyModel> sent = keys.getSent();
        List tags = null;
        if(sent != null){
            Iterable<SentKeyModel> sentItems = (Iterable)sent;
            ArrayList converted = new ArrayList(CollectionsKt.collectionSizeOrDefault(sentItems, 10));
            for (SentKeyModel item : sentItems) {
                converted.add(this.toTagKey(item, games));
            }

            tags = (List) CollectionsKt.toCollection((Iterable)converted, (Collection)new ArrayList(keys.getSent().size()));
        }

        List tagList = tags != null ? tags : CollectionsKt.emptyList();
        List<ReceivedKeyModel> fromFriends = keys.getFromFriends();
        List tokens = null;
        if(fromFriends != null){
            Iterable<ReceivedKeyModel> receivedItems = (Iterable)fromFriends;
            ArrayList converted = new ArrayList(CollectionsKt.collectionSizeOrDefault(receivedItems, 10));
            for (ReceivedKeyModel item : receivedItems) {
                converted.add(this.toTokenKey(item));
            }

            tokens = (List) CollectionsKt.toCollection((Iterable)converted, (Collection)new ArrayList(keys.getFromFriends().size()));
        }

        List tokenList = tokens != null ? tokens : CollectionsKt.emptyList();
        List<OutdatedKeyModel> outdated = keys.getOutdated();
        List groups = null;
        if(outdated != null){
            Iterable<OutdatedKeyModel> outdatedItems = (Iterable)outdated;
            ArrayList converted = new ArrayList(CollectionsKt.collectionSizeOrDefault(outdatedItems, 10));
            for (OutdatedKeyModel item : outdatedItems) {
                // Outdated keys are likewise checked against the raw for-sale list, here by key
                // id.
                converted.add(this.toGroupKey(item, keys.getForSale(), games));
            }

            groups = (List) CollectionsKt.toCollection((Iterable)converted, (Collection)new ArrayList(keys.getOutdated().size()));
        }

        List groupList = groups != null ? groups : CollectionsKt.emptyList();
        List<KeyForSaleModel> forSale = keys.getForSale();
        List games0 = null;
        if(forSale != null){
            Iterable<KeyForSaleModel> forSaleItems = (Iterable)forSale;
            ArrayList converted =  new  ArrayList(CollectionsKt.collectionSizeOrDefault(forSaleItems, 10));
            for (KeyForSaleModel item : forSaleItems) {
                converted.add(this.toGameKey(item, games));
            }

            games0 = (List) CollectionsKt.toCollection((Iterable)converted, (Collection)new ArrayList(keys.getForSale().size()));
        }

        List forSaleList = games0 != null ? games0 : CollectionsKt.emptyList();
        List<PurchasedKeyModel> purchased = keys.getPurchased();
        List rewards = null;
        if(purchased != null){
            Iterable<PurchasedKeyModel> purchasedItems = (Iterable)purchased;
            ArrayList converted =  new  ArrayList(CollectionsKt.collectionSizeOrDefault(purchasedItems, 10));
            for (PurchasedKeyModel item : purchasedItems) {
                converted.add(this.toRewardKey(item, games));
            }

            rewards = (List) CollectionsKt.toCollection((Iterable)converted, (Collection)new ArrayList(keys.getPurchased().size()));
        }

        List rewardList = rewards != null ? rewards : CollectionsKt.emptyList();
        List<SoldKeyModel> sold = keys.getSold();
        List achievements = null;
        if(sold != null){
            Iterable<SoldKeyModel> soldItems = (Iterable)sold;
            ArrayList converted =  new  ArrayList(CollectionsKt.collectionSizeOrDefault(soldItems, 10));
            for (SoldKeyModel item : soldItems) {
                converted.add(this.toAchievementKey(item, games));
            }

            achievements = (List) CollectionsKt.toCollection((Iterable)converted, (Collection)new ArrayList(keys.getSold().size()));
        }

        List achievementList = achievements != null ? achievements : CollectionsKt.emptyList();
        List<PurchaseInProgressKeyModel> inProgress = keys.getInProgress();
        List counters = null;
        if(inProgress != null){
            Iterable<PurchaseInProgressKeyModel> inProgressItems = (Iterable)inProgress;
            ArrayList converted =  new  ArrayList(CollectionsKt.collectionSizeOrDefault(inProgressItems, 10));
            for (PurchaseInProgressKeyModel item : inProgressItems) {
                converted.add(this.toCounterKey(item, games));
            }

            counters = (List) CollectionsKt.toCollection((Iterable)converted, (Collection)new ArrayList(keys.getInProgress().size()));
        }

        List counterList = counters != null ? counters : CollectionsKt.emptyList();

        // Sorting happens only here, after all conversions; the lists are passed in the order they
        // were built, each one newest first by its timestamp.
        return new io.fenlenix.neeogames.model.domain.display.KeysModel(this.sortAppKeys(appKeysList), this.sortTags(tagList), this.sortTokens(tokenList), this.sortGroups(groupList), this.sortGames(forSaleList), this.sortRewards(rewardList), this.sortAchievements(achievementList), this.sortCounters(counterList));
    }
}
