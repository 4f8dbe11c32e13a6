package io.fenlenix.neeogames.application.di;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;

import io.fenlenix.neeogames.application.data.auth.CognitoErrorHandler;

import java.security.Security;

public final class AppModule {

    /**
     * The system property neeo.cognito.endpoint, when set, points the pool at another service
     * endpoint (a run on this machine sets it to the sign-in stand-in); otherwise the region's.
     */
    public final CognitoUserPool provideCognitoUserPool(Context context, Regions cognitoRegion) {
        String endpoint = System.getProperty("neeo.cognito.endpoint");
        if (endpoint != null) {
            AmazonCognitoIdentityProviderClient client = new AmazonCognitoIdentityProviderClient(new AnonymousAWSCredentials(), new ClientConfiguration());
            client.setRegion(Region.getRegion(cognitoRegion));
            client.setEndpoint(endpoint);
            CognitoUserPool pool = new CognitoUserPool(context, "YOUR_USER_POOL_ID", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", client);
            // The pool's token cache is encrypted with a key from the AndroidKeyStore. Where there is
            // none (a run on this machine), it keeps the tokens in memory instead of dropping them.
            pool.setPersistenceEnabled(Security.getProvider("AndroidKeyStore") != null);
            return pool;
        }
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
