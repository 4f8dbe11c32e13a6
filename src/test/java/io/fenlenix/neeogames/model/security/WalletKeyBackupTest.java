/*
 * Backs up a newly generated wallet key for a phone number, then reads the raw file to check that
 * the plain hex is absent. It then loads the key back and compares both the hex and the derived
 * address. A phone with no backup file must fail to load.
 */
package io.fenlenix.neeogames.model.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.gson.Gson;

import io.fenlenix.neeogames.model.error.NoBackupedPrivateKey;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.web3j.crypto.ECKeyPair;

/** Profile's export and import of the wallet key: a Blowfish-encrypted file on external storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WalletKeyBackupTest {
    private final WalletKeyStore store = new WalletKeyStore(new Gson());

    @Before
    public void mountExternalStorage() {
        // Each test starts with external storage mounted, because the backup file is written
        // there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void backedUpKeyIsStoredEncryptedAndRestoresTheSameWallet() throws Exception {
        WalletKeys keys = new WalletKeys();
        ECKeyPair pair = keys.createKeyPair();
        String privateKey = keys.toPrivateKeyHex(pair);

        store.backupPrivateKey("+79123456789", privateKey);

        // The backup sits under the external storage root as NeeoPlayE/ followed by the phone
        // number, "+" included.
        File backup = new File(Environment.getExternalStorageDirectory(), "NeeoPlayE/+79123456789");
        String content = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8);
        assertTrue(content.contains("ap-northeast-1"));
        // The file must contain the marker text and must not contain the private key hex as it was
        // written.
        assertFalse(content.contains(privateKey));

        String restored = store.loadPrivateKey("+79123456789");
        assertEquals(privateKey, restored);
        // The restored hex is parsed as a base-16 number into a new key pair, whose address must
        // match the generated one.
        assertEquals(keys.toAddress(pair), keys.toAddress(ECKeyPair.create(new BigInteger(restored, 16))));
    }

    @Test
    public void phoneWithoutBackupFails() {
        assertThrows(NoBackupedPrivateKey.class, () -> store.loadPrivateKey("+10000000000"));
    }
}
