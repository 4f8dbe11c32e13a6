package io.fenlenix.neeogames.model.repository;

import static org.junit.Assert.assertEquals;

import io.reactivex.Single;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The retry rule of the profile and games requests (createRetryHandler): one more try, then stop. */
public class RetryWhenFunctionTest {
    @Test
    public void resubscribesOnceThenStops() {
        AtomicInteger attempts = new AtomicInteger();
        Single<String> flaky = Single.defer(() -> attempts.incrementAndGet() == 1
                ? Single.error(new IOException("offline"))
                : Single.just("profile"));
        flaky.retryWhen(RetryWhenFunction.INSTANCE).test().assertValue("profile");
        assertEquals(2, attempts.get());

        // A second failure ends it: the handler completes, which a Single reports as NoSuchElementException.
        attempts.set(0);
        Single<String> down = Single.defer(() -> {
            attempts.incrementAndGet();
            return Single.error(new IOException("down"));
        });
        down.retryWhen(RetryWhenFunction.INSTANCE).test().assertError(NoSuchElementException.class);
        assertEquals(2, attempts.get());
    }
}
