package io.fenlenix.neeogames.model.interactor;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;

final class PhoneNumberExtractor implements io.a.d.f_2 {
    public static final PhoneNumberExtractor INSTANCE = new PhoneNumberExtractor();

    PhoneNumberExtractor() {
    }

    @Override
    public Object a(Object o) {
        return getPhoneNumber((CognitoUserDetails) o);
    }

    /**
     * The phone number is never replaced by a default. If phone_number is absent and the call
     * below returns, throw null raises NullPointerException.
     */
    public final String getPhoneNumber(CognitoUserDetails it) {
        b.f.b.j.b(it, "it");
        CognitoUserAttributes attributes = it.a();
        b.f.b.j.a(attributes, "it.attributes");
        Object obj = attributes.a().get("phone_number");
        if (obj != null) {
            return (String) obj;
        }
        b.f.b.j.a();
        throw null;
    }
}
