/*
 * Backs up and restores a wallet private key as a JSON file on external storage, one file per
 * phone number in the NeeoPlayE folder. storePrivateKey encrypts the key with
 * BlowfishCipher.instance, wraps it with the phone and a fixed region string in a
 * CryptKeyBackupModel and writes it as Gson JSON. loadPrivateKey reverses this after checking that
 * the file exists and that both region and user match. Each public path first requires the
 * external storage state to be "mounted" and otherwise throws IllegalStateException.
 * backupPrivateKey rethrows checked exceptions from storePrivateKey unchecked.
 */
package io.fenlenix.neeogames.model.security;

import android.os.Environment;

import app.jvm.collections.j;

import com.google.gson.Gson;

import io.fenlenix.neeogames.model.domain.CryptKeyBackupModel;
import io.fenlenix.neeogames.model.error.NoBackupedPrivateKey;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class WalletKeyStore {
    /**
     * The companion holds no state, and its constructors do nothing.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Serializes and parses the CryptKeyBackupModel kept in each backup file.
     */
    private final Gson gson;

    public WalletKeyStore(Gson gson) {
        j.b(gson, "gson");
        this.gson = gson;
    }

    public final String loadPrivateKey(String phone) throws IOException, IllegalAccessException, InvocationTargetException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        j.b(phone, "phone");
        // Only the exact "mounted" state passes, so a read-only mount is rejected as well.
        if (!j.a((Object) "mounted", (Object) Environment.getExternalStorageState())) {
            throw new IllegalStateException("Storage not mounted");
        } else if (!hasStoredFile(phone)) {
            // Going through sneakyThrow lets NoBackupedPrivateKey escape whether or not it is a
            // checked exception; the throw keyword never runs and only satisfies the compiler's
            // flow analysis.
            throw WalletKeyStore.<RuntimeException>sneakyThrow(new NoBackupedPrivateKey());
        } else {
            // The file name is the phone string itself, so loading finds only a backup stored
            // under the identical phone string.
            String path = new File(Environment.getExternalStorageDirectory().toString() + "/NeeoPlayE", phone).getPath();
            j.a((Object) path, "file.path");
            String content = readFile(path);
            CryptKeyBackupModel backup = (CryptKeyBackupModel) this.gson.fromJson(content, CryptKeyBackupModel.class);
            // A file whose region differs from the constant written by storePrivateKey is rejected
            // before any decryption.
            if (!j.a((Object) backup.getRegion(), (Object) "ap-northeast-1")) {
                throw new IllegalArgumentException("Region is different");
            } else if (!j.a((Object) backup.getUser(), (Object) phone)) {
                throw new IllegalArgumentException("User is different");
            } else {
                // Only the privateKey field is decrypted, through BlowfishCipher.instance, and the
                // result is returned to the caller.
                return BlowfishCipher.instance.decrypt(backup.getPrivateKey());
            }
        }
    }

    public final void storePrivateKey(String phone, String key) throws Throwable {
        j.b(phone, "phone");
        j.b(key, "key");
        if (j.a((Object) "mounted", (Object) Environment.getExternalStorageState())) {
            // The key is encrypted before serialization, so the JSON on disk holds ciphertext next
            // to the plain phone and region strings.
            CryptKeyBackupModel backup = new CryptKeyBackupModel(BlowfishCipher.instance.encrypt(key), phone, "ap-northeast-1");
            String result = this.gson.toJson(backup);
            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/NeeoPlayE");
            // On the first backup the folder is missing, and mkdirs creates it together with any
            // missing parents.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/NeeoPlayE", phone);
            file.createNewFile();
            // append=false truncates an existing backup for this phone, so each store replaces the
            // previous key instead of adding to it.
            FileOutputStream stream = new FileOutputStream(file, false);
            PrintWriter writer = new PrintWriter((OutputStream) stream);
            writer.write(result);
            writer.flush();
            // PrintWriter does not throw on write errors, so checkError is the only way to learn
            // of a failure; it is read before the streams are closed, and the IOException is
            // thrown only after both are released.
            boolean failed = writer.checkError();
            writer.close();
            stream.close();
            if (failed) {
                throw new IOException("Key backup write failed");
            }
            return;
        }
        throw new IllegalStateException("Storage not mounted");
    }

    public final void backupPrivateKey(String phone, String key) {
        try {
            // Any Throwable, checked or not, is rethrown unchanged, so callers can use this method
            // without a throws clause.
            storePrivateKey(phone, key);
        } catch (Throwable e) {
            throw WalletKeyStore.<RuntimeException>sneakyThrow(e);
        }
    }

    private final String readFile(String path) throws IOException, IllegalAccessException, InvocationTargetException {
        // Reads the entire backup file into one string as UTF-8.
        return FilesKt.readText(new File(path), Charsets.UTF_8);
    }

    private final boolean hasStoredFile(String phone) {
        if (j.a((Object) "mounted", (Object) Environment.getExternalStorageState())) {
            // Existence is decided by scanning the folder listing for a name equal to the phone.
            File[] listFiles = new File(Environment.getExternalStorageDirectory().toString() + "/NeeoPlayE").listFiles();
            // The backup folder does not exist before the first backup
            if (listFiles == null) {
                return false;
            }
            for (File file : listFiles) {
                j.a((Object) file, "file");
                if (j.a((Object) file.getName(), (Object) phone)) {
                    return true;
                }
            }
            return false;
        }
        throw new IllegalStateException("Storage not mounted");
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable propagates as is; at
        // the call sites T is inferred as RuntimeException, which hides its checked type from the
        // compiler.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only forwards to the private constructor; the companion field above is built through it
         * with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
