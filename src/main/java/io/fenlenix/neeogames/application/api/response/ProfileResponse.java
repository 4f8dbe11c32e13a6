/*
 * Wraps the single game_period value Gson reads from a profile reply; it stays null when the key
 * is absent.
 */
package io.fenlenix.neeogames.application.api.response;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileResponse {

	@SerializedName("game_period")
	private Integer gamePeriod;


	public final Integer getGamePeriod() {
		return gamePeriod;
	}


	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof ProfileResponse) {
				if (Intrinsics.areEqual(gamePeriod, ((ProfileResponse) o).gamePeriod)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns the Integer's own hash, which for an Integer is its value, so 30 gives 30; null
	 * gives 0.
	 */
	@Override
	public int hashCode() {
		Integer num = this.gamePeriod;
		if (num != null) {
			return num.hashCode();
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ProfileResponse(gamePeriod=");
		sb.append(this.gamePeriod);
		sb.append(")");
		return sb.toString();
	}
}
