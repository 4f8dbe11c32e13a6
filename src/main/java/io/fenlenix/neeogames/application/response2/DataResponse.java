/*
 * Response model that Gson fills by reflection from JSON such as {"gameId": ..., "data": ...}; the
 * fields have no setters and no constructor takes them. Each data field is kept as a raw
 * JsonElement, so its structure is not checked when the response is parsed and is only reachable
 * through getData(). The nested types follow the same pattern for level entries, typed envelopes
 * and reason/message pairs. All of them compare and hash by value over their fields.
 */
package io.fenlenix.neeogames.application.response2;

import app.jvm.collections.j;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

public final class DataResponse {

	@SerializedName(value = "gameId")
	private String gameId;

	/**
	 * JsonElement equality compares JSON trees by content, so two responses with the same parsed
	 * data are equal even when they are different objects.
	 */
	@SerializedName(value = "data")
	private JsonElement data;

	public final String getGameId() {
		return this.gameId;
	}

	public final JsonElement getData() {
		return this.data;
	}

	/**
	 * Level entry whose level is a boxed Integer, so it stays null when the JSON has no level key.
	 */
	public static final class LevelResponse {

		@SerializedName(value = "level")
		private Integer level;

		@SerializedName(value = "data")
		private JsonElement data;

		public final JsonElement getData() {
			return this.data;
		}

		/**
		 * Per-level state read from a JSON boolean and a JSON number; a missing playing key leaves
		 * it at 0 and a missing opened key leaves it false.
		 */
		public static final class LevelProgress {

			@SerializedName(value = "opened")
			private boolean opened;

			@SerializedName(value = "playing")
			private int playing;

			public final int getPlaying() {
				return this.playing;
			}

	        @Override
	        public boolean equals(Object obj) {
	            if (this != obj) {
	                if (obj instanceof LevelProgress) {
	                    LevelProgress other = (LevelProgress) obj;
	                    if (this.opened == other.opened && this.playing == other.playing) {
	                        return true;
	                    }
	                }
	                return false;
	            }
	            return true;
	        }

	        @Override
	        public int hashCode() {
	            // Same formula as the request-side LevelData: opened true with playing 2 gives 31
	            // + 2 = 33.
	            int openedHash = this.opened ? 1 : 0;
	            byte trueHash = 1;
	            if (openedHash != 0) {
	                openedHash = trueHash;
	            }

	            return (openedHash * 31 + this.playing);
	        }

	        @Override
	        public String toString() {
	            return "LevelData(opened=" + this.opened + ", playing=" + this.playing + ")";
	        }
	    }

	    @Override
	    public boolean equals(Object obj) {
	        if (this != obj) {
	            if (obj instanceof LevelResponse) {
	                LevelResponse other = (LevelResponse) obj;
	                if (j.a(this.level, other.level)
	                        && j.a(this.data, other.data)) {
	                    return true;
	                }
	            }
	            return false;
	        }
	        return true;
	    }

	    @Override
	    public int hashCode() {
	        Integer level = this.level;
	        // A null level contributes 0, exactly as a level of 0 does, so those two hash alike
	        // even though equals tells them apart.
	        int result = (level != null ? level.hashCode() : 0) * 31;
	        JsonElement data = this.data;
	        return result + (data != null ? data.hashCode() : 0);
	    }

	    @Override
	    public String toString() {
	        return "LevelData(level=" + this.level + ", data=" + this.data + ")";
	    }
	}

	/**
	 * Typed envelope: a string tag returned by getType() alongside the untyped data element;
	 * equality needs both to match.
	 */
	public static final class ResponseData {

		@SerializedName(value = "type")
		private String type;

		@SerializedName(value = "data")
		private JsonElement data;

		public final String getType() {
			return this.type;
		}

		public final JsonElement getData() {
			return this.data;
		}

	    @Override
	    public boolean equals(Object obj) {
	        if (this != obj) {
	            if (obj instanceof ResponseData) {
	                ResponseData other = (ResponseData) obj;
	                if (j.a((Object) this.type, (Object) other.type)
	                        && j.a(this.data, other.data)) {
	                    return true;
	                }
	            }
	            return false;
	        }
	        return true;
	    }

	    @Override
	    public int hashCode() {
	        String type = this.type;
	        int result = (type != null ? type.hashCode() : 0) * 31;
	        JsonElement data = this.data;
	        return result + (data != null ? data.hashCode() : 0);
	    }

	    @Override
	    public String toString() {
	        return "Data(type=" + this.type + ", data=" + this.data + ")";
	    }

	    /**
	     * Reason and message pair; only reason has a getter, while equals, hashCode and toString
	     * cover both fields.
	     */
	    public static final class OtherData {

	        @SerializedName(value = "reason")
	        private String reason;

	        @SerializedName(value = "message")
	        private String message;

	        public final String getReason() {
	            return this.reason;
	        }

	        @Override
	        public boolean equals(Object obj) {
	            if (this != obj) {
	                if (obj instanceof OtherData) {
	                    OtherData other = (OtherData) obj;
	                    if (j.a((Object) this.reason, (Object) other.reason)
	                            && j.a((Object) this.message, (Object) other.message)) {
	                        return true;
	                    }
	                }
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			String reason = this.reason;
			int result = (reason != null ? reason.hashCode() : 0) * 31;
			String message = this.message;
			return result + (message != null ? message.hashCode() : 0);
		}

		@Override
		public String toString() {
			return "OtherData(reason=" + this.reason + ", message=" + this.message + ")";
		}

	}

}

@Override
public boolean equals(Object obj) {
	if (this != obj) {
		if (obj instanceof DataResponse) {
			DataResponse other = (DataResponse) obj;
			if (j.a((Object) this.gameId, (Object) other.gameId)
					&& j.a(this.data, other.data)) {
				return true;
			}
		}
		return false;
	}
	return true;
}

@Override
public int hashCode() {
	String gameId = this.gameId;
	// Hash is 31 times the gameId hash plus the JsonElement hash, each null counting as 0,
	// matching the two fields equals compares.
	int result = (gameId != null ? gameId.hashCode() : 0) * 31;
	JsonElement data = this.data;
	return result + (data != null ? data.hashCode() : 0);
}

@Override
public String toString() {
	return "DataResponse(gameId=" + this.gameId + ", data=" + this.data + ")";
}
}
