/*
 * Coordinates wallet data and private key storage. Transaction and wallet calls go straight to
 * TransactionRepository. The private key is held by WalletKeyManager, and export and import move
 * it to and from WalletKeyStore, keyed by the Cognito user's phone number. Each export or import
 * fetches the phone number again through getUserPhone, and every stream returned is cold, so
 * nothing happens until subscription.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.fenlenix.neeogames.model.currency.Currency;
import io.fenlenix.neeogames.model.domain.WalletModel;
import io.fenlenix.neeogames.model.display.DisplayTransactionModel;
import io.fenlenix.neeogames.model.error.NoSavedPrivateKey;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.WalletKeyStore;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.Callable;

public final class WalletViewModel {

    private final TransactionRepository walletRepository;
    private final WalletKeyManager cryptKeyRepository;
    private final CognitoAuthManager cognitoRepository;
    private final WalletKeyStore backupService;

    public WalletViewModel(TransactionRepository walletRepository, WalletKeyManager cryptKeyRepository, CognitoAuthManager cognitoRepository, WalletKeyStore backupService) {
        Intrinsics.checkParameterIsNotNull(walletRepository, "walletRepository");
        Intrinsics.checkParameterIsNotNull(cryptKeyRepository, "cryptKeyRepository");
        Intrinsics.checkParameterIsNotNull(cognitoRepository, "cognitoRepository");
        Intrinsics.checkParameterIsNotNull(backupService, "backupService");
        this.walletRepository = walletRepository;
        this.cryptKeyRepository = cryptKeyRepository;
        this.cognitoRepository = cognitoRepository;
        this.backupService = backupService;
    }

    // Accessors used by the anonymous callbacks below.
    public static final WalletKeyManager getCryptKeyRepository(WalletViewModel viewModel) {
        return viewModel.cryptKeyRepository;
    }

    public static final WalletKeyStore getBackupService(WalletViewModel viewModel) {
        return viewModel.backupService;
    }

    /**
     * Fetches Cognito user details and extracts the phone number. A missing phone_number attribute
     * fails this Single with a NullPointerException.
     */
    private final Single<String> getUserPhone() {
        Single phoneSingle = this.cognitoRepository.fetchUserDetails().map((Function) PhoneNumberExtractor.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(phoneSingle, "cognitoRepository.getRem\u2026[CognitoParams.PHONE]!! }");
        return phoneSingle;
    }

    /**
     * Always requests with Currency.NG; the address is passed on as given.
     */
    public final Completable fetchTransactions(String address) {
        return this.walletRepository.requestTransactions(address, Currency.NG);
    }

    public final Observable<WalletModel> observeWallet() {
        return this.walletRepository.observeWallet();
    }

    /**
     * Delegates to refreshWallet and does not touch the saved private key.
     */
    public final void clearWallet() {
        this.walletRepository.refreshWallet();
    }

    /**
     * Reads the saved key at subscription time, so later subscriptions see a key set by importKey.
     * With no key saved, the Single fails with NoSavedPrivateKey.
     */
    public final SingleFromCallable<String> getCryptKey() {
        return new SingleFromCallable<String>(new Callable<String>() {
            @Override
            public final String call() throws Exception {
                String privateKey = WalletViewModel.getCryptKeyRepository(WalletViewModel.this).getPrivateKey();
                if (privateKey != null) {
                    return privateKey;
                }
                throw sneakyThrow(new NoSavedPrivateKey());
            }
        });
    }

    /**
     * Each transaction history emission is converted to display models by TransactionListMapper,
     * and the two strings pass through.
     */
    public final Observable<Triple<List<DisplayTransactionModel>, String, String>> observeTransactions() {
        Observable transactions = this.walletRepository.observeTransactionHistory().map((Function) TransactionListMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(transactions, "walletRepository.getTran\u2026), it.second, it.third) }");
        return transactions;
    }

    public final Completable syncWallet() {
        return this.walletRepository.requestDefaultTransactions();
    }

    /**
     * Backs up the current private key under the user's phone number. The key is read when the
     * action runs, after the phone number arrives. If no key is saved, the Completable fails with
     * a NullPointerException and nothing is written to the key store.
     */
    public final Completable exportKey() {
        Completable backup = getUserPhone().flatMapCompletable((Function) new Function<String, CompletableSource>() {
            @Override
            public final CompletableSource apply(final String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return new CompletableFromAction((Action) new Action() {
                    @Override
                    public final void run() throws Exception {
                        WalletKeyStore keyStore = WalletViewModel.getBackupService(WalletViewModel.this);
                        Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
                        String privateKey = WalletViewModel.getCryptKeyRepository(WalletViewModel.this).getPrivateKey();
                        if (privateKey != null) {
                            keyStore.backupPrivateKey(it, privateKey);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                });
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(backup, "getUserPhone()\n         \u2026          }\n            }");
        return backup;
    }

    /**
     * Loads the backed-up key for the user's phone number, emits it, then saves it as the current
     * private key. doAfterSuccess runs after the subscriber's onSuccess, so the subscriber gets
     * the key before setPrivateKey is called. A null loaded key fails the inner
     * SingleFromCallable, so nothing is saved.
     */
    public final Single<String> importKey() {
        Single restore = getUserPhone().flatMap((Function) new Function<String, Single>() {
            @Override
            public final Single apply(final String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return new SingleFromCallable<String>(new Callable<String>() {
                    @Override
                    public final String call() throws Exception {
                        WalletKeyStore keyStore = WalletViewModel.getBackupService(WalletViewModel.this);
                        Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
                        return keyStore.loadPrivateKey(it);
                    }
                }).doAfterSuccess((Consumer) new Consumer<String>() {
                    @Override
                    public final void accept(String privateKey) {
                        WalletViewModel.getCryptKeyRepository(WalletViewModel.this).setPrivateKey(privateKey);
                    }
                });
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(restore, "getUserPhone()\n         \u2026eKey = it }\n            }");
        return restore;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the given Throwable is thrown as is, even a
        // checked one. The RuntimeException return type is never produced but lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
