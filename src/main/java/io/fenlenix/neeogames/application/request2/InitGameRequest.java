/*
 * Immutable request body that Gson writes as JSON of the form {"gameId": ..., "data": {"lang":
 * ...}}, with the serialized names fixing the keys. The outer request holds a game id and a nested
 * InitGameData carrying one language string. Both classes compare and hash by value over all their
 * fields, so two requests built from equal strings are equal.
 */
package io.fenlenix.neeogames.application.request2;

import app.jvm.collections.j;

import com.google.gson.annotations.SerializedName;

public final class InitGameRequest {

	@SerializedName(value = "gameId")
	private final String gameId;

	@SerializedName(value = "data")
	private final InitGameData data;

	public InitGameRequest(String gameId, InitGameData data) {
		j.b(gameId, "gameId");
		j.b(data, "data");
		this.gameId = gameId;
		this.data = data;
	}

	/**
	 * Nested payload serialized under the "data" key; its toString labels it Data rather than
	 * InitGameData.
	 */
	public static final class InitGameData {

		@SerializedName(value = "lang")
		private final String lang;

		public InitGameData(String lang) {
			j.b(lang, "lang");
			this.lang = lang;
		}

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof InitGameData) {
                    InitGameData other = (InitGameData) obj;
                    if (j.a((Object) lang, (Object) other.lang)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String lang = this.lang;
            return lang != null ? lang.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Data(lang=" + this.lang + ")";
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InitGameRequest) {
                InitGameRequest other = (InitGameRequest) obj;
                if (j.a((Object) this.gameId, (Object) other.gameId) && j.a(this.data, other.data)) {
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
        // Combines the field hashes as 31 times the gameId hash plus the data hash, with a null
        // field counting as 0; data's hash is its lang hash, so equal requests hash alike.
        int result = (gameId != null ? gameId.hashCode() : 0) * 31;
        InitGameData data = this.data;
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InitGameRequest(gameId=" + this.gameId + ", data=" + this.data + ")";
    }
}
