/*
 * Stand-in for AWS Cognito User Pools (the cognito-idp service behind
 * application/di/AppModule.provideCognitoUserPool and model/repository/CognitoAuthManager).
 * The served AWS SDK (aws-android-sdk-cognitoidentityprovider 2.16.13) stays and talks to this
 * server on loopback in the service's own wire protocol: JSON POSTs with
 * X-Amz-Target: AWSCognitoIdentityProviderService.<Operation>, errors as HTTP 400 with
 * {"__type": "<Exception>", "message": ...}. Served operations: SignUp, ConfirmSignUp,
 * ResendConfirmationCode, InitiateAuth (USER_SRP_AUTH, REFRESH_TOKEN_AUTH), RespondToAuthChallenge
 * (PASSWORD_VERIFIER), ForgotPassword, ConfirmForgotPassword, ChangePassword, GetUser,
 * UpdateUserAttributes, GlobalSignOut. Users live in memory, seeded from ../seed.json ("users").
 * No SMS is sent: each confirmation code is kept (codeFor) and written to the "standin" log.
 */
package standin.cognito;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.Accounts;
import standin.LoopbackServer;
import standin.Seed;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CognitoStandIn extends LoopbackServer implements Accounts {
    private static final String TARGET_PREFIX = "AWSCognitoIdentityProviderService.";
    /**
     * Sign-up confirmation codes and password reset codes both last 24 hours here. The real
     * service keeps a sign-up confirmation code for 24 hours but a forgot-password code for only
     * one hour.
     */
    private static final long CODE_MILLIS = 24 * 3600_000L;
    private static final Set<String> SCHEMA = new HashSet<>(Arrays.asList(
            "email", "email_verified", "phone_number", "phone_number_verified", "name", "locale", "picture",
            "custom:full_name", "custom:country", "custom:wallet", "custom:locale", "custom:photo"));
    private static volatile CognitoStandIn latest;

    private final SecureRandom random = new SecureRandom();
    private final String clientId;
    private final String clientSecret;
    private final String poolName;
    private final String issuer;
    private final Jwt jwt;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Set<String> revoked = new HashSet<>();
    /**
     * Only access and id tokens expire here. Refresh tokens last until GlobalSignOut or reset,
     * unlike Cognito, where they expire after the app client's refresh token validity (30 days by
     * default).
     */
    private long tokenSeconds = 3600;

    /**
     * @param poolId, clientId, clientSecret, region as the app's CognitoUserPool names them
     */
    public CognitoStandIn(JsonObject seed, String poolId, String clientId, String clientSecret, String region)
            throws IOException {
        super("cognito");
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.poolName = poolId.contains("_") ? poolId.split("_", 2)[1] : poolId;
        this.issuer = "https://cognito-idp." + region + ".amazonaws.com/" + poolId;
        byte[] key = new byte[32];
        random.nextBytes(key);
        // Tokens are signed with HS256 under a random key made per instance, so tokens issued by
        // an earlier instance fail to verify. The real service signs with RS256 keys published at
        // the pool's JWKS endpoint.
        this.jwt = new Jwt(key);
        reset(seed);
        latest = this;
        LOG.info("cognito stand-in on " + url() + " (pool " + poolId + ", client " + clientId + ")");
    }

    /** Forgets every user, code and session, and takes the seed's users again. */
    public synchronized void reset(JsonObject seed) {
        users.clear();
        pending.clear();
        refreshTokens.clear();
        revoked.clear();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = new User(Accounts.canonical(o.get("phone").getAsString()), o.get("password").getAsString());
            // A seeded user's sub is a name-based UUID of the canonical phone, so it stays the
            // same across resets. The real service gives each user a random sub.
            user.sub = UUID.nameUUIDFromBytes(user.username.getBytes(UTF8)).toString();
            user.confirmed = o.get("confirmed").getAsBoolean();
            user.attributes.put("custom:full_name", o.get("name").getAsString());
            user.attributes.put("email", o.get("email").getAsString());
            user.attributes.put("phone_number", user.username);
            user.attributes.put("custom:country", o.get("country").getAsString());
            user.attributes.put("custom:wallet", o.get("wallet").getAsString());
            user.attributes.put("custom:locale", o.get("locale").getAsString());
            user.attributes.put("phone_number_verified", String.valueOf(user.confirmed));
            users.put(user.username, user);
            if (!user.confirmed) {
                newCode(user, false);
            }
        }
    }

    /** The last confirmation (or password reset) code sent to this phone by the latest stand-in. */
    public static String codeFor(String phone) {
        CognitoStandIn standIn = latest;
        if (standIn == null) {
            return null;
        }
        synchronized (standIn) {
            User user = standIn.users.get(Accounts.canonical(phone));
            return user == null ? null : user.code;
        }
    }

    /** Lifetime of the access and id tokens issued from now on (the service's default: 3600 s). */
    public synchronized void setTokenSeconds(long seconds) {
        tokenSeconds = seconds;
    }

    // region Accounts (for the backend stand-in)

    @Override
    public synchronized String userOf(String accessToken) throws Refused {
        try {
            return userOfAccessToken(accessToken).username;
        } catch (Fault fault) {
            throw new Refused(fault.getMessage().contains("expired"), fault.getMessage());
        }
    }

    @Override
    public synchronized boolean exists(String phone) {
        User user = users.get(Accounts.canonical(phone));
        return user != null && user.confirmed;
    }

    @Override
    public synchronized String attribute(String phone, String name) {
        User user = users.get(Accounts.canonical(phone));
        return user == null ? null : user.attributes.get(name);
    }

    // endregion

    @Override
    protected void handle(Exchange exchange) throws IOException {
        String target = exchange.header("X-Amz-Target");
        exchange.setHeader("x-amzn-RequestId", UUID.randomUUID().toString());
        try {
            if (!"POST".equals(exchange.method()) || target == null || !target.startsWith(TARGET_PREFIX)) {
                throw new Fault("UnknownOperationException", "Unknown operation " + target);
            }
            JsonObject request = new JsonParser().parse(exchange.text()).getAsJsonObject();
            JsonObject result;
            synchronized (this) {
                result = dispatch(target.substring(TARGET_PREFIX.length()), request);
            }
            exchange.send(200, "application/x-amz-json-1.1", result.toString());
        } catch (Fault fault) {
            JsonObject error = new JsonObject();
            error.addProperty("__type", fault.type);
            error.addProperty("message", fault.getMessage());
            exchange.setHeader("x-amzn-ErrorType", fault.type);
            exchange.send(400, "application/x-amz-json-1.1", error.toString());
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("__type", "SerializationException");
            error.addProperty("message", String.valueOf(e.getMessage()));
            exchange.send(400, "application/x-amz-json-1.1", error.toString());
        }
    }

    private JsonObject dispatch(String operation, JsonObject request) throws Fault {
        switch (operation) {
            case "SignUp":
                return signUp(request);
            case "ConfirmSignUp":
                return confirmSignUp(request);
            case "ResendConfirmationCode":
                return resendConfirmationCode(request);
            case "InitiateAuth":
                return initiateAuth(request);
            case "RespondToAuthChallenge":
                return respondToAuthChallenge(request);
            case "ForgotPassword":
                return forgotPassword(request);
            case "ConfirmForgotPassword":
                return confirmForgotPassword(request);
            case "ChangePassword":
                return changePassword(request);
            case "GetUser":
                return getUser(request);
            case "UpdateUserAttributes":
                return updateUserAttributes(request);
            case "GlobalSignOut":
                return globalSignOut(request);
            default:
                throw new Fault("UnknownOperationException", "Unknown operation " + operation);
        }
    }

    // region Operations

    private JsonObject signUp(JsonObject request) throws Fault {
        String username = client(request, str(request, "Username"), str(request, "SecretHash"));
        if (username.isEmpty()) {
            throw new Fault("InvalidParameterException", "1 validation error detected: Value at 'username' failed to satisfy constraint");
        }
        if (users.containsKey(username)) {
            throw new Fault("UsernameExistsException", "User already exists");
        }
        String password = str(request, "Password");
        checkPassword(password);
        User user = new User(username, password);
        user.sub = UUID.randomUUID().toString();
        setAttributes(user, request.getAsJsonArray("UserAttributes"));
        users.put(username, user);
        JsonObject result = new JsonObject();
        result.addProperty("UserConfirmed", false);
        result.addProperty("UserSub", user.sub);
        result.add("CodeDeliveryDetails", newCode(user, false));
        return result;
    }

    private JsonObject confirmSignUp(JsonObject request) throws Fault {
        User user = existing(client(request, str(request, "Username"), str(request, "SecretHash")));
        if (user.confirmed) {
            throw new Fault("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED");
        }
        checkCode(user, str(request, "ConfirmationCode"), false);
        user.confirmed = true;
        user.attributes.put("phone_number_verified", "true");
        return new JsonObject();
    }

    private JsonObject resendConfirmationCode(JsonObject request) throws Fault {
        User user = existing(client(request, str(request, "Username"), str(request, "SecretHash")));
        if (user.confirmed) {
            throw new Fault("InvalidParameterException", "User is already confirmed.");
        }
        JsonObject result = new JsonObject();
        result.add("CodeDeliveryDetails", newCode(user, false));
        return result;
    }

    private JsonObject initiateAuth(JsonObject request) throws Fault {
        JsonObject params = request.has("AuthParameters") ? request.getAsJsonObject("AuthParameters") : new JsonObject();
        String flow = str(request, "AuthFlow");
        if ("REFRESH_TOKEN_AUTH".equals(flow) || "REFRESH_TOKEN".equals(flow)) {
            String username = refreshTokens.get(str(params, "REFRESH_TOKEN"));
            User user = username == null ? null : users.get(username);
            if (user == null) {
                throw new Fault("NotAuthorizedException", "Invalid Refresh Token");
            }
            // the SDK (2.16.13) sends the client secret itself as SECRET_HASH on refresh
            String secretHash = str(params, "SECRET_HASH");
            client(request, user.username, clientSecret.equals(secretHash) ? secretHash(user.username) : secretHash);
            JsonObject result = new JsonObject();
            result.add("AuthenticationResult", tokens(user, false));
            result.add("ChallengeParameters", new JsonObject());
            return result;
        }
        if (!"USER_SRP_AUTH".equals(flow)) {
            throw new Fault("InvalidParameterException", "Unsupported auth flow " + flow + " for this stand-in");
        }
        String username = client(request, str(params, "USERNAME"), str(params, "SECRET_HASH"));
        User user = users.get(username);
        if (user == null) {
            throw new Fault("UserNotFoundException", "User does not exist.");
        }
        String a = str(params, "SRP_A");
        if (a == null || new BigInteger(a, 16).mod(Srp.N).signum() == 0) {
            throw new Fault("InvalidParameterException", "SRP_A is missing or not valid");
        }
        Pending started = new Pending(user.username, new BigInteger(a, 16),
                new Srp(poolName, user.username, user.password, user.salt), new byte[64]);
        random.nextBytes(started.secretBlock);
        String session = token(48);
        pending.put(session, started);
        Srp srp = started.srp;
        byte[] secretBlock = started.secretBlock;
        JsonObject challenge = new JsonObject();
        challenge.addProperty("SALT", user.salt.toString(16));
        challenge.addProperty("SRP_B", srp.B.toString(16));
        challenge.addProperty("SECRET_BLOCK", Base64.getEncoder().encodeToString(secretBlock));
        challenge.addProperty("USER_ID_FOR_SRP", user.username);
        challenge.addProperty("USERNAME", user.username);
        JsonObject result = new JsonObject();
        result.addProperty("ChallengeName", "PASSWORD_VERIFIER");
        result.add("ChallengeParameters", challenge);
        result.addProperty("Session", session);
        return result;
    }

    private JsonObject respondToAuthChallenge(JsonObject request) throws Fault {
        if (!"PASSWORD_VERIFIER".equals(str(request, "ChallengeName"))) {
            throw new Fault("InvalidParameterException", "Unsupported challenge " + str(request, "ChallengeName"));
        }
        JsonObject answers = request.getAsJsonObject("ChallengeResponses");
        Pending started = pending.remove(str(request, "Session"));
        if (started == null) {
            throw new Fault("NotAuthorizedException", "Invalid session for the user.");
        }
        User user = existing(client(request, str(answers, "USERNAME"), str(answers, "SECRET_HASH")));
        byte[] claimedBlock = Base64.getDecoder().decode(str(answers, "PASSWORD_CLAIM_SECRET_BLOCK"));
        if (!user.username.equals(started.username) || !MessageDigest.isEqual(started.secretBlock, claimedBlock)) {
            throw new Fault("NotAuthorizedException", "Invalid session for the user.");
        }
        byte[] signature = Base64.getDecoder().decode(str(answers, "PASSWORD_CLAIM_SIGNATURE"));
        if (!started.srp.verify(started.a, poolName, user.username, started.secretBlock, str(answers, "TIMESTAMP"),
                signature)) {
            throw new Fault("NotAuthorizedException", "Incorrect username or password.");
        }
        if (!user.confirmed) {
            throw new Fault("UserNotConfirmedException", "User is not confirmed.");
        }
        JsonObject result = new JsonObject();
        result.add("AuthenticationResult", tokens(user, true));
        result.add("ChallengeParameters", new JsonObject());
        return result;
    }

    private JsonObject forgotPassword(JsonObject request) throws Fault {
        User user = existing(client(request, str(request, "Username"), str(request, "SecretHash")));
        if (!user.confirmed) {
            throw new Fault("InvalidParameterException",
                    "Cannot reset password for the user as there is no registered/verified email or phone_number");
        }
        JsonObject result = new JsonObject();
        result.add("CodeDeliveryDetails", newCode(user, true));
        return result;
    }

    private JsonObject confirmForgotPassword(JsonObject request) throws Fault {
        User user = existing(client(request, str(request, "Username"), str(request, "SecretHash")));
        checkCode(user, str(request, "ConfirmationCode"), true);
        String password = str(request, "Password");
        checkPassword(password);
        user.setPassword(password);
        return new JsonObject();
    }

    private JsonObject changePassword(JsonObject request) throws Fault {
        User user = userOfAccessToken(str(request, "AccessToken"));
        if (!user.password.equals(str(request, "PreviousPassword"))) {
            throw new Fault("NotAuthorizedException", "Incorrect username or password.");
        }
        String password = str(request, "ProposedPassword");
        checkPassword(password);
        user.setPassword(password);
        return new JsonObject();
    }

    private JsonObject getUser(JsonObject request) throws Fault {
        User user = userOfAccessToken(str(request, "AccessToken"));
        JsonArray attributes = new JsonArray();
        attributes.add(nameValue("sub", user.sub));
        for (Map.Entry<String, String> e : user.attributes.entrySet()) {
            attributes.add(nameValue(e.getKey(), e.getValue()));
        }
        JsonObject result = new JsonObject();
        result.addProperty("Username", user.username);
        result.add("UserAttributes", attributes);
        result.add("MFAOptions", new JsonArray());
        return result;
    }

    private JsonObject updateUserAttributes(JsonObject request) throws Fault {
        User user = userOfAccessToken(str(request, "AccessToken"));
        // Changing phone_number here sends no code and keeps phone_number_verified unless the
        // request sets it, so the delivery list below is always empty. The real service marks an
        // attribute the pool auto-verifies as unverified and sends a code for it.
        setAttributes(user, request.getAsJsonArray("UserAttributes"));
        JsonObject result = new JsonObject();
        result.add("CodeDeliveryDetailsList", new JsonArray());
        return result;
    }

    private JsonObject globalSignOut(JsonObject request) throws Fault {
        User user = userOfAccessToken(str(request, "AccessToken"));
        revoked.addAll(user.accessTokens);
        user.accessTokens.clear();
        for (Iterator<String> it = refreshTokens.values().iterator(); it.hasNext(); ) {
            if (it.next().equals(user.username)) {
                it.remove();
            }
        }
        return new JsonObject();
    }

    // endregion

    // region Rules

    /** Checks ClientId and SECRET_HASH (HmacSHA256 of username + client id under the client secret). */
    private String client(JsonObject request, String username, String secretHash) throws Fault {
        if (!clientId.equals(str(request, "ClientId"))) {
            throw new Fault("ResourceNotFoundException", "User pool client " + str(request, "ClientId") + " does not exist.");
        }
        if (username == null) {
            throw new Fault("InvalidParameterException", "Missing required parameter USERNAME");
        }
        if (secretHash == null || !MessageDigest.isEqual(secretHash(username).getBytes(UTF8), secretHash.getBytes(UTF8))) {
            throw new Fault("NotAuthorizedException", "Unable to verify secret hash for client " + clientId);
        }
        return Accounts.canonical(username);
    }

    private String secretHash(String username) {
        return Base64.getEncoder().encodeToString(
                Srp.hmac(clientSecret.getBytes(UTF8), username.getBytes(UTF8), clientId.getBytes(UTF8)));
    }

    private User existing(String username) throws Fault {
        User user = users.get(username);
        if (user == null) {
            throw new Fault("UserNotFoundException", "Username/client id combination not found.");
        }
        return user;
    }

    /**
     * Only a length of at least 8 is checked here. The real service applies the pool's password
     * policy, which may also require upper case, lower case, digits and symbols.
     */
    private static void checkPassword(String password) throws Fault {
        if (password == null || password.length() < 8) {
            throw new Fault("InvalidPasswordException", "Password did not conform with policy: Password not long enough");
        }
    }

    private void setAttributes(User user, JsonArray attributes) throws Fault {
        Map<String, String> values = new LinkedHashMap<>();
        if (attributes != null) {
            for (JsonElement e : attributes) {
                JsonObject o = e.getAsJsonObject();
                values.put(str(o, "Name"), str(o, "Value"));
            }
        }
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (!SCHEMA.contains(e.getKey())) {
                throw new Fault("InvalidParameterException",
                        "Attributes did not conform to the schema: " + e.getKey() + ": Attribute does not exist in the schema.");
            }
        }
        String phone = values.get("phone_number");
        if (phone != null) {
            phone = Accounts.canonical(phone);
            if (!phone.matches("\\+[0-9]{5,15}")) {
                throw new Fault("InvalidParameterException", "Invalid phone number format.");
            }
            values.put("phone_number", phone);
        }
        user.attributes.putAll(values);
    }

    private JsonObject newCode(User user, boolean reset) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(random.nextInt(10));
        }
        user.code = code.toString();
        user.codeForReset = reset;
        user.codeUntil = System.currentTimeMillis() + CODE_MILLIS;
        String phone = user.attributes.containsKey("phone_number") ? user.attributes.get("phone_number") : user.username;
        LOG.info("cognito stand-in: " + (reset ? "password reset" : "confirmation") + " code for " + user.username
                + " is " + user.code);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("Destination", "+*******" + phone.substring(Math.max(0, phone.length() - 4)));
        delivery.addProperty("DeliveryMedium", "SMS");
        delivery.addProperty("AttributeName", "phone_number");
        return delivery;
    }

    private void checkCode(User user, String code, boolean reset) throws Fault {
        if (user.code == null || user.codeForReset != reset || System.currentTimeMillis() > user.codeUntil) {
            throw new Fault("ExpiredCodeException", "Invalid code provided, please request a code again.");
        }
        // A wrong code can be retried without limit here, while the real service refuses further
        // tries after repeated failures.
        if (!user.code.equals(code)) {
            throw new Fault("CodeMismatchException", "Invalid verification code provided, please try again.");
        }
        user.code = null;
    }

    private User userOfAccessToken(String accessToken) throws Fault {
        JsonObject claims = jwt.verify(accessToken);
        if (claims == null || !"access".equals(str(claims, "token_use"))) {
            throw new Fault("NotAuthorizedException", "Invalid Access Token");
        }
        long now = System.currentTimeMillis() / 1000;
        if (claims.get("exp").getAsLong() <= now) {
            throw new Fault("NotAuthorizedException", "Access Token has expired");
        }
        User user = users.get(str(claims, "username"));
        if (user == null) {
            throw new Fault("UserNotFoundException", "User does not exist.");
        }
        if (revoked.contains(str(claims, "jti"))) {
            throw new Fault("NotAuthorizedException", "Access Token has been revoked");
        }
        return user;
    }

    private JsonObject tokens(User user, boolean withRefreshToken) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject access = new JsonObject();
        access.addProperty("sub", user.sub);
        access.addProperty("event_id", UUID.randomUUID().toString());
        access.addProperty("token_use", "access");
        access.addProperty("scope", "aws.cognito.signin.user.admin");
        access.addProperty("auth_time", now);
        access.addProperty("iss", issuer);
        access.addProperty("exp", now + tokenSeconds);
        access.addProperty("iat", now);
        String jti = UUID.randomUUID().toString();
        user.accessTokens.add(jti);
        access.addProperty("jti", jti);
        access.addProperty("client_id", clientId);
        access.addProperty("username", user.username);
        JsonObject id = new JsonObject();
        id.addProperty("sub", user.sub);
        id.addProperty("aud", clientId);
        id.addProperty("token_use", "id");
        id.addProperty("auth_time", now);
        id.addProperty("iss", issuer);
        id.addProperty("cognito:username", user.username);
        id.addProperty("exp", now + tokenSeconds);
        id.addProperty("iat", now);
        for (Map.Entry<String, String> e : user.attributes.entrySet()) {
            id.addProperty(e.getKey(), e.getValue());
        }
        JsonObject result = new JsonObject();
        result.addProperty("AccessToken", jwt.sign(access));
        result.addProperty("ExpiresIn", tokenSeconds);
        result.addProperty("TokenType", "Bearer");
        result.addProperty("IdToken", jwt.sign(id));
        if (withRefreshToken) {
            String refresh = token(96);
            refreshTokens.put(refresh, user.username);
            result.addProperty("RefreshToken", refresh);
        }
        return result;
    }

    // endregion

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static JsonObject nameValue(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", name);
        o.addProperty("Value", value);
        return o;
    }

    private static String str(JsonObject o, String field) {
        return Seed.text(o, field);
    }

    private static final class User {
        final String username;
        final Map<String, String> attributes = new LinkedHashMap<>();
        String sub;
        String password;
        BigInteger salt;
        boolean confirmed;
        String code;
        boolean codeForReset;
        long codeUntil;
        /** ids (jti) of the access tokens issued since the last global sign-out */
        final Set<String> accessTokens = new HashSet<>();

        User(String username, String password) {
            this.username = username;
            setPassword(password);
        }

        void setPassword(String password) {
            this.password = password;
            this.salt = Srp.newSalt();
        }
    }

    /** A sign-in between InitiateAuth and RespondToAuthChallenge. */
    private static final class Pending {
        final String username;
        final BigInteger a;
        final Srp srp;
        final byte[] secretBlock;

        Pending(String username, BigInteger a, Srp srp, byte[] secretBlock) {
            this.username = username;
            this.a = a;
            this.srp = srp;
            this.secretBlock = secretBlock;
        }
    }

    private static final class Fault extends Exception {
        final String type;

        Fault(String type, String message) {
            super(message);
            this.type = type;
        }
    }
}
