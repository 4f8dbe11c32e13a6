/*
 * Moxy view state that records each setCosts call as a command and forwards it to every attached
 * view.
 */
package io.fenlenix.neeogames.screen.ui.keys2;

public class PremiumViewState extends com.arellomobile.mvp.viewstate.MvpViewState<PremiumView> implements PremiumView {
    @Override
    public void setCosts(String oneMonthCost, String threeMonthCost, String sixMonthCost) {
        SetCostCommand command = new SetCostCommand(
                oneMonthCost, threeMonthCost, sixMonthCost);
        // The command is recorded before the check for attached views, so a view that attaches
        // later still receives the costs. With AddToEndSingleStrategy, any older setCost command
        // is replaced by this one.
        mViewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PremiumView view : mViews) {
            view.setCosts(oneMonthCost, threeMonthCost, sixMonthCost);
        }
        mViewCommands.afterApply(command);
    }

    public class SetCostCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PremiumView> {
        public final String oneMonthCost, threeMonthCost, sixMonthCost;

        SetCostCommand(String oneMonth, String threeMonth, String sixMonth) {
            super("setCost", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.oneMonthCost = oneMonth;
            this.threeMonthCost = threeMonth;
            this.sixMonthCost = sixMonth;
        }

        @Override
        public void apply(PremiumView premiumView) {
            premiumView.setCosts(this.oneMonthCost, this.threeMonthCost, this.sixMonthCost);
        }
    }
}
