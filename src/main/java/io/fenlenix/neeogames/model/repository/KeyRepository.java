package io.fenlenix.neeogames.model.repository;

import io.reactivex.Single;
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
    public io.reactivex.Completable activateKeyId(String keyId) {
        return this.remoteSource.checkKeyIdForActivation(keyId);
    }

    public Single<ActivateKeyResponse> verifyPurchase(String keyValue, com.android.billingclient.api.Purchase purchase) {
        return this.remoteSource.activateKeyByPurchase(keyValue, purchase);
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
    public io.reactivex.Completable activateKeyValue(String keyValue) {
        return this.remoteSource.checkKeyValueForActivation(keyValue);
    }

    public KeyRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        this.preferences = prefs;
        this.remoteSource = remoteDataSource;
    }

    /**
     * Returns the value read by getActivationKey.
     */
    public String getPendingKeyId() {
        return this.preferences.getActivationKey();
    }

    /**
     * Returns the value read by getActivationKeyValue.
     */
    public String getPendingKeyValue() {
        return this.preferences.getActivationKeyValue();
    }

    public void setPendingKeyId(String value) {
        this.preferences.setActivationKey(value);
    }

    /**
     * Calls getSubscriptionStatus on the remote source.
     */
    public Single<SubscriptionResponse> updateSubscription() {
        return this.remoteSource.updateSubscriptionStatus();
    }

    public void setPendingKeyValue(String value) {
        this.preferences.setActivationKeyValue(value);
    }
}
