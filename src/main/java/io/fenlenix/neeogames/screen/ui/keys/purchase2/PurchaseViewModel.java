package io.fenlenix.neeogames.screen.ui.keys.purchase2;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import app.jvm.collections.j;
import b.j_2;

import io.a.b.b_2;
import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.error.MissingData;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;
import io.fenlenix.neeogames.screen.global.state.ViewState;

/**
 * Drives the key purchase screen: it formats the price, then redeems the key. The state starts as
 * Ready. keysInteractor must be injected before setupPrice or redeemKey runs.
 */
public final class PurchaseViewModel extends u {

  public KeysInteractor keysInteractor;

  private final p<j_2<String, Boolean>> priceLiveData = new p();

  private final p<PurchaseState> stateLiveData = new p();

  private final p<ViewState> progressLiveData = new p();
  private b_2 keyDisposable;
  private b_2 priceDisposable;

  public PurchaseViewModel() {

    // Injection fills keysInteractor here, and the methods below use it without a null check.
    NeeoApplication.Companion.getAppComponent().inject(this);

    stateLiveData.b(PurchaseState.Ready.INSTANCE);
  }

  public final void setupPrice(String price) {
    j.b(price, "price");

    j_2<String, Boolean> currentPrice = priceLiveData.a();
    // A price equal to the one already stored is not requested again, so repeated calls don't
    // restart formatting.
    if (j.a((Object) (currentPrice != null ? currentPrice.a() : null), (Object) price)) {
      return;
    }

    // Cancel a price request that is still running
    if (priceDisposable != null) {
      if (!priceDisposable.s_()) {
        priceDisposable.a();
      }
    }

    // The handle is kept so a later price can cancel this request. Errors are only logged and
    // leave the state unchanged.
    this.priceDisposable = keysInteractor.formatKeyPrice(price)
        .b(io.a.i.a_2.a())
        .a(io.a.a.b.a_2.a())
        .a(new e_2<j_2<String, Boolean>>() {
          @Override
          public final void a(j_2<String, Boolean> it) {
            j.a(it, "it");
            PurchaseViewModel.this.showPrice(it);
          }
        }, new e_2<Throwable>() {
          @Override
          public final void a(Throwable it) {
            j.a(it, "it");
            PurchaseViewModel.this.logError(it);
          }
        });
  }

  private final void showPrice(j_2<String, Boolean> priceResult) {
    priceLiveData.b((j_2<String, Boolean>) (new j_2(priceResult.a(), priceResult.b())));
    // The Boolean from formatting picks the state: true gives Ready, and false gives NotPurchased,
    // which makes the next redeemKey fail.
    stateLiveData.b((PurchaseState) (priceResult.b() ? PurchaseState.Ready.INSTANCE
        : PurchaseState.NotPurchased.INSTANCE));
  }

  private final void logError(Throwable error) {
    UiUtilsKt.logError(error);
  }

  public final void redeemKey(String keyId) {
    j.b(keyId, "keyId");

    // After NotPurchased, redeeming fails at once with MissingData and no request is sent.
    if (j.a((PurchaseState) stateLiveData.a(), PurchaseState.NotPurchased.INSTANCE)) {
      stateLiveData.b((PurchaseState) (new PurchaseState.Failure((Throwable) (new MissingData()))));
    } else {
      // Ignore the call while the previous request is still running
      if (keyDisposable != null) {
        if (!keyDisposable.s_()) {
          return;
        }
      }

      progressLiveData.b((ViewState) ViewState.Empty.INSTANCE);
      keyDisposable = keysInteractor.putUpKeyForSale(keyId, "0")
          .b(io.a.i.a_2.a())
          .a(io.a.a.b.a_2.a())
          .a(new io.a.d.a_2() {
            @Override
            public final void a() {
              PurchaseViewModel.this.finishPurchase();
            }
          }, new e_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
              j.a(it, "it");
              PurchaseViewModel.this.handlePurchaseError(it);
            }
          });
    }
  }

  /**
   * Both outcomes set the same progress value before the final state, so observers see the request
   * end either way.
   */
  private final void handlePurchaseError(Throwable error) {
    UiUtilsKt.logError(error);
    progressLiveData.b((ViewState) ViewState.Loading.INSTANCE);
    stateLiveData.b((PurchaseState) (new PurchaseState.Failure(error)));
  }

  private final void finishPurchase() {
    progressLiveData.b((ViewState) ViewState.Loading.INSTANCE);
    stateLiveData.b((PurchaseState) PurchaseState.Success.INSTANCE);
  }

  public final p<j_2<String, Boolean>> getPriceLiveData() {
    return priceLiveData;
  }

  public final p<PurchaseState> getStateLiveData() {
    return stateLiveData;
  }

  public final p<ViewState> getProgressLiveData() {
    return progressLiveData;
  }
}
