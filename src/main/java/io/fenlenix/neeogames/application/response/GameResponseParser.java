/*
 * Translates JSON messages between the app and a running game into UI states, and builds the JSON
 * that the app sends back. Incoming text first goes through parseEnvelope into a DataResponse. Its
 * data field is then turned back into text with String.valueOf and parsed a second time: as a
 * ResponseData message by parseAction, or as level progress by findCompletedIndex. Parse failures
 * are caught and become null internally, then Closed, Resolved or null at the public methods.
 * Outgoing requests name their target by id, with Loader reserved for the initial locale message.
 */
package io.fenlenix.neeogames.application.response;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.fenlenix.neeogames.application.api.response.GameStateResponse;
import io.fenlenix.neeogames.application.request2.InitGameRequest;
import io.fenlenix.neeogames.application.request2.LoadGameRequest;
import io.fenlenix.neeogames.application.response2.DataResponse;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.display.GameModel;
import io.fenlenix.neeogames.screen.ui2.AppUtils;
import io.fenlenix.neeogames.screen.ui.state.ErrorState;
import io.fenlenix.neeogames.screen.ui.state.ListState;

import java.util.ArrayList;

public final class GameResponseParser {
    private final Gson gson;

    public GameResponseParser(Gson gson) {
        this.gson = gson;
    }

    /**
     * Maps the reason of an other message: success gives Reloading, gameComplete gives Cancelled,
     * and fail gives Retrying. Each case re-checks the string with equals, so any other reason, a
     * missing reason or unparsable data gives Resolved; a parse error is also logged.
     */
    private final ErrorState parseResult(JsonElement element) {
        ErrorState result;
        DataResponse.ResponseData.OtherData otherData;
        try {
            otherData = gson.fromJson(element, DataResponse.ResponseData.OtherData.class);
        } catch (Exception ex) {
            UiUtilsKt.logError(ex);
            result = ErrorState.Resolved.instance;
            return result;
        }
        if (otherData != null && otherData.getReason() != null) {
            String reason = otherData.getReason();
            if (reason == null) {
                result = ErrorState.Resolved.instance;
            } else {
                switch (reason.hashCode()) {
                    case -1867169789:
                        if (reason.equals("success")) {
                            result = ErrorState.Reloading.instance;
                        } else {
                            result = ErrorState.Resolved.instance;
                        }
                        break;
                    case -444215477:
                        if (reason.equals("gameComplete")) {
                            result = ErrorState.Cancelled.instance;
                        } else {
                            result = ErrorState.Resolved.instance;
                        }
                        break;
                    case 3135262:
                        if (reason.equals("fail")) {
                            result = ErrorState.Retrying.instance;
                        } else {
                            result = ErrorState.Resolved.instance;
                        }
                        break;
                    default:
                        result = ErrorState.Resolved.instance;
                        break;
                }
            }
        } else {
            result = ErrorState.Resolved.instance;
        }
        return result;
    }

    /**
     * Parses the text of the envelope's data field as a ResponseData message; null input or
     * malformed JSON gives null, and malformed JSON is also logged.
     */
    private final DataResponse.ResponseData parseReceipt(String value) {
        DataResponse.ResponseData result;
        if (value == null) {
            result = null;
        } else {
            try {
                result = gson.fromJson(value, DataResponse.ResponseData.class);
            } catch (Exception ex) {
                result = null;
                UiUtilsKt.logError(ex);
            }
        }
        return result;
    }

    //data response
    private final DataResponse parseEnvelope(String value) {
        DataResponse result;
        if (value == null) {
            result = null;
        } else {
            try {
                result = gson.fromJson(value, DataResponse.class);
            } catch (Exception ex) {
                result = null;
                UiUtilsKt.logError(ex);
            }
        }
        return result;
    }

    /**
     * Works in two passes: the text becomes a LevelResponse, then its data is converted to a
     * LevelProgress array. Any exception in either pass yields null, without logging.
     */
    private final DataResponse.LevelResponse.LevelProgress[] parseItems(String value) {
        DataResponse.LevelResponse.LevelProgress[] result;
        if (value == null) {
            result = null;
        } else {
            try {
                DataResponse.LevelResponse levelResponse = gson.fromJson(value, DataResponse.LevelResponse.class);
                result = gson.fromJson(levelResponse.getData(), DataResponse.LevelResponse.LevelProgress[].class);
            } catch (Exception ex) {
                result = null;
            }
        }
        return result;
    }

    /**
     * The envelope's gameId decides the list state: Loader, the id used by buildLoaderRequest,
     * gives Idle; any other id gives Selected with that id; unparsable text gives Closed.
     */
    public final ListState mapState(String data) {
        ListState state;
        DataResponse r = parseEnvelope(data);
        if (r != null) {
            String gameId = r.getGameId();
            if (gameId.hashCode() == -2013651917 && gameId.equals("Loader"))
                state = ListState.Idle.instance;
            else state = new ListState.Selected(r.getGameId());
        } else {
            state = ListState.Closed.instance;
        }
        return state;
    }

    public final String buildLoaderRequest(Context context) {
        // The string form of the current locale is sent as the language of the Loader init
        // message.
        String lang = AppUtils.getCurrentLocale(context).toString();
        InitGameRequest request = new InitGameRequest("Loader", new InitGameRequest.InitGameData(lang));
        String json = gson.toJson(request);
        return json;
    }

    // Always describes three levels; completed or demo games show all of them.
    public final String buildGameProgressRequest(String gameId, GameModel game) {
        // Worked example for a game that is neither completed nor demo, with level 2: level 1 gets
        // mark true and progress true, level 2 gets mark true and progress false, and level 3 gets
        // both false. For completed or demo games, currentLevel is forced to 3 and every entry has
        // both flags true. Otherwise getLevel is unboxed, so a null level throws.
        boolean isCompleted = !(game.isCompleted() || game.isDemo()) ? false : true;
        int currentLevel = isCompleted ? 3 : game.getLevel();
        ArrayList items = new ArrayList(3);
        int i = 1;
        while (true) {
            boolean isProgress = (i >= currentLevel && !isCompleted) ? false : true;
            boolean isMark = i <= currentLevel;
            items.add(new LoadGameRequest.LoadGameData.LevelData(isMark, isProgress));
            if (i == 3) break;
            else ++i;
        }
        LoadGameRequest request = new LoadGameRequest(gameId, new LoadGameRequest.LoadGameData(currentLevel, items));
        String json = gson.toJson(request);
        return json;
    }

    /**
     * Dispatches on the message type: start gives Dismissed, close gives Hiding, and other
     * delegates to parseResult with the message's own data. An unknown or missing type, or an
     * unparsable envelope or message, gives Resolved.
     */
    public final ErrorState parseAction(String data) {
        ErrorState state;
        DataResponse r = parseEnvelope(data);
        if (r != null) {
            DataResponse.ResponseData message;
            try {
                message = parseReceipt(String.valueOf(r.getData()));
                if (message == null) {
                    return ErrorState.Resolved.instance;
                }
            } catch (Exception ex) {
                return ErrorState.Resolved.instance;
            }
            if ("start".equals(message.getType())) {
                state = ErrorState.Dismissed.instance;
            } else if ("other".equals(message.getType())) {
                return parseResult(message.getData());
            } else if ("close".equals(message.getType())) {
                state = ErrorState.Hiding.instance;
            } else {
                state = ErrorState.Resolved.instance;
            }
        } else {
            state = ErrorState.Resolved.instance;
        }
        return state;
    }

    /**
     * Parses the whole body directly as GameStateResponse, with no envelope step; malformed JSON
     * is logged and gives null.
     */
    public final GameStateResponse parseBody(String body) {
        GameStateResponse result;
        try {
            result = gson.fromJson(body, GameStateResponse.class);
        } catch (Exception ex) {
            UiUtilsKt.logError(ex);
            result = null;
        }
        return result;
    }

    /**
     * The name GameViewModel builds the progress request of a selected game by.
     */
    public final String buildGameRequest(String gameId, GameModel game) {
        return buildGameProgressRequest(gameId, game);
    }

    // Index of the first non-playing level that follows a playing one.
    public final Integer findCompletedIndex(String json) {
        // Example: playing values 1, 1, 0 return 2, since the first two set ready and the third is
        // the first zero after them. Values 0, 0 return null because ready is never set. Null is
        // also returned when the envelope or the item array cannot be parsed.
        DataResponse r = parseEnvelope(json);
        if (r != null) {
            DataResponse.LevelResponse.LevelProgress[] items = parseItems(String.valueOf(r.getData()));
            if (items != null) {
                DataResponse.LevelResponse.LevelProgress item;
                boolean ready = false;
                for (DataResponse.LevelResponse.LevelProgress levelProgress : items) {
                    item = levelProgress;
                    if (item.getPlaying() == 0 && ready)
                        return kotlin.collections.ArraysKt.indexOf(items, levelProgress);
                    if (item.getPlaying() == 1)
                        ready = true;
                }
            }
        }
        return null;
    }
}
