package io.fenlenix.neeogames.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.fenlenix.neeogames.eth.R;

import java.util.ArrayList;
import java.util.List;

/** Gestures and looks of the home shell's job tests that AppRun doesn't have. */
final class Shell {
    /** Game rows' view type in the games list (home/bind/HomeGamesAdapter). */
    static final int GAME_ROW = 5;

    private Shell() {
    }

    /** Lays the list out tall enough that every row is bound, as a scroll through it would. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The rows of the games list that show a game, in list order. */
    static List<View> gameRows(RecyclerView list) {
        laidOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == GAME_ROW) {
                rows.add(list.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        return rows;
    }

    /** The drawable resource a row's state icon shows (play or locked). */
    static int stateIcon(View row) {
        ImageView icon = row.findViewById(R.id.gameStateIv);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** All views with this id under the root, shown or not. */
    static List<View> all(View root, int id, List<View> into) {
        if (root.getId() == id) {
            into.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), id, into);
            }
        }
        return into;
    }
}
