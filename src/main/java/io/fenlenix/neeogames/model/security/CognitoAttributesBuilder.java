/*
 * Assembles the Cognito attribute set for a user from the caller's name, phone, country id and
 * wallet. Two more values come from the Android Context kept at construction: an email taken from
 * a string resource and the current locale. The Context is read again on each build.
 */
package io.fenlenix.neeogames.model.security;

import android.content.Context;

import app.jvm.collections.j;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui2.AppUtils;

public final class CognitoAttributesBuilder {
    private final Context context;

    public CognitoAttributesBuilder(Context context) {
        j.b(context, "context");
        this.context = context;
    }

    public final CognitoUserAttributes buildUserAttributes(String name, String phone, String countryId, String wallet) {
        j.b(name, "name");
        j.b(phone, "phone");
        j.b(countryId, "countryId");
        j.b(wallet, "wallet");
        CognitoUserAttributes userAttributes = new CognitoUserAttributes();
        userAttributes.addAttribute("custom:full_name", name);
        // The email is not a parameter, so every attribute set built here carries the same
        // neeouser_email resource value.
        userAttributes.addAttribute("email", this.context.getString(R.string.neeouser_email));
        userAttributes.addAttribute("phone_number", phone);
        userAttributes.addAttribute("custom:country", countryId);
        userAttributes.addAttribute("custom:wallet", wallet);
        // The locale is stored in its toString() form as of build time, so a later language change
        // does not alter attribute sets already built.
        String locale = AppUtils.getCurrentLocale(this.context).toString();
        j.a((Object) locale, "getCurrentLocale(context).toString()");
        userAttributes.addAttribute("custom:locale", locale);
        return userAttributes;
    }
}
