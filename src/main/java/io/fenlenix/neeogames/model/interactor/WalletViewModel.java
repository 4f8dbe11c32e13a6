package io.fenlenix.neeogames.model.interactor;

import io.a.b_2;
import io.a.l;
import io.a.p;
import io.fenlenix.neeogames.model.currency.Currency;
import io.fenlenix.neeogames.model.domain.WalletModel;
import io.fenlenix.neeogames.model.display.DisplayTransactionModel;
import io.fenlenix.neeogames.model.error.NoSavedPrivateKey;
import io.fenlenix.neeogames.model.repository.CognitoAuthManager;
import io.fenlenix.neeogames.model.repository.TransactionRepository;
import io.fenlenix.neeogames.model.repository.WalletKeyManager;
import io.fenlenix.neeogames.model.security.WalletKeyStore;

import b.n;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Handles wallet transactions and the private key held by cryptKeyRepository. The key is backed up
 * and restored through backupService under the user's phone number.
 */
public final class WalletViewModel {

    private final TransactionRepository walletRepository;
    private final WalletKeyManager cryptKeyRepository;
    private final CognitoAuthManager cognitoRepository;
    private final WalletKeyStore backupService;

    public WalletViewModel(TransactionRepository walletRepository, WalletKeyManager cryptKeyRepository, CognitoAuthManager cognitoRepository, WalletKeyStore backupService) {
        b.f.b.j.b(walletRepository, "walletRepository");
        b.f.b.j.b(cryptKeyRepository, "cryptKeyRepository");
        b.f.b.j.b(cognitoRepository, "cognitoRepository");
        b.f.b.j.b(backupService, "backupService");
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
     * The phone number comes from the phone_number attribute of the Cognito user details. A
     * missing attribute fails this lookup, so backup and restore fail too.
     */
    private final p<String> getUserPhone() {
        p phoneSingle = this.cognitoRepository.fetchUserDetails().d((io.a.d.f_2) PhoneNumberExtractor.INSTANCE);
        b.f.b.j.a(phoneSingle, "cognitoRepository.getRem\u2026[CognitoParams.PHONE]!! }");
        return phoneSingle;
    }

    /**
     * Always requests Currency.NG. The address is passed on as given.
     */
    public final b_2 setWalletAddress(String address) {
        return this.walletRepository.requestTransactions(address, Currency.NG);
    }

    public final l<WalletModel> observeWallet() {
        return this.walletRepository.observeWallet();
    }

    public final void clearWallet() {
        this.walletRepository.refreshWallet();
    }

    /**
     * The key is read when the result runs, not when getCryptKey is called. If no key is saved, it
     * fails with NoSavedPrivateKey.
     */
    public final io.a.e.e.f.j<String> getCryptKey() {
        return new io.a.e.e.f.j<String>(new Callable<String>() {
            @Override
            public final String call() throws Exception {
                String privateKey = WalletViewModel.getCryptKeyRepository(WalletViewModel.this).getPrivateKey();
                if (privateKey != null) {
                    return privateKey;
                }
                throw new NoSavedPrivateKey();
            }
        });
    }

    /**
     * Each transaction list is turned into display models. The two String values pass through
     * unchanged.
     */
    public final l<n<List<DisplayTransactionModel>, String, String>> observeTransactions() {
        l transactions = this.walletRepository.observeTransactionHistory().b((io.a.d.f_2) TransactionListMapper.INSTANCE);
        b.f.b.j.a(transactions, "walletRepository.getTran\u2026), it.second, it.third) }");
        return transactions;
    }

    public final b_2 syncWallet() {
        return this.walletRepository.requestDefaultTransactions();
    }

    /**
     * The private key is read only after the phone lookup succeeds, then backupPrivateKey receives
     * (phone, key) in that order.
     */
    public final b_2 backupWalletKey() {
        b_2 backup = getUserPhone().c((io.a.d.f_2) new io.a.d.f_2<String, io.a.f_2>() {
            @Override
            public final io.a.f_2 a(final String it) {
                b.f.b.j.b(it, "it");
                return new io.a.e.e.a.f_2((io.a.d.a_2) new io.a.d.a_2() {
                    @Override
                    public final void a() throws Exception {
                        WalletKeyStore keyStore = WalletViewModel.getBackupService(WalletViewModel.this);
                        b.f.b.j.a((Object) it, "it");
                        String privateKey = WalletViewModel.getCryptKeyRepository(WalletViewModel.this).getPrivateKey();
                        if (privateKey != null) {
                            keyStore.backupPrivateKey(it, privateKey);
                            return;
                        }
                        b.f.b.j.a();
                        // With no saved key, backup does not go ahead. If the call above returns,
                        // throw null raises NullPointerException.
                        throw null;
                    }
                });
            }
        });
        b.f.b.j.a(backup, "getUserPhone()\n         \u2026          }\n            }");
        return backup;
    }

    /**
     * Loads the key stored under the phone number and hands it to setPrivateKey on
     * cryptKeyRepository.
     */
    public final p<String> restoreWalletKey() {
        p restore = getUserPhone().a((io.a.d.f_2) new io.a.d.f_2<String, p>() {
            @Override
            public final p a(final String it) {
                b.f.b.j.b(it, "it");
                return new io.a.e.e.f.j<String>(new Callable<String>() {
                    @Override
                    public final String call() throws Exception {
                        WalletKeyStore keyStore = WalletViewModel.getBackupService(WalletViewModel.this);
                        b.f.b.j.a((Object) it, "it");
                        return keyStore.loadPrivateKey(it);
                    }
                }).a((io.a.d.e_2) new io.a.d.e_2<String>() {
                    @Override
                    public final void a(String privateKey) {
                        WalletViewModel.getCryptKeyRepository(WalletViewModel.this).setPrivateKey(privateKey);
                    }
                });
            }
        });
        b.f.b.j.a(restore, "getUserPhone()\n         \u2026eKey = it }\n            }");
        return restore;
    }
}
