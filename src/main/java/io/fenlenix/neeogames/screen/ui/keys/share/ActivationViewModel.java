/*
 * Backs the share-key screen with a step number, a phone entry and an ActivationState. The step
 * starts at 1, and enterPhone and enterCode act only while it is 1. enterPhone has
 * KeysInteractor.formatPhoneNumber format the number; the result fills the phone entry and chooses
 * PhoneEntered or Idle. enterCode sends shareKey with the stored phone, moving from Verifying to
 * Verified or Failure. submitPhone stores a phone directly, skipping formatting. Both requests
 * report on the main thread and are disposed in onCleared.
 */
package io.fenlenix.neeogames.screen.ui.keys.share;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.jvm.collections.g_2;
import app.jvm.collections.j;
import kotlin.Pair;
import kotlin.Triple;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;

public final class ActivationViewModel extends ViewModel {
    /**
     * Companion has no members and is built with a null marker.
     */
    public static final Companion Companion = new Companion((g_2) null);
    public KeysInteractor keysInteractor;

    private final MutableLiveData<Integer> stepLiveData = new MutableLiveData();
    /**
     * The first element is the phone text. The second is a flag: from formatting it is the
     * Triple's third element, from submitPhone it is TRUE.
     */
    private final MutableLiveData<Pair<String, Boolean>> phoneLiveData = new MutableLiveData();
    private final MutableLiveData<ActivationState> stateLiveData = new MutableLiveData();

    private Disposable sendCodeDisposable;
    private Disposable verifyDisposable;

    public final MutableLiveData<Integer> getStepLiveData() {
        return this.stepLiveData;
    }

    public final MutableLiveData<Pair<String, Boolean>> getPhoneLiveData() {
        return this.phoneLiveData;
    }

    public final MutableLiveData<ActivationState> getStateLiveData() {
        return this.stateLiveData;
    }


    public ActivationViewModel() {

        NeeoApplication.Companion.getAppComponent().inject(this);

        stepLiveData.setValue((Integer) 1);
    }

    public final void setStep(int step) {
        // Both branches act the same way. The step is written only when it differs, so setStep(2)
        // twice notifies observers once.
        switch (step) {
            case 1: {

                Integer currentStep = (Integer) stepLiveData.getValue();
                if (currentStep == null || currentStep.intValue() != step) {
                    stepLiveData.setValue((Integer) step);
                }

                return;
            }
            default: {

                Integer currentStep = (Integer) stepLiveData.getValue();
                if (currentStep == null || currentStep.intValue() != step) {
                    stepLiveData.setValue((Integer) step);
                }
            }
        }
    }

    public final void enterPhone(String text) {
        j.b(text, "text");

        Integer currentStep = (Integer) stepLiveData.getValue();
        int expectedStep = 1;
        // At any step other than 1 the input is dropped without feedback.
        if (currentStep != null && currentStep.intValue() == expectedStep) {
            sendCode(text);
        }
    }

    public final void enterCode(String keyId) {
        j.b(keyId, "keyId");

        Integer currentStep = (Integer) stepLiveData.getValue();
        int expectedStep = 1;
        // enterCode is gated on step 1, the same step as enterPhone.
        if (currentStep != null && currentStep.intValue() == expectedStep) {
            verifyCode(keyId);
        }
    }

    public final void submitPhone(String phoneNum) {
        j.b(phoneNum, "phoneNum");

        MutableLiveData phoneData = phoneLiveData;
        // Stored as given with a TRUE flag. A formatting request still running is not cancelled,
        // and its result later overwrites both the phone and the state.
        Pair phoneEntry = new Pair(phoneNum, Boolean.TRUE);

        phoneData.setValue((Pair<String, Boolean>) phoneEntry);
        stateLiveData.setValue((ActivationState) ActivationState.PhoneEntered.INSTANCE);
    }

    private void sendCode(String phone) {
        Pair currentPhone = (Pair) phoneLiveData.getValue();
        // The input is checked against the stored formatted phone. When j.a holds, no new request
        // starts.
        boolean samePhone = j.a((Object) (currentPhone != null ? (String) currentPhone.getFirst() : null), (Object) phone);

        if (!samePhone) {
            // Cancel a request for the previous number that is still running
            if (sendCodeDisposable != null) {
                if (!sendCodeDisposable.isDisposed()) {
                    sendCodeDisposable.dispose();
                }
            }

            sendCodeDisposable = keysInteractor.formatPhoneNumber(phone)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Triple<String, Boolean, Boolean>>() {
                        @Override
                        public final void accept(Triple<String, Boolean, Boolean> it) {
                            j.a(it, "it");
                            ActivationViewModel.this.updateSendResult(it);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable it) {
                            j.a(it, "it");
                            // Formatting errors are only logged; the phone and state stay as they
                            // were.
                            ActivationViewModel.this.logError(it);
                        }
                    });
        }
    }

    private void updateSendResult(Triple<String, Boolean, Boolean> result) {
        phoneLiveData.setValue((Pair<String, Boolean>) (new Pair(result.getFirst(), result.getThird())));
        // For example, Triple("t", false, true) stores ("t", true) and sets Idle. Idle then makes
        // verifyCode return early.
        stateLiveData.setValue((ActivationState) (result.getSecond() ? ActivationState.PhoneEntered.INSTANCE : ActivationState.Idle.INSTANCE));
    }

    private void logError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    private void verifyCode(String keyId) {
        // Idle stops verification; it is the state left by a formatting result whose second flag
        // is false.
        if (j.a((ActivationState) stateLiveData.getValue(), ActivationState.Idle.INSTANCE)) {
            return;
        }

        // A phone must already be stored, from submitPhone or from a formatting result.
        if ((Pair) phoneLiveData.getValue() == null) {
            return;
        }

        // Ignore the call while the previous request is still running
        if (verifyDisposable != null) {
            if (!verifyDisposable.isDisposed()) {
                return;
            }
        }

        // Set before subscribing so observers see the request as running at once.
        stateLiveData.setValue((ActivationState) ActivationState.Verifying.INSTANCE);

        // Safe to unwrap here: the null check above ran on the same thread, and nothing in between
        // clears the entry.
        String phoneNum = (String) ((Pair) phoneLiveData.getValue()).getFirst();
        verifyDisposable = keysInteractor.shareKey(keyId, phoneNum)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        ActivationViewModel.this.finishVerification();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        j.a(it, "it");
                        ActivationViewModel.this.handleVerifyError(it);
                    }
                });
    }


    /**
     * After this the Completable has terminated, so verifyDisposable reports disposed and a later
     * enterCode can retry.
     */
    private void handleVerifyError(Throwable error) {
        UiUtilsKt.logError(error);
        stateLiveData.setValue((ActivationState) (new ActivationState.Failure(error)));
    }

    private void finishVerification() {
        stateLiveData.setValue((ActivationState) ActivationState.Verified.INSTANCE);
    }

    @Override
    protected void onCleared() {
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
        if (verifyDisposable != null) {
            verifyDisposable.dispose();
        }
        super.onCleared();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
