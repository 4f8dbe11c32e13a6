package io.fenlenix.neeogames.screen.global.infodialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c_2;

import io.fenlenix.neeogames.eth.R;

import java.util.HashMap;

/**
 * Added and dismissed by BaseProgressFragment under the tag "bf_progress".
 */
public final class ProgressDialogFragment extends c_2 {
    private HashMap viewCache;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against any
        // container.
        return View.inflate(q(), R.layout.fragment_progress, null);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        a(2, R.style.ProgressDialogTheme);
        a(false);
    }

    @Override
    public void k() {
        super.k();
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
