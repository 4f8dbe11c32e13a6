package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.profile.HomeProfileFragment;

import java.util.function.BooleanSupplier;

/** The gestures of the account jobs beyond AppRun's: acting on one pager page, and waiting for a result. */
public abstract class AccountRun extends AppRun {
    /** Settles until the condition holds (at most about a minute: sign-in's SRP and key making take seconds). */
    protected static boolean settleUntil(BooleanSupplier condition) {
        return settleUntil(60, condition);
    }

    /** The view with this id on the page (or screen) shown by the given fragment class. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T on(Class<? extends Fragment> page, int id) {
        Fragment shown = fragment(page);
        assertNotNull("not shown: " + page.getSimpleName() + " in " + fragments(), shown);
        T view = (T) shown.requireView().findViewById(id);
        assertNotNull("no view " + context().getResources().getResourceEntryName(id) + " on " + page.getSimpleName(), view);
        return view;
    }

    protected void tapOn(Class<? extends Fragment> page, int id) {
        on(page, id).performClick();
        settle();
    }

    protected void typeOn(Class<? extends Fragment> page, int id, String text) {
        TextView field = on(page, id);
        field.setText(text);
        settle();
    }

    /** The error text of a TextInputLayout on the page, or null. */
    protected String errorOn(Class<? extends Fragment> page, int layoutId) {
        CharSequence error = ((TextInputLayout) on(page, layoutId)).getError();
        return error == null ? null : error.toString();
    }

    protected boolean shows(Class<? extends Fragment> screen) {
        return fragment(screen) != null;
    }

    protected static SharedPreferences appData() {
        return context().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    /** The phone the app holds as its signed-in user ("" for a guest). */
    protected static String signedInUser() {
        return appData().getString("user", "");
    }

    protected int selectedTab() {
        return ((BottomNavigationView) view(R.id.bottomNavigationView)).getSelectedItemId();
    }

    /** Taps the action of the signed-in profile page with this title, scrolling to it as a user does. */
    protected void openProfileAction(int titleRes) {
        String title = context().getString(titleRes);
        RecyclerView list = on(HomeProfileFragment.class, R.id.homeFlowRv);
        for (int attempt = 0; attempt < 2; attempt++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                TextView itemTitle = item.findViewById(R.id.actionTitleTv);
                if (itemTitle != null && title.contentEquals(itemTitle.getText())) {
                    item.performClick();
                    settle();
                    return;
                }
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
        throw new AssertionError("no profile action " + title);
    }

    /** Signs in and waits until the app holds the user. */
    protected void signInAs(String phone, String password) {
        signIn(phone, password);
        settleUntil(() -> phone.equals(signedInUser()));
    }
}
