/*
 * Checks the profile page of a signed-in user: the shown name and phone, a new photo, and the
 * private key screen's export and import. The photo path replays the activity results by hand: a
 * picked file URI answers the chooser, then a real CropImageActivity is built on the crop intent
 * and its result code and intent are fed back. The key path writes the key into UserPreferences
 * directly to play a device that holds it and exports it. It then clears the key and expects the
 * import to bring back the same value.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.eth.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile shows the user, takes a new photo through the crop and upload, and shows, exports and imports the private key. */
public class ProfileJobTest extends JobGestures {
    /**
     * A 64-character hex value set as the device's private key; the import must bring back exactly
     * this string.
     */
    private static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";

    @Test
    public void photoAndPrivateKey() throws Exception {
        signedIn(AIKO, "Neeo-pass-1");
        tab(R.id.actionProfile);
        assertEquals("Aiko Tanaka", this.<TextView>view(R.id.profileNameTv).getText().toString());
        assertEquals(AIKO, this.<TextView>view(R.id.profilePhoneTv).getText().toString());

        tap(R.id.photoContainer);
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture()));
        // Settling after the chooser's result lets the app start the crop request that is read
        // next.
        settle();
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // setup runs the cropper on the crop intent so it produces its own result code and intent,
        // which are handed back as if it had finished.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        settleUntil("the photo uploaded", () -> standin.StandIns.backend().photoOf(AIKO) != null);
        // The add-photo icon leaves the profile once the uploaded photo is shown.
        settleUntil("the profile showing it", () -> find(R.id.addPhotoIv) == null);

        // This phone holds Aiko's wallet key, as after her sign-up on it; its storage is there and may be used.
        UserPreferences device = new UserPreferences(context(), new Gson());
        device.setPrivateKey(KEY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and both storage permissions are set before the key screen opens, so
        // export and import are not stopped by storage state or permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.button);
        assertEquals(KEY, this.<TextView>view(R.id.privateKeyTv).getText().toString());
        tap(R.id.keyOperationButton);
        assertEquals(context().getString(R.string.successfully_exported_key), ShadowToast.getTextOfLatestToast());
        tap(R.id.closeIv);

        // Another phone: no key on it, only the backup.
        device.setPrivateKey("");
        tap(R.id.button);
        assertNull(find(R.id.privateKeyTv));
        tap(R.id.keyOperationButton);
        assertEquals(context().getString(R.string.successfully_imported_key), ShadowToast.getTextOfLatestToast());
        assertEquals(KEY, device.getPrivateKey());
        assertEquals(KEY, this.<TextView>view(R.id.privateKeyTv).getText().toString());
    }

    /** A picture in the phone's storage, as a gallery hands it over. */
    private static Uri picture() throws Exception {
        // The bitmap is 400 by 300 in one colour and written at PNG quality 100 into the cache
        // dir; try-with-resources closes the stream before the URI is returned.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(66, 133, 244));
        File file = new File(context().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
