/*
 * Wraps web3j key helpers: creating an EC key pair, rendering its private key as hex and deriving
 * its 0x-prefixed address.
 */
package io.fenlenix.neeogames.model.security;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;

import timber.log.Timber;

public class WalletKeys {
    public String toPrivateKeyHex(ECKeyPair keyPair) {
        // toString(16) gives lowercase hex without leading zeros, so the string can be shorter
        // than 64 characters.
        return keyPair.getPrivateKey().toString(16);
    }

    public String toAddress(ECKeyPair pair) {
        return "0x" + Keys.getAddress(pair);
    }

    public ECKeyPair createKeyPair() {
        ECKeyPair keyPair = null;
        try {
            keyPair = Keys.createEcKeyPair();
        } catch (Exception e) {
            // After logging, null is returned, so callers must handle a null pair.
            Timber.e(e);
        }
        return keyPair;
    }
}
