/*
 * Converts Cognito user details into a UserProfileModel by reading three entries from the details'
 * attribute map: full name, phone number and photo. map is only an alias for toProfile.
 */
package io.fenlenix.neeogames.model.security;

import app.jvm.collections.j;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;

import io.fenlenix.neeogames.model.domain.UserProfileModel;

import java.util.Map;

public final class UserDetailsMapper {
    public final UserProfileModel toProfile(CognitoUserDetails details) {
        j.b(details, "details");
        CognitoUserAttributes it = details.getAttributes();
        j.a((Object) it, "details.attributes");
        Map<String, String> attributes = it.getAttributes();
        // Map.get returns null for any attribute the user lacks, and that null is passed into the
        // profile unchanged.
        String str = attributes.get("custom:full_name");
        String str2 = attributes.get("phone_number");
        String str3 = attributes.get("custom:photo");
        return new UserProfileModel(str, str2, str3);
    }

    public final UserProfileModel map(CognitoUserDetails details) {
        return toProfile(details);
    }
}
