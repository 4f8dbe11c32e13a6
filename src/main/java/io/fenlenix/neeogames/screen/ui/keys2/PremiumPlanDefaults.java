/*
 * Maps a null plan to PremiumPlan.DEFAULT and returns any other plan unchanged.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

public final class PremiumPlanDefaults {
    public static final PremiumPlan orDefault(PremiumPlan $receiver) {
        if ($receiver == null) {
            return PremiumPlan.DEFAULT;
        }
        return $receiver;
    }
}
