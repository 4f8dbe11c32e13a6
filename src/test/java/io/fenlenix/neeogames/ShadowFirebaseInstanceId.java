package io.fenlenix.neeogames;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * FirebaseInstanceId as on a device without Google Play services: the instance is there, its token
 * request fails. The real one would ask Google's servers for the token; under Robolectric, where
 * the AAR manifests that register it are not merged, there is no instance at all.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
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
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
