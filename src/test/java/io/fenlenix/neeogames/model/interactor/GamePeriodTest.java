/*
 * Checks GamePeriodChecker's rules for a paid period and a subscription, and the home countdown
 * that RemainTimeFilter and RemainTimeMapper build together. countdown feeds tick numbers from 0
 * up to ticks - 1 through the filter and maps each tick that passes to the remaining time shown.
 */
package io.fenlenix.neeogames.model.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.fenlenix.neeogames.application.api.response.GamePeriodResponse;
import io.fenlenix.neeogames.application.api.response.GameSubscriptionResponse;
import io.fenlenix.neeogames.model.security.GamePeriodChecker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** When a paid game period counts as running, and the home countdown to its end. */
public class GamePeriodTest {
    private static GamePeriodResponse period(Long validUntil) {
        GamePeriodResponse period = new GamePeriodResponse();
        period.setValidUntil(validUntil);
        return period;
    }

    @Test
    public void periodRunsOnlyUntilItsEndAndSubscriptionOnlyWhenFlagged() {
        GamePeriodChecker checker = new GamePeriodChecker();
        // Read from the wall clock, so the margins used are 60 s ahead and 1 ms past.
        long now = System.currentTimeMillis();
        assertTrue(checker.isPeriodActive(period(now + 60_000L)));
        assertFalse(checker.isPeriodActive(period(now - 1L)));
        // A period with no end, and no period at all, both count as not running.
        assertFalse(checker.isPeriodActive(period(null)));
        assertFalse(checker.isPeriodActive(null));
        GameSubscriptionResponse subscription = new GameSubscriptionResponse();
        // A fresh subscription is not active until its status is set true.
        assertFalse(checker.isSubscriptionActive(subscription));
        subscription.setStatus(true);
        assertTrue(checker.isSubscriptionActive(subscription));
    }

    private static List<Long> countdown(long remainingMillis, long ticks) throws Exception {
        // Filter and mapper must be built from the same remaining time for the ticks to line up.
        RemainTimeFilter<Long> filter = new RemainTimeFilter<>(remainingMillis);
        RemainTimeMapper mapper = new RemainTimeMapper(remainingMillis);
        List<Long> shown = new ArrayList<>();
        for (long tick = 0; tick < ticks; tick++) {
            if (filter.test(tick)) {
                shown.add(mapper.apply(tick));
            }
        }
        return shown;
    }

    @Test
    public void countdownTicksEverySecondAndStopsBeforeThePeriodEnds() throws Exception {
        // With 2500 ms, ticks 0 to 2 pass, showing 2500 first and 500 at tick 2, while ticks 3 and
        // 4 are dropped.
        List<Long> shown = countdown(2500L, 5);
        assertEquals(3, shown.size());
        assertEquals(Long.valueOf(2500L), shown.get(0));
        assertEquals(Long.valueOf(500L), shown.get(2));
        // a whole number of seconds left: the tick that would show 0 is not emitted
        assertEquals(2, countdown(2000L, 5).size());
    }
}
