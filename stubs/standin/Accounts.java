/*
 * Part of the stand-ins for the app's remote services: what the backend stand-in asks the sign-in
 * stand-in (in place of AWS Cognito), as the real backend checks a user pool's access tokens.
 */
package standin;

public interface Accounts {

    /** The user name (the phone number) an access token was issued to. */
    String userOf(String accessToken) throws Refused;

    /** Whether a confirmed user has this phone number. */
    boolean exists(String phone);

    /** A user attribute such as custom:full_name or custom:wallet, or null. */
    String attribute(String phone, String name);

    /** User names are phone numbers; spaces, dashes and brackets don't count. */
    static String canonical(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s\\-()]", "");
    }

    final class Refused extends Exception {
        public final boolean expired;

        public Refused(boolean expired, String message) {
            super(message);
            this.expired = expired;
        }
    }
}
