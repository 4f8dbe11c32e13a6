/*
 * A frameless dialog that cannot be cancelled and that inflates R.layout.fragment_progress.
 * BaseProgressFragment.setLoading shows it under its progress tag and dismisses it from there.
 */
package io.fenlenix.neeogames.screen.global.infodialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import io.fenlenix.neeogames.eth.R;

import java.util.HashMap;

public final class ProgressDialogFragment extends DialogFragment {
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_progress, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ProgressDialogTheme);
        // Back presses and outside touches do not close it, so the dialog goes away only through
        // an explicit dismiss(), such as the one in BaseProgressFragment.setLoading.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
