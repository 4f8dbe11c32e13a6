package io.fenlenix.neeogames;

import io.fenlenix.neeogames.eth.R;

/**
 * The resource names the profile page imports (`io.fenlenix.neeogames.AppResources.ViewIds`): each
 * constant is the R.id of the same name.
 */
public final class AppResources {

    public static final class ViewIds {
        public static final int homeFlowRv = R.id.homeFlowRv;
        public static final int swipeContainer = R.id.swipeContainer;

        private ViewIds() {
        }
    }

    private AppResources() {
    }
}
