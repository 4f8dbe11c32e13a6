/*
 * A dialog fragment that lists the items from its "items" argument under a search field. Typed
 * text filters the list through the adapter's filter. Tapping an entry hands that entry and its
 * filtered position to the OnItemPickedListener, then dismisses the dialog. The listener is
 * written to saved state under "item" and read back in onCreateDialog, which is why the listener
 * interface extends Serializable. The keyboard is held hidden while the dialog is built and made
 * visible only if the search field takes focus; pausing dismisses the dialog.
 */
package io.fenlenix.neeogames.screen.ui.signup.country.spinner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import io.fenlenix.neeogames.eth.R;

import java.io.Serializable;
import java.util.List;

public class SearchableSpinnerDialog extends DialogFragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    private DialogInterface.OnClickListener positiveListener;

    private SearchView searchView;
    private ListView listView;
    private OnItemPickedListener listener;
    private ArrayAdapter adapter;
    private String positiveLabel;


    private void setupViews(final View view) {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) view.findViewById(R.id.search);
        // Hooks the search field to the host activity's searchable configuration, then clears
        // focus and hides the keyboard so the list is shown first.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        // Expects the arguments set by newInstance; without that bundle this line throws.
        final List items = (List) this.getArguments().getSerializable("items");
        listView = (ListView) view.findViewById(R.id.listItems);
        adapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, v, position, id) -> SearchableSpinnerDialog.this.onItemClicked(parent, v, position, id));
    }

    private void onItemClicked(final AdapterView parent, final View view, final int position, final long id) {
        searchView.clearFocus();
        // The item comes from the adapter rather than the original list, because the position
        // counts only filtered rows; e.g. typing "ger" may leave a single row at position 0.
        // SearchableSpinner.select looks the item up by value, so it never uses this position as
        // an index.
        listener.select(adapter.getItem(position), position);
        this.getDialog().dismiss();

    }


    public void setListener(OnItemPickedListener listener) {
        this.listener = listener;
    }


    public interface OnItemPickedListener<T> extends Serializable {
        void select(T item, int position);

    }

    public interface OnQueryChangeListener {
        void onQueryChanged(String query);
    }


    public static SearchableSpinnerDialog newInstance(final List items) {
        final SearchableSpinnerDialog frag = new SearchableSpinnerDialog();
        final Bundle args = new Bundle();
        // The cast requires a Serializable list, such as the ArrayList that SearchableSpinner
        // passes; any other list type throws ClassCastException.
        args.putSerializable("items", (Serializable) items);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public boolean onClose() {
        return false;
    }


    // Filters the list by the entered text
    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query filters with null, which restores the full list in ArrayAdapter's filter.
        // Filtering itself runs asynchronously.
        if (TextUtils.isEmpty(newText)) {
            ArrayAdapter adapter = (ArrayAdapter) listView.getAdapter();
            adapter.getFilter().filter(null);

        } else {
            ArrayAdapter adapter = (ArrayAdapter) listView.getAdapter();
            adapter.getFilter().filter(newText);

        }
        if (queryListener != null) queryListener.onQueryChanged(newText);

        // Returning true marks the change as handled by this listener.
        return true;
    }

    private OnQueryChangeListener queryListener;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateDialog and onCreateView have set the hidden keyboard state. If
        // focus is taken, the dialog window is told to keep the keyboard visible.
        if (searchView.requestFocus()) {
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Clearing focus drops the keyboard. Returning true marks the submit as handled, so the
        // SearchView does not launch its own search.
        searchView.clearFocus();
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (savedInstanceState != null) {
            // Restores the listener saved in onSaveInstanceState when the fragment is recreated.
            listener = (OnItemPickedListener) savedInstanceState.getSerializable("item");
        }

        final View view = inflater.inflate(R.layout.fragment_searchable_list_dialog, null);
        setupViews(view);


        // A null positiveLabel falls back to "CLOSE". As an AlertDialog button, it dismisses the
        // dialog after positiveListener runs, if one is set.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(positiveLabel == null ? "CLOSE" : positiveLabel, positiveListener);

        builder.setTitle(getString(R.string.select_country_description));

        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onPause() {
        // Focus is cleared before dismissing so the keyboard does not stay up. Dismissing on pause
        // means the dialog is never left showing across a pause.
        searchView.clearFocus();
        super.onPause();
        dismiss();
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The listener can only be stored here because OnItemPickedListener extends Serializable.
        outState.putSerializable("item", listener);
        super.onSaveInstanceState(outState);
    }
}
