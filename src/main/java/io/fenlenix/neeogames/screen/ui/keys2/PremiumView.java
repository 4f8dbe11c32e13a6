/*
 * Contract for a view that shows the one, three and six month premium prices.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

public interface PremiumView extends com.arellomobile.mvp.MvpView {
    void setCosts(String oneMonthCost, String threeMonthCost, String sixMonthCost);
}
