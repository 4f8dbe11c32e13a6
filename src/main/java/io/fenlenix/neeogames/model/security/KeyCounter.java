/*
 * Counts the achieved keys of a KeysModel, treating a null achieved list as zero;
 * getUnusedGameKeysCount returns that same count.
 */
package io.fenlenix.neeogames.model.security;

import app.jvm.collections.j;

import io.fenlenix.neeogames.model.display.AchievedKeyModel;
import io.fenlenix.neeogames.model.display.KeysModel;

import java.util.List;

public final class KeyCounter {
    public final int countKeys(KeysModel keys) {
        j.b(keys, "keys");
        int i;
        List<AchievedKeyModel> achieved = keys.getAchieved();
        // A null list gives 0, the same as an empty one.
        if (achieved != null) {
            i = achieved.size();
        } else {
            i = 0;
        }
        return i;
    }

    public final int getUnusedGameKeysCount(KeysModel keys) {
        return countKeys(keys);
    }
}
