package io.fenlenix.neeogames.application.repository;

import static org.junit.Assert.assertEquals;

import io.fenlenix.neeogames.model.error.MessageAuthError;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The retry rule of activateKeyByPurchase: other errors retry after under a second, an AuthError ends it.
 * Run in Robolectric's sandbox: kotlin.random looks up android.os.Build, which outside it spoils that class
 * for the Robolectric tests that run later in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetryErrorFlowMapperTest {
    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void retriesUntilAnAuthErrorArrives() {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        AtomicInteger attempts = new AtomicInteger();
        MessageAuthError refused = new MessageAuthError("refused");
        TestObserver<String> observer = Single.<String>defer(() -> attempts.incrementAndGet() < 3
                        ? Single.error(new IOException("offline"))
                        : Single.error(refused))
                .retryWhen(RetryErrorFlowMapper.INSTANCE)
                .test();

        // No retry runs before its delay, and each delay is under a second.
        assertEquals(1, attempts.get());
        observer.assertNotTerminated();
        time.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(3, attempts.get());
        observer.assertError(refused);
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(3, attempts.get());
    }
}
