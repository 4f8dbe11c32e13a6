/*
 * Stateless Function that reads the "phone_number" attribute from Cognito user details.
 * WalletViewModel maps the fetched details through it to get the phone number that keys the
 * private key backup.
 */
package io.fenlenix.neeogames.model.interactor;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class PhoneNumberExtractor implements Function {
    public static final PhoneNumberExtractor INSTANCE = new PhoneNumberExtractor();

    PhoneNumberExtractor() {
    }

    @Override
    public Object apply(Object o) {
        return getPhoneNumber((CognitoUserDetails) o);
    }

    public final String getPhoneNumber(CognitoUserDetails it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        CognitoUserAttributes attributes = it.getAttributes();
        Intrinsics.checkExpressionValueIsNotNull(attributes, "it.attributes");
        Object obj = attributes.getAttributes().get("phone_number");
        // A missing attribute throws a NullPointerException, which inside an RxJava map becomes an
        // error of the stream.
        if (obj != null) {
            return (String) obj;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
