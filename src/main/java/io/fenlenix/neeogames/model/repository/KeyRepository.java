package io.fenlenix.neeogames.model.repository;

import io.a.p;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.api.response.ActivateKeyResponse;
import io.fenlenix.neeogames.application.api.response.SubscriptionResponse;
import io.fenlenix.neeogames.application.storage.UserPreferences;

public final class KeyRepository {
    private final UserPreferences preferences;
    private final RemoteRepository remoteSource;

    /**
     * Passes the id straight to checkKeyForActivation; nothing is read from or written to
     * preferences here.
     */
    public io.a.b_2 activateKey(String keyId) {
        return this.remoteSource.checkKeyForActivation(keyId);
    }

    public p<ActivateKeyResponse> verifyPurchase(String keyValue, com.android.billingclient.api.j purchase) {
        return this.remoteSource.activateKeyForPurchase(keyValue, purchase);
    }

    /**
     * Reads and writes go through the valid-until preference pair (getValidUntil /
     * saveValidUntil).
     */
    public Long getKeyTimestamp() {
        return this.preferences.getValidUntil();
    }

    public void setKeyTimestamp(Long value) {
        this.preferences.saveValidUntil(value);
    }

    /**
     * Delegates to checkKeyForActivationByValue; no stored key preference is cleared here.
     */
    public io.a.b_2 revokeKey(String keyValue) {
        return this.remoteSource.checkKeyForActivationByValue(keyValue);
    }

    public KeyRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        this.preferences = prefs;
        this.remoteSource = remoteDataSource;
    }

    /**
     * Returns the value read by getActivationKey.
     */
    public String getStoredKeyValue() {
        return this.preferences.getActivationKey();
    }

    /**
     * Returns the value read by getActivationKeyValue.
     */
    public String getStoredKeyId() {
        return this.preferences.getActivationKeyValue();
    }

    public void setStoredKeyId(String value) {
        this.preferences.setActivationKey(value);
    }

    /**
     * Calls getSubscriptionStatus on the remote source.
     */
    public p<SubscriptionResponse> fetchAvailableProducts() {
        return this.remoteSource.getSubscriptionStatus();
    }

    public void setStoredKeyValue(String value) {
        this.preferences.setActivationKeyValue(value);
    }
}
