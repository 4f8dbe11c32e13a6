/*
 * Turns a failure of the available-keys request into a successful result, so subscribers see an
 * empty key list paired with the game id instead of an error. KeysInteractor.getAvailableKeys
 * creates one per call and passes it to onErrorResumeNext.
 */
package io.fenlenix.neeogames.model.interactor;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.fenlenix.neeogames.model.keys.AvailableKeyModel;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.List;
import java.util.concurrent.Callable;

// On error, emits an empty key list for the requested game instead.
final class AvailableKeysFallback<T, R> implements Function<Throwable, SingleSource<? extends Pair<? extends List<? extends AvailableKeyModel>, ? extends String>>> {
    AvailableKeysFallback(String gameId) {
        this.gameId = gameId;
    }

    public final SingleFromCallable<Pair<List<AvailableKeyModel>, String>> apply(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The pair is built only on subscription, and the throwable is ignored, so every kind of
        // error yields the same (empty list, gameId) result.
        return new SingleFromCallable((Callable) (new Callable() {
            public final Pair compute() {
                return new Pair(CollectionsKt.emptyList(), gameId);
            }

            public Object call() {
                return compute();
            }
        }));
    }

    final String gameId;
}
