package io.fenlenix.neeogames.screen.ui.keys2;

import com.a.a.l;

public class PremiumPresenterProvider extends l {

    @Override
    public com.a.a.b.a_2<? extends com.a.a.h> a() {
        // Each call returns a new, separate view state.
        return new PremiumViewState();
    }
}
