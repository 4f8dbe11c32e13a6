/*
 * Part of the stand-ins for the app's remote services: reads their data file, seed.json (next to
 * this file in stubs/standin/, or on the classpath as /standin/seed.json).
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class Seed {
    private Seed() {
    }

    public static JsonObject load() throws IOException {
        InputStream in = Seed.class.getResourceAsStream("/standin/seed.json");
        if (in == null) {
            File file = new File(System.getProperty("user.dir"), "stubs/standin/seed.json");
            if (!file.isFile()) {
                throw new IOException("stand-in seed not found: " + file);
            }
            in = new FileInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, LoopbackServer.UTF8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** Seed times are days relative to the start (-2.5 = two and a half days ago), in epoch millis. */
    public static long at(long now, JsonObject o, String field) {
        return now + Math.round(o.get(field).getAsDouble() * 86_400_000L);
    }

    public static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
