package io.fenlenix.neeogames.screen.ui.keys2;

public interface PremiumView extends com.a.a.h {
    /**
     * Costs are display strings, and an unknown price arrives as an empty string.
     */
    void setCosts(String oneMonthCost, String threeMonthCost, String sixMonthCost);
}
