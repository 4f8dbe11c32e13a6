package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.news.description.NewsDescriptionFragment;

import org.junit.Test;

/** The News tab lists news and alerts page by page, opens an article and marks them read on the backend. */
public class NewsJobTest extends JobGestures {
    @Test
    public void readsNewsAndAlerts() {
        signedIn(AIKO, "Neeo-pass-1");
        tab(R.id.actionNews);
        RecyclerView list = view(R.id.newsRecyclerView);
        assertEquals("the first page", 5, list.getAdapter().getItemCount());
        scrollDown(R.id.newsRecyclerView);
        assertEquals("both pages", 7, list.getAdapter().getItemCount());

        String title = ((TextView) row(R.id.newsRecyclerView, 0).findViewById(R.id.title)).getText().toString();
        tapRow(R.id.newsRecyclerView, 0);
        assertNotNull(fragment(NewsDescriptionFragment.class));
        assertEquals(title, this.<TextView>view(R.id.titleTextView).getText().toString());
        assertEquals("Aiko had read three of the seven", 3, standin.StandIns.backend().unreadNewsOf(AIKO));
        activity.onBackPressed();
        settle();

        assertEquals(4, standin.StandIns.backend().unwatchedAlertsOf(AIKO));
        TabLayout tabs = view(R.id.tabLayout);
        tabs.getTabAt(1).select();
        settle();
        TextView newest = row(R.id.newsRecyclerView, 0).findViewById(R.id.notificationTitleTv);
        assertEquals("Save your private key", newest.getText().toString());
        tabs.getTabAt(0).select();
        // The first page's three unseen alerts are marked seen; the one on the page not shown stays unseen.
        settleUntil("alerts marked seen on leaving them", () -> standin.StandIns.backend().unwatchedAlertsOf(AIKO) == 1);
    }
}
