/*
 * Holds one page of wallet transactions that Gson parses from JSON, along with a tx_url string and
 * a last_evaluated_key string, each left null when its key is absent. equals, hashCode and
 * toString all take the three fields in the same order.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;
import io.fenlenix.neeogames.model.domain.TransactionModel;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WalletHistoryResponse {

	@SerializedName("items")
	private List<TransactionModel> items;

	@SerializedName("tx_url")
	private String txUrl;

	/**
	 * Read from the same JSON key that NewsResponse stores as paginationToken.
	 */
	@SerializedName("last_evaluated_key")
	private String lastEvaluatedKey;

	public final List<TransactionModel> getItems() {
		return items;
	}

	public final String getTxUrl() {
		return txUrl;
	}

	public final String getLastEvaluatedKey() {
		return lastEvaluatedKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof WalletHistoryResponse) {
				WalletHistoryResponse walletHistoryResponse = (WalletHistoryResponse) o;
				if (Intrinsics.areEqual(items, walletHistoryResponse.items) && Intrinsics.areEqual((Object) txUrl, (Object) walletHistoryResponse.txUrl) && Intrinsics.areEqual((Object) lastEvaluatedKey, (Object) walletHistoryResponse.lastEvaluatedKey)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Example: items as an empty list (hash 1) and both strings null gives (1 * 31 + 0) * 31 + 0 =
	 * 961.
	 */
	@Override
	public int hashCode() {
		List<TransactionModel> list = this.items;
		int i = 0;
		int hashCode = (list != null ? list.hashCode() : 0) * 31;
		String str = this.txUrl;
		int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
		String str2 = this.lastEvaluatedKey;
		if (str2 != null) {
			i = str2.hashCode();
		}
		return hashCode2 + i;
	}

	/**
	 * The items list appears under the label list=.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WalletHistoryResponse(list=");
		sb.append(this.items);
		sb.append(", txUrl=");
		sb.append(this.txUrl);
		sb.append(", lastEvaluatedKey=");
		sb.append(this.lastEvaluatedKey);
		sb.append(")");
		return sb.toString();
	}
}
