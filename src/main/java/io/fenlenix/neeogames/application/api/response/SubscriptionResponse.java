/*
 * Holds two nested subscription objects that Gson parses from the keys active_subscription and
 * android_ios_subscription, either one left null if its key is absent. getActiveSubscription and
 * getGamePeriod return the same field, so callers reading either name see one value.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionResponse {

	@SerializedName("active_subscription")
	private GamePeriodResponse activeSubscription;

	@SerializedName("android_ios_subscription")
	private GameSubscriptionResponse gameSubscription;


	public final GamePeriodResponse getActiveSubscription() {
		return activeSubscription;
	}

	public final GameSubscriptionResponse getGameSubscription() {
		return gameSubscription;
	}

	/**
	 * The name SubscriptionManager reads the active period by (toString calls it gamePeriod).
	 */
	public final GamePeriodResponse getGamePeriod() {
		return activeSubscription;
	}


	/**
	 * Equal when both nested objects match under Intrinsics.areEqual, which treats two nulls as
	 * equal and otherwise defers to the nested types' equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof SubscriptionResponse) {
				SubscriptionResponse subscriptionResponse = (SubscriptionResponse) o;
				if (Intrinsics.areEqual(activeSubscription, subscriptionResponse.activeSubscription) && Intrinsics.areEqual(gameSubscription, subscriptionResponse.gameSubscription)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Example: with activeSubscription null, the result is 0 * 31 plus the gameSubscription hash,
	 * that is, that hash alone.
	 */
	@Override
	public int hashCode() {
		GamePeriodResponse gamePeriodResponse = this.activeSubscription;
		int i = 0;
		int hashCode = (gamePeriodResponse != null ? gamePeriodResponse.hashCode() : 0) * 31;
		GameSubscriptionResponse gameSubscriptionResponse = this.gameSubscription;
		if (gameSubscriptionResponse != null) {
			i = gameSubscriptionResponse.hashCode();
		}
		return hashCode + i;
	}

	/**
	 * Prints activeSubscription under the label gamePeriod=.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("SubscriptionResponse(gamePeriod=");
		sb.append(this.activeSubscription);
		sb.append(", gameSubscription=");
		sb.append(this.gameSubscription);
		sb.append(")");
		return sb.toString();
	}
}
