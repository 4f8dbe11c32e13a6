package io.fenlenix.neeogames.screen.ui.keys.share;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import app.jvm.collections.g_2;
import app.jvm.collections.j;
import b.j_2;
import b.n;

import io.a.b.b_2;
import io.a.d.e_2;
import io.fenlenix.neeogames.application.NeeoApplication;
import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.fenlenix.neeogames.model.interactor.KeysInteractor;

/**
 * Drives sharing a key by phone number: the number is formatted, then shareKey sends the key to
 * it. The step starts at 1, and keysInteractor must be injected before use.
 */
public final class ActivationViewModel extends u {
    public static final Companion Companion = new Companion((g_2) null);
    public KeysInteractor keysInteractor;

    private final p<Integer> stepLiveData = new p();
    private final p<j_2<String, Boolean>> phoneLiveData = new p();
    private final p<ActivationState> stateLiveData = new p();

    private b_2 sendCodeDisposable;
    private b_2 verifyDisposable;

    public final p<Integer> getStepLiveData() {
        return this.stepLiveData;
    }

    public final p<j_2<String, Boolean>> getPhoneLiveData() {
        return this.phoneLiveData;
    }

    public final p<ActivationState> getStateLiveData() {
        return this.stateLiveData;
    }


    public ActivationViewModel() {

        NeeoApplication.Companion.getAppComponent().inject(this);

        stepLiveData.b((Integer) 1);
    }

    /**
     * Both branches store the step only when it differs from the current one, so a repeated step
     * leaves stepLiveData unchanged.
     */
    public final void setStep(int step) {
        switch (step) {
            case 1: {

                Integer currentStep = (Integer) stepLiveData.a();
                if (currentStep == null || currentStep.intValue() != step) {
                    stepLiveData.b((Integer) step);
                }

                return;
            }
            default: {

                Integer currentStep = (Integer) stepLiveData.a();
                if (currentStep == null || currentStep.intValue() != step) {
                    stepLiveData.b((Integer) step);
                }
            }
        }
    }

    public final void enterPhone(String text) {
        j.b(text, "text");

        // Only step 1 accepts input; on any other step the text is ignored.
        Integer currentStep = (Integer) stepLiveData.a();
        int expectedStep = 1;
        if (currentStep != null && currentStep.intValue() == expectedStep) {
            sendCode(text);
        }
    }

    public final void enterCode(String keyId) {
        j.b(keyId, "keyId");

        // The code is handled only while the step is 1; otherwise the key id is dropped.
        Integer currentStep = (Integer) stepLiveData.a();
        int expectedStep = 1;
        if (currentStep != null && currentStep.intValue() == expectedStep) {
            verifyCode(keyId);
        }
    }

    /**
     * Stores the number as given, flagged true, and sets PhoneEntered without formatting, which
     * lets verifyCode go ahead.
     */
    public final void submitPhone(String phoneNum) {
        j.b(phoneNum, "phoneNum");

        p phoneData = phoneLiveData;
        j_2 phoneEntry = new j_2(phoneNum, Boolean.TRUE);

        phoneData.b((j_2<String, Boolean>) phoneEntry);
        stateLiveData.b((ActivationState) ActivationState.PhoneEntered.INSTANCE);
    }

    private void sendCode(String phone) {
        j_2 currentPhone = (j_2) phoneLiveData.a();
        boolean samePhone = j.a((Object) (currentPhone != null ? (String) currentPhone.a() : null), (Object) phone);

        // A number equal to the stored one is not formatted again. A new one replaces any request
        // still running for the old number.
        if (!samePhone) {
            // Cancel a request for the previous number that is still running
            if (sendCodeDisposable != null) {
                if (!sendCodeDisposable.s_()) {
                    sendCodeDisposable.a();
                }
            }

            sendCodeDisposable = keysInteractor.formatPhoneNumber(phone)
                    .b(io.a.i.a_2.a())
                    .a(io.a.a.b.a_2.a())
                    .a(new e_2<n<String, Boolean, Boolean>>() {
                        @Override
                        public final void a(n<String, Boolean, Boolean> it) {
                            j.a(it, "it");
                            ActivationViewModel.this.updateSendResult(it);
                        }
                    }, new e_2<Throwable>() {
                        @Override
                        public final void a(Throwable it) {
                            j.a(it, "it");
                            ActivationViewModel.this.logError(it);
                        }
                    });
        }
    }

    /**
     * The first and third values of the result become the stored phone entry. The second picks
     * PhoneEntered or Idle, and Idle stops verifyCode.
     */
    private void updateSendResult(n<String, Boolean, Boolean> result) {
        phoneLiveData.b((j_2<String, Boolean>) (new j_2(result.a(), result.c())));
        stateLiveData.b((ActivationState) (result.b() ? ActivationState.PhoneEntered.INSTANCE : ActivationState.Idle.INSTANCE));
    }

    private void logError(Throwable error) {
        UiUtilsKt.logError(error);
    }

    private void verifyCode(String keyId) {
        // Idle follows a rejected number, so no share request is made.
        if (j.a((ActivationState) stateLiveData.a(), ActivationState.Idle.INSTANCE)) {
            return;
        }

        // Without a stored number there is no recipient, so nothing is sent.
        if ((j_2) phoneLiveData.a() == null) {
            return;
        }

        // Ignore the call while the previous request is still running
        if (verifyDisposable != null) {
            if (!verifyDisposable.s_()) {
                return;
            }
        }

        // Verifying is set before the request starts, and Verified or Failure replaces it when the
        // call ends.
        stateLiveData.b((ActivationState) ActivationState.Verifying.INSTANCE);

        // Sends to the number as stored, which after formatting is the formatted text.
        String phoneNum = (String) ((j_2) phoneLiveData.a()).a();
        verifyDisposable = keysInteractor.shareKey(keyId, phoneNum)
                .b(io.a.i.a_2.a())
                .a(io.a.a.b.a_2.a())
                .a(new io.a.d.a_2() {
                    @Override
                    public final void a() {
                        ActivationViewModel.this.finishVerification();
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public final void a(Throwable it) {
                        j.a(it, "it");
                        ActivationViewModel.this.handleVerifyError(it);
                    }
                });
    }


    private void handleVerifyError(Throwable error) {
        UiUtilsKt.logError(error);
        stateLiveData.b((ActivationState) (new ActivationState.Failure(error)));
    }

    private void finishVerification() {
        stateLiveData.b((ActivationState) ActivationState.Verified.INSTANCE);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
