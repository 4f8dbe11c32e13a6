/*
 * Runs a two-argument function on a given scheduler and delivers the outcome on the Android main
 * thread through optional callbacks, returning the subscription's Disposable. executeAsync wraps
 * requester, argument and function in a FunctionCallable inside Single.fromCallable, subscribes on
 * the scheduler and observes on the main thread. It routes the value to a SuccessConsumer or the
 * throwable to an ErrorConsumer, and both get the same before and after callbacks. The static
 * mask-taking forms fill in omitted arguments before calling executeAsync.
 */
package io.fenlenix.neeogames.screen.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.jvm.collections.g_2;
import app.jvm.collections.j;
import kotlin.Unit;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class SingleExecutor {
    public static final Companion Companion = new Companion((g_2)null);

    public static final class Companion {
        public static io.reactivex.disposables.Disposable executeAsync$default(Companion companion, Object requester, Object argument, Function2 function, Scheduler subscribeOn, Function0 before, Function1 success, Function1 error, Function0 after, int mask, Object unused) {
            Scheduler scheduler;
            // Mask value 8 means no scheduler was passed, so Schedulers.io() is used. For example,
            // mask 24 (8 | 16) uses the IO scheduler and drops before, while keeping success,
            // error and after.
            if ((mask & 8) != 0) {
                scheduler = io.reactivex.schedulers.Schedulers.io();
                j.a(scheduler, "Schedulers.io()");
            } else {
                scheduler = subscribeOn;
            }

            // Mask values 16, 32, 64 and 128 null out before, success, error and after
            // respectively, and the consumers then skip any null callback. Lower bits are not
            // read, and unused is ignored.
            return companion.executeAsync(requester, argument, function, scheduler,
                    (mask & 16) != 0 ? (Function0)null : before,
                    (mask & 32) != 0 ? (Function1)null : success,
                    (mask & 64) != 0 ? (Function1)null : error,
                    (mask & 128) != 0 ? (Function0)null : after);
        }

        /**
         * The forms the callers use (BillingManager, CognitoAuthManager, PremiumPresenter,
         * MainNavigationViewModel, AlertsNewsViewModel): the same arguments and defaults mask as
         * executeAsync$default.
         */
        public static io.reactivex.disposables.Disposable executeAsync(Companion companion, Object requester, Object argument, Function2 function, Scheduler subscribeOn, Function0 before, Function1 success, Function1 error, Function0 after, int mask, Object unused) {
            return executeAsync$default(companion, requester, argument, function, subscribeOn, before, success, error, after, mask, unused);
        }

        /**
         * execute$default and execute forward identically, so every static form shares the same
         * mask meanings.
         */
        public static io.reactivex.disposables.Disposable execute$default(Companion companion, Object requester, Object argument, Function2 function, Scheduler subscribeOn, Function0 before, Function1 success, Function1 error, Function0 after, int mask, Object unused) {
            return executeAsync$default(companion, requester, argument, function, subscribeOn, before, success, error, after, mask, unused);
        }

        public static io.reactivex.disposables.Disposable execute(Companion companion, Object requester, Object argument, Function2 function, Scheduler subscribeOn, Function0 before, Function1 success, Function1 error, Function0 after, int mask, Object unused) {
            return executeAsync$default(companion, requester, argument, function, subscribeOn, before, success, error, after, mask, unused);
        }

        public final <R, Q, T> io.reactivex.disposables.Disposable executeAsync(R requester, Q argument, Function2<? super R, ? super Q, ? extends T> function, Scheduler subscribeOn, Function0<Unit> before, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> error, Function0<Unit> after) {
            j.b(function, "function");
            j.b(subscribeOn, "subscribeOn");
            return this.subscribeTo(this.createSingle(requester, argument, function), subscribeOn, before, success, error, after);
        }

        private final <R, Q, T> Single<T> createSingle(R requester, Q argument, Function2<? super R, ? super Q, ? extends T> function) {
            // fromCallable means the function does not run here. It runs once per subscription, on
            // the subscribeOn scheduler.
            Single single = Single.fromCallable((Callable)(new FunctionCallable(function, requester, argument)));
            j.a(single, "Single.fromCallable {\n  \u2026 requester)\n            }");
            return single;
        }

        private final <T> io.reactivex.disposables.Disposable subscribeTo(Single<T> single, Scheduler subscribeOn, Function0<Unit> before, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> error, Function0<Unit> after) {
            // Exactly one of the two consumers runs per Single, depending on success or error.
            // Both run on the main thread after the work has finished, so before is called after
            // the function, not ahead of it.
            io.reactivex.disposables.Disposable disposable = single.subscribeOn(subscribeOn).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer)(new SuccessConsumer(before, success, after)), (io.reactivex.functions.Consumer)(new ErrorConsumer(before, error, after)));
            j.a(disposable, "single\n                .\u2026      }\n                )");
            return disposable;
        }

        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
