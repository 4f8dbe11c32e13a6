/*
 * Carries one page of news items parsed by Gson, with a token for the next request and an unread
 * count. Absent keys leave fields null, and equals, hashCode and toString all use the three
 * fields.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;
import io.fenlenix.neeogames.model.domain.NewsModel;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NewsResponse {

	@SerializedName("items")
	private List<NewsModel> items;

	/**
	 * Stored under a Java name that differs from its JSON key; WalletHistoryResponse reads this
	 * same key as lastEvaluatedKey.
	 */
	@SerializedName("last_evaluated_key")
	private String paginationToken;

	@SerializedName("unread")
	private Integer unread;


	public final List<NewsModel> getItems() {
		return items;
	}

	public final String getPaginationToken() {
		return paginationToken;
	}

	public final Integer getUnread() {
		return unread;
	}


	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof NewsResponse) {
				NewsResponse newsResponse = (NewsResponse) o;
				if (Intrinsics.areEqual(items, newsResponse.items) && Intrinsics.areEqual((Object) paginationToken, (Object) newsResponse.paginationToken) && Intrinsics.areEqual(unread, newsResponse.unread)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Example: items and paginationToken null and unread 5 gives (0 * 31 + 0) * 31 + 5 = 5.
	 */
	@Override
	public int hashCode() {
		List<NewsModel> list = this.items;
		int i = 0;
		int hashCode = (list != null ? list.hashCode() : 0) * 31;
		String str = this.paginationToken;
		int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
		Integer num = this.unread;
		if (num != null) {
			i = num.hashCode();
		}
		return hashCode2 + i;
	}

	/**
	 * The items list appears under the label list=.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("NewsResponse(list=");
		sb.append(this.items);
		sb.append(", paginationToken=");
		sb.append(this.paginationToken);
		sb.append(", unread=");
		sb.append(this.unread);
		sb.append(")");
		return sb.toString();
	}
}
