package io.fenlenix.neeogames.screen.ui.keys2;

public class PremiumViewState extends com.a.a.b.a_2<PremiumView> implements PremiumView {
    @Override
    public void setCosts(String oneMonthCost, String threeMonthCost, String sixMonthCost) {
        SetCostCommand command = new SetCostCommand(
                oneMonthCost, threeMonthCost, sixMonthCost);
        // The command goes to a before the a() check, so it is kept even when no view is updated
        // here. a.b runs only after every view in b got the costs.
        a.a(command);
        if (a()) return;

        for (PremiumView view : b) {
            view.setCosts(oneMonthCost, threeMonthCost, sixMonthCost);
        }
        a.b(command);
    }

    public class SetCostCommand extends com.a.a.b.b_2<PremiumView> {
        public final String oneMonthCost, threeMonthCost, sixMonthCost;

        SetCostCommand(String oneMonth, String threeMonth, String sixMonth) {
            super("setCost", com.a.a.b.a.a_2.class);
            this.oneMonthCost = oneMonth;
            this.threeMonthCost = threeMonth;
            this.sixMonthCost = sixMonth;
        }

        @Override
        public void a(PremiumView premiumView) {
            premiumView.setCosts(this.oneMonthCost, this.threeMonthCost, this.sixMonthCost);
        }
    }
}
