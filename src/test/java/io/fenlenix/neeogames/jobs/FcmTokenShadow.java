package io.fenlenix.neeogames.jobs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** FirebaseInstanceId as on a device with Google Play services: it hands this device's FCM token. */
@Implements(FirebaseInstanceId.class)
public class FcmTokenShadow {
    static final String TOKEN = "fcm-token-of-this-device";
    // Its own instance: one made under ShadowFirebaseInstanceId (whose token request fails) keeps that shadow
    private static FirebaseInstanceId instance;

    @Implementation
    protected static FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseInstanceId.class);
        }
        return instance;
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return "fcm-id-of-this-device";
            }

            @Override
            public String getToken() {
                return TOKEN;
            }
        });
    }
}
