/*
 * Immutable load request that Gson writes as {"gameId": ..., "data": {"level": n, "data":
 * [{"opened": bool, "playing": int}, ...]}}. LoadGameRequest wraps a LoadGameData, which pairs a
 * level number with a list of LevelData entries. Each entry holds an opened flag and an integer
 * playing value. All three classes implement value equality and hashing over every field, and the
 * list is compared element by element through LevelData.equals.
 */
package io.fenlenix.neeogames.application.request2;

import app.jvm.collections.j;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LoadGameRequest {

    @SerializedName(value = "gameId")
    private final String gameId;
    @SerializedName(value = "data")
    private final LoadGameData data;

    public LoadGameRequest(String gameId, LoadGameData data) {
        j.b(gameId, "gameId");
        j.b(data, "data");
        this.gameId = gameId;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoadGameRequest) {
                LoadGameRequest other = (LoadGameRequest) obj;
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
        int result = (gameId != null ? gameId.hashCode() : 0) * 31;
        LoadGameData data = this.data;
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LoadGameRequest(gameId=" + this.gameId + ", data=" + this.data + ")";
    }

    public static final class LoadGameData {
        @SerializedName(value = "level")
        private final int level;
        @SerializedName(value = "data")
        private final List<LevelData> data;

        public LoadGameData(int level, List<LevelData> data) {
            j.b(data, "data");
            this.level = level;
            this.data = data;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadGameData) {
                    LoadGameData other = (LoadGameData) obj;
                    if (this.level == other.level && j.a(this.data, other.data)) {
                        return true;
                    }
                }

                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Level is an int, so it enters the hash directly: level 3 with an empty list gives
            // 3*31 + 1 = 94, since an empty List hashes to 1.
            int result = this.level * 31;
            List<LevelData> data = this.data;
            return result + (data != null ? data.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Data(level=" + this.level + ", data=" + this.data + ")";
        }

        public static final class LevelData {

            @SerializedName(value = "opened")
            private final boolean opened;
            @SerializedName(value = "playing")
            private final int playing;

            public LevelData(boolean opened, int playing) {
                this.opened = opened;
                this.playing = playing;
            }

            /**
             * The form GameResponseParser builds levels with: playing true is sent as 1, false as 0.
             */
            public LevelData(boolean opened, boolean playing) {
                this(opened, playing ? 1 : 0);
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof LevelData) {
                        LevelData other = (LevelData) obj;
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
                // openedHash is already 1 or 0 and the branch sets 1 to 1, so the result is 31
                // when opened plus playing: opened true with playing 1 gives 32, opened false with
                // playing 1 gives 1.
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
    }
}
