/*
 * Backs the key-sale screen with three LiveData streams: formatted price with a flag,
 * PurchaseState, and progress ViewState. setupPrice, also reached through purchase, sends the
 * typed price to KeysInteractor.formatKeyPrice, and the returned flag selects Ready or
 * NotPurchased. redeemKey then puts the key up for sale at the last formatted price and ends in
 * Success or Failure. Each request runs on the computation scheduler and reports on the main
 * thread. Its Disposable is kept so a newer request or onCleared can stop it.
 */
package io.fenlenix.neeogames.screen.ui.keys.purchase2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.jvm.collections.j;
import kotlin.Pair;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.screen.global.state.ViewState;

public final class PurchaseViewModel extends ViewModel {

  /**
   * Public so PurchaseViewModelInjector can write it directly. setupPrice and redeemKey
   * dereference it, so it must be set before either runs.
   */
  public KeysInteractor keysInteractor;

  /**
   * The first element is the formatted price text. The second is the flag that picks Ready or
   * NotPurchased in showPrice.
   */
  private final MutableLiveData<Pair<String, Boolean>> priceLiveData = new MutableLiveData();

  private final MutableLiveData<PurchaseState> stateLiveData = new MutableLiveData();

  private final MutableLiveData<ViewState> progressLiveData = new MutableLiveData();
  private Disposable keyDisposable;
  private Disposable priceDisposable;

  public PurchaseViewModel() {

    NeeoApplication.Companion.getAppComponent().inject(this);

    // Observers get Ready before any price has been formatted.
    stateLiveData.setValue(PurchaseState.Ready.INSTANCE);
  }

  public final void setupPrice(String price) {
    j.b(price, "price");

    Pair<String, Boolean> currentPrice = priceLiveData.getValue();
    // The input is checked against the last formatted text, not the last raw input. When j.a
    // holds, the method returns and no request starts.
    if (j.a((Object) (currentPrice != null ? currentPrice.getFirst() : null), (Object) price)) {
      return;
    }

    // Cancel a price request that is still running
    if (priceDisposable != null) {
      if (!priceDisposable.isDisposed()) {
        priceDisposable.dispose();
      }
    }

    // Results come back on the main thread because LiveData.setValue must be called there.
    this.priceDisposable = keysInteractor.formatKeyPrice(price)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Pair<String, Boolean>>() {
          @Override
          public final void accept(Pair<String, Boolean> it) {
            j.a(it, "it");
            PurchaseViewModel.this.showPrice(it);
          }
        }, new Consumer<Throwable>() {
          @Override
          public final void accept(Throwable it) {
            j.a(it, "it");
            // On failure the error is only logged; price and state keep their previous values.
            PurchaseViewModel.this.logError(it);
          }
        });
  }

  /**
   * The name the sell screen sends the typed price by.
   */
  public final void purchase(String price) {
    // Only forwards to setupPrice; no sale request starts here.
    setupPrice(price);
  }

  private final void showPrice(Pair<String, Boolean> priceResult) {
    priceLiveData.setValue((Pair<String, Boolean>) (new Pair(priceResult.getFirst(), priceResult.getSecond())));
    // For example, a result whose flag is false stores the price and sets NotPurchased, the state
    // that redeemKey checks before starting a sale.
    stateLiveData.setValue((PurchaseState) (priceResult.getSecond() ? PurchaseState.Ready.INSTANCE
        : PurchaseState.NotPurchased.INSTANCE));
  }

  /** The price as formatted from the field ("0" while nothing has been typed). */
  private String typedPrice() {
    Pair<String, Boolean> price = priceLiveData.getValue();
    // If no price result has arrived yet, redeemKey sends "0".
    return price != null ? price.getFirst() : "0";
  }

  private final void logError(Throwable error) {
    UiUtilsKt.logError(error);
  }

  public final void redeemKey(String keyId) {
    j.b(keyId, "keyId");

    // This branch publishes Failure wrapping MissingData without calling the interactor and
    // without touching progress.
    if (j.a((PurchaseState) stateLiveData.getValue(), PurchaseState.NotPurchased.INSTANCE)) {
      stateLiveData.setValue((PurchaseState) (new PurchaseState.Failure((Throwable) (new MissingData()))));
    } else {
      // Ignore the call while the previous request is still running
      if (keyDisposable != null) {
        if (!keyDisposable.isDisposed()) {
          return;
        }
      }

      // Progress is set to Empty before the request. It becomes Loading again on success and on
      // failure alike.
      progressLiveData.setValue((ViewState) ViewState.Empty.INSTANCE);
      // The sale uses the last formatted price. A formatting request still in flight is not waited
      // for.
      keyDisposable = keysInteractor.putUpKeyForSale(keyId, typedPrice())
          .subscribeOn(Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action() {
            @Override
            public final void run() {
              PurchaseViewModel.this.finishPurchase();
            }
          }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
              j.a(it, "it");
              PurchaseViewModel.this.handlePurchaseError(it);
            }
          });
    }
  }

  /**
   * Once the Completable terminates, keyDisposable reports disposed, so a later redeemKey can pass
   * the in-flight guard and retry.
   */
  private final void handlePurchaseError(Throwable error) {
    UiUtilsKt.logError(error);
    progressLiveData.setValue((ViewState) ViewState.Loading.INSTANCE);
    stateLiveData.setValue((PurchaseState) (new PurchaseState.Failure(error)));
  }

  private final void finishPurchase() {
    progressLiveData.setValue((ViewState) ViewState.Loading.INSTANCE);
    stateLiveData.setValue((PurchaseState) PurchaseState.Success.INSTANCE);
  }

  @Override
  protected void onCleared() {
    if (keyDisposable != null) {
      keyDisposable.dispose();
    }
    if (priceDisposable != null) {
      priceDisposable.dispose();
    }
    super.onCleared();
  }

  public final MutableLiveData<Pair<String, Boolean>> getPriceLiveData() {
    return priceLiveData;
  }

  public final MutableLiveData<PurchaseState> getStateLiveData() {
    return stateLiveData;
  }

  public final MutableLiveData<ViewState> getProgressLiveData() {
    return progressLiveData;
  }
}
