package io.fenlenix.neeogames.screen.ui2;

import b.f.a.a_2;
import b.f.a.b_2;
import b.f.a.m;
import app.jvm.collections.g_2;
import app.jvm.collections.j;
import b.s;

import io.a.o;
import io.a.p;

import java.util.concurrent.Callable;

/**
 * Runs a two-argument function off the caller's scheduler and delivers its result or error through
 * optional callbacks.
 */
public final class SingleExecutor {
    public static final Companion Companion = new Companion((g_2)null);

    public static final class Companion {
        /**
         * Bits 8, 16, 32, 64 and 128 replace subscribeOn, before, success, error and after with
         * defaults. Example: mask 96 (32+64) nulls success and error but keeps before and after.
         * requester, argument and function always pass through as given.
         */
        public static io.a.b.b_2 executeAsync$default(Companion companion, Object requester, Object argument, m function, o subscribeOn, a_2 before, b_2 success, b_2 error, a_2 after, int mask, Object unused) {
            o scheduler;
            if ((mask & 8) != 0) {
                // The default scheduler comes from io.a.i.a_2.b() when bit 8 is set.
                scheduler = io.a.i.a_2.b();
                j.a(scheduler, "Schedulers.io()");
            } else {
                scheduler = subscribeOn;
            }

            return companion.executeAsync(requester, argument, function, scheduler,
                    (mask & 16) != 0 ? (a_2)null : before,
                    (mask & 32) != 0 ? (b_2)null : success,
                    (mask & 64) != 0 ? (b_2)null : error,
                    (mask & 128) != 0 ? (a_2)null : after);
        }

        /**
         * The work is built but does not run until it is subscribed in subscribeTo. Disposing the
         * returned handle drops the pending callbacks.
         */
        public final <R, Q, T> io.a.b.b_2 executeAsync(R requester, Q argument, m<? super R, ? super Q, ? extends T> function, o subscribeOn, a_2<s> before, b_2<? super T, s> success, b_2<? super Throwable, s> error, a_2<s> after) {
            j.b(function, "function");
            j.b(subscribeOn, "subscribeOn");
            return this.subscribeTo(this.createSingle(requester, argument, function), subscribeOn, before, success, error, after);
        }

        private final <R, Q, T> p<T> createSingle(R requester, Q argument, m<? super R, ? super Q, ? extends T> function) {
            // Wrapping the call in a Callable defers the function until subscription, on the
            // subscribeOn scheduler.
            p single = p.b((Callable)(new FunctionCallable(function, requester, argument)));
            j.a(single, "Single.fromCallable {\n  \u2026 requester)\n            }");
            return single;
        }

        private final <T> io.a.b.b_2 subscribeTo(p<T> single, o subscribeOn, a_2<s> before, b_2<? super T, s> success, b_2<? super Throwable, s> error, a_2<s> after) {
            // Work runs on subscribeOn, and callbacks are delivered on the scheduler from
            // io.a.a.b.a_2.a(). before and after run on both the success path and the error path.
            io.a.b.b_2 disposable = single.b(subscribeOn).a(io.a.a.b.a_2.a()).a((io.a.d.e_2)(new SuccessConsumer(before, success, after)), (io.a.d.e_2)(new ErrorConsumer(before, error, after)));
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
