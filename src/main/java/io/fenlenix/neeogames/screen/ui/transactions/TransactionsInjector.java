/*
 * Writes the injected WalletViewModel into the public walletInteractor field of a
 * TransactionsViewModel.
 */
package io.fenlenix.neeogames.screen.ui.transactions;

import io.fenlenix.neeogames.model.interactor.WalletViewModel;

public final class TransactionsInjector {
    public static void setWalletInteractor (TransactionsViewModel viewModel, WalletViewModel walletInteractor) {
        viewModel.walletInteractor = walletInteractor;
    }
}
