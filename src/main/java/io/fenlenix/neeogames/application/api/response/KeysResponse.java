/*
 * Holds a parsed keys listing as eight separate lists, one per JSON key, each filled by Gson
 * through its @SerializedName and read back through a plain getter. Gson sets the private fields
 * by reflection, so a key absent from the JSON leaves its list null, and any getter may return
 * null. equals, hashCode and toString cover all eight lists in the same declared order, so a new
 * list field needs adding to all three to keep equal objects hashing alike.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;
import io.fenlenix.neeogames.model.keys.AchievedKeyModel;
import io.fenlenix.neeogames.model.keys.KeyForSaleModel;
import io.fenlenix.neeogames.model.keys.OutdatedKeyModel;
import io.fenlenix.neeogames.model.keys.PurchaseInProgressKeyModel;
import io.fenlenix.neeogames.model.keys.PurchasedKeyModel;
import io.fenlenix.neeogames.model.keys.ReceivedKeyModel;
import io.fenlenix.neeogames.model.keys.SentKeyModel;
import io.fenlenix.neeogames.model.keys.SoldKeyModel;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class KeysResponse {

	/**
	 * Gson matches these key strings exactly, so the Java field names can change freely, but a
	 * changed string leaves that list null on every parse.
	 */
	@SerializedName("bought")
	private List<PurchasedKeyModel> bought;

	@SerializedName("from_friends")
	private List<ReceivedKeyModel> fromFriends;

	@SerializedName("achieved")
	private List<AchievedKeyModel> achieved;

	@SerializedName("sent")
	private List<SentKeyModel> sent;

	@SerializedName("outdated")
	private List<OutdatedKeyModel> outdated;

	@SerializedName("sold")
	private List<SoldKeyModel> sold;

	@SerializedName("in_market")
	private List<KeyForSaleModel> inMarket;

	@SerializedName("in_progress")
	private List<PurchaseInProgressKeyModel> inProgress;


	public final List<PurchasedKeyModel> getBought() {
		return bought;
	}

	public final List<ReceivedKeyModel> getFromFriends() {
		return fromFriends;
	}

	public final List<AchievedKeyModel> getAchieved() {
		return achieved;
	}

	public final List<SentKeyModel> getSent() {
		return sent;
	}

	public final List<OutdatedKeyModel> getOutdated() {
		return outdated;
	}

	public final List<SoldKeyModel> getSold() {
		return sold;
	}

	public final List<KeyForSaleModel> getInMarket() {
		return inMarket;
	}

	public final List<PurchaseInProgressKeyModel> getInProgress() {
		return inProgress;
	}


	/**
	 * Two responses are equal when all eight lists match pairwise; Intrinsics.areEqual treats two
	 * nulls as equal and otherwise calls equals, which for lists compares elements in order.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof KeysResponse) {
				KeysResponse keysResponse = (KeysResponse) o;
				if (Intrinsics.areEqual(bought, keysResponse.bought) && Intrinsics.areEqual(fromFriends, keysResponse.fromFriends) && Intrinsics.areEqual(achieved, keysResponse.achieved) && Intrinsics.areEqual(sent, keysResponse.sent) && Intrinsics.areEqual(outdated, keysResponse.outdated) && Intrinsics.areEqual(sold, keysResponse.sold) && Intrinsics.areEqual(inMarket, keysResponse.inMarket) && Intrinsics.areEqual(inProgress, keysResponse.inProgress)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Folds the eight list hashes in declared order, multiplying by 31 before adding each next one
	 * and counting a null list as 0, with int overflow wrapping silently. Example: with every list
	 * null except an empty inProgress, each step stays 0 and the result is the empty list's hash,
	 * 1.
	 */
	@Override
	public int hashCode() {
		List<PurchasedKeyModel> list = this.bought;
		int i = 0;
		int hashCode = (((list != null ? list.hashCode() : 0) * 31) + (this.fromFriends == null ? 0 : this.fromFriends.hashCode())) * 31;
		List<AchievedKeyModel> list2 = this.achieved;
		int hashCode2 = (((hashCode + (list2 == null ? 0 : list2.hashCode())) * 31) + (this.sent == null ? 0 : this.sent.hashCode())) * 31;
		List<OutdatedKeyModel> list3 = this.outdated;
		int hashCode3 = (((hashCode2 + (list3 == null ? 0 : list3.hashCode())) * 31) + (this.sold == null ? 0 : this.sold.hashCode())) * 31;
		List<KeyForSaleModel> list4 = this.inMarket;
		int hashCode4 = (hashCode3 + (list4 == null ? 0 : list4.hashCode())) * 31;
		List<PurchaseInProgressKeyModel> list5 = this.inProgress;
		if (list5 != null) {
			i = list5.hashCode();
		}
		return hashCode4 + i;
	}

	/**
	 * Prints each list through its own toString, so a null list shows as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("KeysResponse(bought=");
		sb.append(this.bought);
		sb.append(", fromFriends=");
		sb.append(this.fromFriends);
		sb.append(", achieved=");
		sb.append(this.achieved);
		sb.append(", sent=");
		sb.append(this.sent);
		sb.append(", outdated=");
		sb.append(this.outdated);
		sb.append(", sold=");
		sb.append(this.sold);
		sb.append(", inMarket=");
		sb.append(this.inMarket);
		sb.append(", inProgress=");
		sb.append(this.inProgress);
		sb.append(")");
		return sb.toString();
	}
}
