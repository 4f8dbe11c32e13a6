/*
 * Keeps wallet keys in UserPreferences and creates new ones. generateKeyPair makes a key pair with
 * WalletKeys, stores the private key as hex and the address as the public key, and then reads both
 * back from preferences to return them.
 */
package io.fenlenix.neeogames.model.repository;

import kotlin.Pair;
import io.fenlenix.neeogames.application.storage.UserPreferences;
import io.fenlenix.neeogames.model.security.CryptKeyService;
import io.fenlenix.neeogames.model.security.WalletKeys;

import java.util.concurrent.Callable;

import org.web3j.crypto.ECKeyPair;

public final class WalletKeyManager {
    private final UserPreferences prefs;
    private final CryptKeyService cryptKeyService;

    public final String getPrivateKey() {
        return this.prefs.getPrivateKey();
    }

    public final void setPrivateKey(String it) {
        this.prefs.setPrivateKey(it);
    }

    public final void saveAccount(String phone, String privateKey) {
        this.prefs.savePrivateKey(phone, privateKey);
    }

    public final String getPublicKey() {
        return this.prefs.getPublicKey();
    }

    public final void setPublicKey(String it) {
        this.prefs.setPublicKey(it);
    }

    /**
     * Lazy: each subscription makes and stores a new pair, replacing the stored keys. It emits a
     * Pair of the address first and the private key hex second.
     */
    public final io.reactivex.Single<Pair<String, String>> generateKeyPair() {

        return (io.reactivex.Single) new io.reactivex.internal.operators.single.SingleFromCallable<>((Callable) (new Callable()  {
            public final Pair<String, String> generate()  {
                WalletKeys walletKeys = new WalletKeys();
                ECKeyPair keyPair = walletKeys.createKeyPair();
                // The returned values are read back from preferences rather than taken from the
                // key pair directly.
                setPrivateKey(walletKeys.toPrivateKeyHex(keyPair));
                setPublicKey(walletKeys.toAddress(keyPair));

                String publicKey = getPublicKey();
                // A null value read back is thrown here, and the Single passes it on to the
                // subscriber as an error.
                if (publicKey == null) {
                    throw new NullPointerException();
                }

                String privateKey = getPrivateKey();
                if (privateKey == null) {
                    throw new NullPointerException();
                }

                return new Pair<String, String>(publicKey, privateKey);
            }

            @Override
            public Object call()  {
                return generate();
            }
        } ));
    }

    public WalletKeyManager(UserPreferences prefs, CryptKeyService cryptKeyService) {
        this.prefs = prefs;
        this.cryptKeyService = cryptKeyService;
    }
}
