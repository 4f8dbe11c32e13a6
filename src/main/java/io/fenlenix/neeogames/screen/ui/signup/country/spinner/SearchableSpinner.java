/*
 * A spinner that opens a searchable dialog in place of its own dropdown. Every touch is consumed.
 * On finger lift, the current adapter's items are copied into the list handed to
 * SearchableSpinnerDialog at setup. The dialog reports the pick through select, which finds that
 * item in the list to set the selection. When a hint is present, a one-entry hint adapter is shown
 * until the first pick swaps the stored real adapter back in.
 */
package io.fenlenix.neeogames.screen.ui.signup.country.spinner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends AppCompatSpinner implements View.OnTouchListener, SearchableSpinnerDialog.OnItemPickedListener {


    private Context context;
    private SearchableSpinnerDialog dialog;
    private ArrayAdapter originalAdapter;
    private String hint;
    private boolean hintShown;
    private boolean initialized;

    /**
     * Unwraps nested ContextWrappers until it finds an Activity, and returns null if the chain
     * ends without one.
     */
    private Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    private List items;


    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    private void setup() {
        items = new ArrayList();
        dialog = SearchableSpinnerDialog.newInstance(items);
        dialog.setListener(this);
        setOnTouchListener(this);
        // Adapters are cast to ArrayAdapter here and in setAdapter, so any other adapter type
        // throws.
        originalAdapter = (ArrayAdapter) getAdapter();
        if (!TextUtils.isEmpty(hint)) {
            ArrayAdapter newAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, new String[]{hint});
            hintShown = true;
            setAdapter(newAdapter);
        }
    }

    @Override
    public void select(final Object item, final int position) {
        this.setSelection(items.indexOf(item));
        if (!initialized) {
            // initialized is set before the swap so that setAdapter passes originalAdapter through
            // instead of reinstalling the hint. The selection is applied again because the first
            // call targeted the hint adapter.
            initialized = true;
            setAdapter(originalAdapter);
            setSelection(items.indexOf(item));
        }
    }

    @Override
    public Object getSelectedItem() {
        // With a hint and no pick yet, null and -1 keep the hint entry from being read as a
        // choice.
        if (!TextUtils.isEmpty(hint)) {
            if (!initialized) return null;
        }
        return super.getSelectedItem();
    }

    @Override
    public int getSelectedItemPosition() {
        if (!TextUtils.isEmpty(hint)) {
            if (!initialized) return -1;
        }
        return super.getSelectedItemPosition();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the default dropdown never opens; while the
        // dialog is already added, touches are ignored so it is not shown twice.
        if (dialog.isAdded()) return true;
        if (event.getAction() == MotionEvent.ACTION_UP && originalAdapter != null) {
            items.clear();
            for (int i = 0; i < originalAdapter.getCount(); i++) {
                items.add(originalAdapter.getItem(i));
            }
            dialog.show(scanForActivity(context).getFragmentManager(), "TAG");
        }
        return true;
    }

    // Keeps the real adapter and shows the hint until an item has been picked
    @Override
    public void setAdapter(final SpinnerAdapter adapter) {
        // hintShown is true only for the hint installed by setup; that one call clears the flag
        // and goes straight to super.
        if (!hintShown) {
            originalAdapter = (ArrayAdapter) adapter;
            if (!TextUtils.isEmpty(hint) && !initialized) {
                ArrayAdapter newAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, new String[]{hint});
                super.setAdapter(newAdapter);
            } else {
                super.setAdapter(adapter);
            }
        } else {
            hintShown = false;
            super.setAdapter(adapter);
        }
    }
}
