/*
 * Forwards a key purchase to the remote repository: buyKey passes the key id to confirmPurchaseKey
 * and returns that Completable unchanged.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.repository.RemoteRepository;

public final class KeyPurchaseRepository {
    private final RemoteRepository remoteSource;

    public KeyPurchaseRepository(RemoteRepository remoteDataSource) {
        this.remoteSource = remoteDataSource;
    }

    public io.reactivex.Completable buyKey(String keyIdToPurchase) {
        return this.remoteSource.confirmPurchaseKey(keyIdToPurchase);
    }
}
