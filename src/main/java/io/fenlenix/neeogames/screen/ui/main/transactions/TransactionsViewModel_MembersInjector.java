package io.fenlenix.neeogames.screen.ui.main.transactions;

import io.fenlenix.neeogames.model.interactor.WalletViewModel;
import io.fenlenix.neeogames.screen.ui.transactions.TransactionsInjector;
import io.fenlenix.neeogames.screen.ui.transactions.TransactionsViewModel;

/**
 * The members-injector AppComponent calls for TransactionsViewModel, under the name it calls; each
 * method hands the value to TransactionsInjector.
 */
public final class TransactionsViewModel_MembersInjector {
    private TransactionsViewModel_MembersInjector() {
    }

    public static void injectTransactionsInteractor(TransactionsViewModel instance, WalletViewModel value) {
        TransactionsInjector.setWalletInteractor(instance, value);
    }
}
