/*
 * Groups keys into eight typed lists: achieved, sent, from friends, outdated, for sale, purchased,
 * sold and processing. The constructor stores each list reference as passed, so later changes made
 * through the caller's list show up here and in equals and hashCode. getReceivedKeys and
 * getPurchasedKeys are second names for getFromFriends and getPurchased and return the same list
 * objects.
 */
package io.fenlenix.neeogames.model.display;

import app.jvm.collections.j;
import java.util.List;

public class KeysModel {
    private final List<AchievedKeyModel> achieved;
    private final List<DisplaySentKeyModel> sent;
    private final List<ReceivedKeyModel> fromFriends;
    private final List<OutdatedKeyModel> outdated;
    private final List<KeyForSaleModel> keysForSale;
    private final List<PurchasedKeyModel> purchased;
    private final List<DisplaySoldKeyModel> sold;
    private final List<ProcessingKeyModel> processingKeys;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof KeysModel) {
                KeysModel other = (KeysModel) o;
                if (j.a(this.achieved, other.achieved) && j.a(this.sent, other.sent)
                        && j.a(this.fromFriends, other.fromFriends)
                        && j.a(this.outdated, other.outdated)
                        && j.a(this.keysForSale, other.keysForSale)
                        && j.a(this.purchased, other.purchased)
                        && j.a(this.sold, other.sold)
                        && j.a(this.processingKeys, other.processingKeys)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the eight list hashes in field order as hash * 31 + listHash, with a null list
     * counting as 0. A list's hash depends on its elements' hashCode and their order, so the same
     * keys in another order generally give a different result. An empty list contributes 1 rather
     * than 0.
     */
    @Override
    public int hashCode() {
        List<?> list = this.achieved;
        int hash = (list != null ? list.hashCode() : 0) * 31;
        list = this.sent;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        list = this.fromFriends;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        list = this.outdated;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        list = this.keysForSale;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        list = this.purchased;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        list = this.sold;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        list = this.processingKeys;
        return hash + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DisplayKeysModel(achieved=" + this.achieved + ", sent=" + this.sent + ", fromFriends=" + this.fromFriends + ", outdated=" + this.outdated + ", keysForSale=" + this.keysForSale + ", purchased=" + this.purchased + ", sold=" + this.sold + ", processingKeys=" + this.processingKeys + ")";
    }

    public KeysModel(List<AchievedKeyModel> achieved,
                     List<DisplaySentKeyModel> sent,
                     List<ReceivedKeyModel> fromFriends,
                     List<OutdatedKeyModel> outdated,
                     List<KeyForSaleModel> keysForSale,
                     List<PurchasedKeyModel> purchased,
                     List<DisplaySoldKeyModel> sold,
                     List<ProcessingKeyModel> processingKeys) {
        // Only processingKeys goes through j.b; the other seven lists are assigned without that
        // step, and equals, hashCode and toString all handle a null list.
        j.b(processingKeys, "processingKeys");
        this.achieved = achieved;
        this.sent = sent;
        this.fromFriends = fromFriends;
        this.outdated = outdated;
        this.keysForSale = keysForSale;
        this.purchased = purchased;
        this.sold = sold;
        this.processingKeys = processingKeys;
    }

    /**
     * The getters hand out the stored list itself, so a caller that modifies a modifiable list
     * changes this model and its hashCode.
     */
    public final List<AchievedKeyModel> getAchieved() {
        return this.achieved;
    }

    public final List<DisplaySentKeyModel> getSent() {
        return this.sent;
    }

    public final List<ReceivedKeyModel> getFromFriends() {
        return this.fromFriends;
    }

    public final List<OutdatedKeyModel> getOutdated() {
        return this.outdated;
    }

    public final List<KeyForSaleModel> getKeysForSale() {
        return this.keysForSale;
    }

    public final List<PurchasedKeyModel> getPurchased() {
        return this.purchased;
    }

    public final List<DisplaySoldKeyModel> getSold() {
        return this.sold;
    }

    public final List<ProcessingKeyModel> getProcessingKeys() {
        return this.processingKeys;
    }

    /**
     * Returns the very same list as getFromFriends, not a copy.
     */
    public final List<ReceivedKeyModel> getReceivedKeys() {
        return getFromFriends();
    }

    /**
     * Returns the very same list as getPurchased.
     */
    public final List<PurchasedKeyModel> getPurchasedKeys() {
        return getPurchased();
    }
}
