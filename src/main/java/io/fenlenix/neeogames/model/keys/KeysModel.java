/*
 * Groups key records into eight lists, one per key model type: received, achieved, sent, outdated,
 * for sale, purchased, sold and purchase in progress. The constructor stores the eight references
 * as given, with no null checks and no copies. The getters return those same references, so
 * changes made to a list through another reference are visible here. equals and hashCode delegate
 * to the lists, so they depend on list order and on each element type's own equality.
 */
package io.fenlenix.neeogames.model.keys;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class KeysModel {

    private final List<ReceivedKeyModel> fromFriends;

    private final List<AchievedKeyModel> achieved;

    private final List<SentKeyModel> sent;

    private final List<OutdatedKeyModel> outdated;

    private final List<KeyForSaleModel> forSale;

    private final List<PurchasedKeyModel> purchased;

    private final List<SoldKeyModel> sold;

    private final List<PurchaseInProgressKeyModel> inProgress;

    public final List<ReceivedKeyModel> getFromFriends() {
        return this.fromFriends;
    }

    public final List<AchievedKeyModel> getAchieved() {
        return this.achieved;
    }

    public final List<SentKeyModel> getSent() {
        return this.sent;
    }

    public final List<OutdatedKeyModel> getOutdated() {
        return this.outdated;
    }

    public final List<KeyForSaleModel> getForSale() {
        return this.forSale;
    }

    public final List<PurchasedKeyModel> getPurchased() {
        return this.purchased;
    }

    public final List<SoldKeyModel> getSold() {
        return this.sold;
    }

    public final List<PurchaseInProgressKeyModel> getInProgress() {
        return this.inProgress;
    }

    /**
     * Any argument may be null, and a null list is kept as null rather than replaced by an empty
     * one. Callers of the getters must therefore handle null.
     */
    public KeysModel(List<ReceivedKeyModel> fromFriends, List<AchievedKeyModel> achieved, List<SentKeyModel> sent, List<OutdatedKeyModel> outdated, List<KeyForSaleModel> forSale, List<PurchasedKeyModel> purchased, List<SoldKeyModel> sold, List<PurchaseInProgressKeyModel> inProgress) {
        this.fromFriends = fromFriends;
        this.achieved = achieved;
        this.sent = sent;
        this.outdated = outdated;
        this.forSale = forSale;
        this.purchased = purchased;
        this.sold = sold;
        this.inProgress = inProgress;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            // Each pair of lists is checked with null-tolerant equality and then List.equals,
            // which compares element by element and is order-sensitive. [a, b] does not equal [b,
            // a], and a null list never equals an empty one.
            return other instanceof KeysModel && Intrinsics.areEqual(this.fromFriends, ((KeysModel) other).fromFriends) && Intrinsics.areEqual(this.achieved, ((KeysModel) other).achieved) && Intrinsics.areEqual(this.sent, ((KeysModel) other).sent) && Intrinsics.areEqual(this.outdated, ((KeysModel) other).outdated) && Intrinsics.areEqual(this.forSale, ((KeysModel) other).forSale) && Intrinsics.areEqual(this.purchased, ((KeysModel) other).purchased) && Intrinsics.areEqual(this.sold, ((KeysModel) other).sold) && Intrinsics.areEqual(this.inProgress, ((KeysModel) other).inProgress);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null list adds 0, but an empty list adds its List hash of 1, so null and empty hash
        // differently. The eight contributions are folded in field order with a factor of 31,
        // wrapping on overflow. With every list null the result is 0; with only inProgress empty
        // and the rest null it is 1.
        List<?> list = this.fromFriends;
        int result = (list != null?list.hashCode():0) * 31;
        list = this.achieved;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.sent;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.outdated;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.forSale;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.purchased;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.sold;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.inProgress;
        return result + (list != null?list.hashCode():0);
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which in turn calls each element's toString,
        // so the output can grow with the number of keys held.
        return "KeysModel(fromFriends=" + this.fromFriends + ", achieved=" + this.achieved + ", sent=" + this.sent + ", outdated=" + this.outdated + ", forSale=" + this.forSale + ", purchased=" + this.purchased + ", sold=" + this.sold + ", inProgress=" + this.inProgress + ")";
    }
}
