package io.fenlenix.neeogames.application.di;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.regions.Regions;

import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;

public final class AppModule {

    public final CognitoUserPool provideCognitoUserPool(Context context, Regions cognitoRegion) {
        return new CognitoUserPool(
                context,
                "YOUR_USER_POOL_ID",
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET",
                cognitoRegion
        );
    }

    /**
     * Regions.fromName throws IllegalArgumentException for an unknown name, so a typo here fails
     * when the region is provided.
     */
    public final Regions provideCognitoRegion() {
        Regions regions = Regions.fromName("ap-northeast-1");
        return regions;
    }

    public final CognitoErrorHandler provideAccountService() {
        return new CognitoErrorHandler();
    }

}
