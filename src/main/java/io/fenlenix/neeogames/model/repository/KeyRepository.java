/*
 * Exposes key activation, purchase verification and subscription lookups from the remote
 * repository, and reads and writes the stored key id, key value and valid-until timestamp through
 * UserPreferences. Each method is a single delegation with no local state, so results, errors and
 * threading all come from RemoteRepository and UserPreferences. Several methods are aliases:
 * activateKeyId, activateKeyValue and updateSubscription route to activateKey, revokeKey and
 * fetchAvailableProducts. The pending-key accessors route to the stored-key accessors, whose names
 * are crossed against the preferences they touch.
 */
package io.fenlenix.neeogames.model.repository;

import io.reactivex.Single;
import io.fenlenix.neeogames.application.repository.RemoteRepository;
import io.fenlenix.neeogames.application.api.response.ActivateKeyResponse;
import io.fenlenix.neeogames.application.api.response.SubscriptionResponse;
import io.fenlenix.neeogames.application.storage.UserPreferences;

public final class KeyRepository {
    private final UserPreferences preferences;
    private final RemoteRepository remoteSource;

    public io.reactivex.Completable activateKey(String keyId) {
        return this.remoteSource.checkKeyForActivation(keyId);
    }

    /**
     * Passes both the key value and the billing Purchase to activateKeyForPurchase, and the Single
     * yields the server's ActivateKeyResponse.
     */
    public Single<ActivateKeyResponse> verifyPurchase(String keyValue, com.android.billingclient.api.Purchase purchase) {
        return this.remoteSource.activateKeyForPurchase(keyValue, purchase);
    }

    /**
     * Returns the valid-until value kept in preferences, which is the same preference that
     * setKeyTimestamp writes.
     */
    public Long getKeyTimestamp() {
        return this.preferences.getValidUntil();
    }

    public void setKeyTimestamp(Long value) {
        this.preferences.saveValidUntil(value);
    }

    /**
     * Sends the key value, not the id, to checkKeyForActivationByValue; activateKeyValue reaches
     * this method.
     */
    public io.reactivex.Completable revokeKey(String keyValue) {
        return this.remoteSource.checkKeyForActivationByValue(keyValue);
    }

    public KeyRepository(UserPreferences prefs, RemoteRepository remoteDataSource) {
        this.preferences = prefs;
        this.remoteSource = remoteDataSource;
    }

    public String getStoredKeyValue() {
        return this.preferences.getActivationKey();
    }

    public String getStoredKeyId() {
        return this.preferences.getActivationKeyValue();
    }

    public void setStoredKeyId(String value) {
        this.preferences.setActivationKey(value);
    }

    /**
     * Returns the remote subscription status as a Single; updateSubscription reaches this method.
     */
    public Single<SubscriptionResponse> fetchAvailableProducts() {
        return this.remoteSource.getSubscriptionStatus();
    }

    public void setStoredKeyValue(String value) {
        this.preferences.setActivationKeyValue(value);
    }

    // The names SubscriptionManager calls activateKey, revokeKey and fetchAvailableProducts by.

    public io.reactivex.Completable activateKeyId(String keyId) {
        return activateKey(keyId);
    }

    public io.reactivex.Completable activateKeyValue(String keyValue) {
        return revokeKey(keyValue);
    }

    public Single<SubscriptionResponse> updateSubscription() {
        return fetchAvailableProducts();
    }

    // The names SubscriptionManager keeps its pending purchase by. The key id goes with
    // setStoredKeyId / getStoredKeyValue (preference "activation_key") and the key value with
    // setStoredKeyValue / getStoredKeyId (preference "activation_key_value"), so each pair reads back
    // what it wrote.

    public String getPendingKeyId() {
        return getStoredKeyValue();
    }

    public void setPendingKeyId(String value) {
        setStoredKeyId(value);
    }

    public String getPendingKeyValue() {
        return getStoredKeyId();
    }

    public void setPendingKeyValue(String value) {
        setStoredKeyValue(value);
    }
}
