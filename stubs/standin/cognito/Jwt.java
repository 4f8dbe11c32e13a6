/*
 * Part of the stand-in for AWS Cognito User Pools: the JSON Web Tokens it issues (access and id
 * tokens the SDK parses: header.payload.signature, base64url). Signed with HS256 under a key of the
 * stand-in's own, so the backend stand-in can check them through standin.Accounts.
 */
package standin.cognito;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.LoopbackServer;

import java.security.MessageDigest;
import java.util.Base64;

final class Jwt {
    private static final String HEADER = "{\"kid\":\"standin\",\"alg\":\"HS256\"}";

    private final byte[] key;

    Jwt(byte[] key) {
        this.key = key;
    }

    String sign(JsonObject claims) {
        String head = encode(HEADER.getBytes(LoopbackServer.UTF8)) + "." + encode(claims.toString().getBytes(LoopbackServer.UTF8));
        return head + "." + encode(Srp.hmac(key, head.getBytes(LoopbackServer.UTF8)));
    }

    /** The claims of a token this stand-in signed, or null. */
    JsonObject verify(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] expected = Srp.hmac(key, (parts[0] + "." + parts[1]).getBytes(LoopbackServer.UTF8));
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), LoopbackServer.UTF8);
            return new JsonParser().parse(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
