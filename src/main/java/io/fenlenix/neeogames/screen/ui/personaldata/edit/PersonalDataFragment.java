/*
 * Shows an editable name field for the user's profile and drives it from PersonalDataViewModel.
 * onCreate obtains the view model. onViewCreated then sets up the toolbar, the name watcher and
 * the save button, and subscribes to five LiveData streams with the view's lifecycle owner. Typed
 * text flows to the view model through setName and the save click calls onSaveClicked. The streams
 * send back the loaded name, validation errors, loading state, whether save is enabled, and a
 * finished flag that opens a confirmation dialog. Views are looked up through an id-keyed cache
 * that onDestroyView empties, so cached views belong only to the current view hierarchy.
 */
package io.fenlenix.neeogames.screen.ui.personaldata.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.model.error.InvalidName;
import io.fenlenix.neeogames.res.ViewIds;
import io.fenlenix.neeogames.screen.global.base.BaseProgressFragment;
import io.fenlenix.neeogames.screen.global.base.RouterFragment;
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog;
import io.fenlenix.neeogames.screen.global.listener.LoadingListener;
import io.fenlenix.neeogames.screen.global.state.ViewState;
import io.fenlenix.neeogames.screen.global.view.TopCropImageView;
import io.fenlenix.neeogames.screen.ui.personaldata.edit.PersonalDataViewModel.ErrorState;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalDataFragment extends RouterFragment implements InfoDialog.OnClickListener, LoadingListener {

  /**
   * Layout resource returned by getLayoutRes; the no-argument constructor supplies
   * fragment_edit_personal_data.
   */
  private final int layoutId;
  /**
   * Maps view ids, boxed as Integer, to views found in the current view; findCachedView creates it
   * lazily and clearViews empties it.
   */
  private HashMap viewCache;

  public static final Companion companion = new Companion();
  /**
   * Set in onCreate; getViewModel and onViewCreated throw if it is read before then.
   */
  public PersonalDataViewModel viewModel;

  /**
   * Leaves the screen through onBackPressed, as onOk does.
   */
  @Override
  public void onClose() {
    onBackPressed();
  }

  @Override
  public int getLayoutRes() {
    return this.layoutId;
  }

  /**
   * Pushes each finished edit of the name field into the view model; only afterTextChanged does
   * work, and the other two callbacks just check their argument.
   */
  private final class NameTextWatcher implements TextWatcher {

    public NameTextWatcher() {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    public void afterTextChanged(Editable s) {
      Intrinsics.checkParameterIsNotNull(s, "s");
      // setName drops the value when it equals the current edit or when the stored name has not
      // arrived yet.
      getViewModel().setName(s.toString());
    }
  }

  // Creates the view model of this screen.
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // ViewModelProviders.of(this) scopes the instance to this fragment, so the same view model is
    // returned after a configuration change, with its loaded name and any save in flight.
    ViewModel provided = ViewModelProviders.of((Fragment) this).get(PersonalDataViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(this)[T::class.java]");
    PersonalDataViewModel personalDataViewModel = (PersonalDataViewModel) provided;
    this.viewModel = personalDataViewModel;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, bundle);
    TextView textView = (TextView) findCachedView(ViewIds.titleTv);
    Intrinsics.checkExpressionValueIsNotNull(textView, "titleTv");
    textView.setText(getString(R.string.profile));
    ((FrameLayout) findCachedView(ViewIds.backButtonContainer)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        onBackPressed();
      }
    });
    textView = (TextView) findCachedView(ViewIds.toolbarDescription);
    Intrinsics.checkExpressionValueIsNotNull(textView, "toolbarDescription");
    textView.setText(getString(R.string.edit_persional_data));
    ((TopCropImageView) findCachedView(ViewIds.toolbarImage)).setImageResource(R.drawable.ic_profile_background);
    ((AppCompatEditText) findCachedView(ViewIds.nameValue)).addTextChangedListener(new NameTextWatcher());
    ((AppCompatButton) findCachedView(ViewIds.saveButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PersonalDataFragment.this.getViewModel().onSaveClicked();
      }
    });
    final PersonalDataViewModel viewModel = this.viewModel;
    // Guards access before onCreate in the same way getViewModel does.
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    LiveData nameLive = (LiveData) viewModel.getNameLive();
    // Observers bound to the view lifecycle are removed when the view is destroyed and added again
    // on the next onViewCreated, where each stream redelivers its latest value.
    LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
    nameLive.observe(lifecycleOwner, (Observer) new Observer() {
      @Override
      public final void onChanged(Object obj) {
        // Every observer below skips null values.
        if (obj != null) {
          String name = (String) obj;
          AppCompatEditText appCompatEditText = (AppCompatEditText) PersonalDataFragment.this.findCachedView(ViewIds.nameValue);
          Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "nameValue");
          Editable text = appCompatEditText.getText();
          // Only fills the field while the user has not typed anything yet.
          if (text == null || text.length() == 0) {
            ((AppCompatEditText) PersonalDataFragment.this.findCachedView(ViewIds.nameValue)).setText(name);
            // Setting the text above fires NameTextWatcher. With a loaded name of "Ann",
            // setName("Ann") stores it as the edit and updateSaveEnabled compares "Ann" to "Ann",
            // so save stays disabled. The cursor is then moved to the end of the text.
            AppCompatEditText appCompatEditText2 = (AppCompatEditText) PersonalDataFragment.this.findCachedView(ViewIds.nameValue);
            AppCompatEditText appCompatEditText3 = (AppCompatEditText) PersonalDataFragment.this.findCachedView(ViewIds.nameValue);
            Intrinsics.checkExpressionValueIsNotNull(appCompatEditText3, "nameValue");
            Editable text3 = appCompatEditText3.getText();
            appCompatEditText2.setSelection(text3 != null ? text3.length() : 0);
          }
        }
      }
    });
    ((LiveData) viewModel.getErrorLive()).observe(lifecycleOwner, (Observer) new Observer() {
      @Override
      public final void onChanged(Object obj) {
        if (obj != null) {
          ErrorState errorState = (ErrorState) obj;
          PersonalDataFragment.this.applyValidation(errorState);
        }
      }
    });
    ((LiveData) viewModel.getStatusLive()).observe(lifecycleOwner, (Observer) new Observer() {
      @Override
      public final void onChanged(Object obj) {
        if (obj != null) {
          PersonalDataFragment.this.handleStatus((ViewState) obj);
        }
      }
    });
    ((LiveData) viewModel.getFinishedLive()).observe(lifecycleOwner, (Observer) new Observer() {
      @Override
      public final void onChanged(Object obj) {
        if (obj != null) {
          // A false value does nothing. Because finishedLive keeps true after a save, a recreated
          // view's observer receives it again.
          boolean finished = ((Boolean) obj).booleanValue();
          if (finished) {
            PersonalDataFragment.this.showSavedDialog();
          }
        }
      }
    });
    ((LiveData) viewModel.getSaveEnabledLive()).observe(lifecycleOwner, (Observer) new Observer() {
      @Override
      public final void onChanged(Object obj) {
        if (obj != null) {
          Boolean toggle = (Boolean) obj;
          // Enabled exactly when the view model reports an edit that differs from the loaded name.
          AppCompatButton appCompatButton = (AppCompatButton) findCachedView(ViewIds.saveButton);
          Intrinsics.checkExpressionValueIsNotNull(appCompatButton, "saveButton");
          appCompatButton.setEnabled(toggle.booleanValue());
        }
      }
    });
  }

  private final void handleStatus(ViewState viewState) {
    // Only the Loading state shows progress; every other ViewState, including Idle after a save,
    // hides it.
    if (Intrinsics.areEqual(viewState, ViewState.Loading.INSTANCE)) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  public final PersonalDataViewModel getViewModel() {
    PersonalDataViewModel personalDataViewModel = this.viewModel;
    if (personalDataViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    return personalDataViewModel;
  }

  /**
   * Sets the name field's error: InvalidName gets its own message, any other Failure gets the
   * general one, and NoError passes null, which clears the error.
   */
  private final void applyValidation(ErrorState errorState) {
    TextInputLayout textInputLayout;
    String string;
    if (errorState instanceof ErrorState.Failure) {
      int i;
      if (((ErrorState.Failure) errorState).getError() instanceof InvalidName) {
        textInputLayout = (TextInputLayout) findCachedView(ViewIds.nameInputLayout);
        Intrinsics.checkExpressionValueIsNotNull(textInputLayout, "nameInputLayout");
        i = R.string.invalid_name;
      } else {
        textInputLayout = (TextInputLayout) findCachedView(ViewIds.nameInputLayout);
        Intrinsics.checkExpressionValueIsNotNull(textInputLayout, "nameInputLayout");
        i = R.string.error_general;
      }
      string = getString(i);
    } else {
      textInputLayout = (TextInputLayout) findCachedView(ViewIds.nameInputLayout);
      Intrinsics.checkExpressionValueIsNotNull(textInputLayout, "nameInputLayout");
      string = null;
    }
    textInputLayout.setError((CharSequence) string);
  }

  @Override
  public void onOk() {
    // Confirming the saved dialog closes this screen.
    onBackPressed();
  }

  private final void showSavedDialog() {
    // Looks for a dialog already under this tag, so a redelivered finished value does not stack a
    // second dialog while one is visible.
    InfoDialog infoDialog = (InfoDialog) getChildFragmentManager().findFragmentByTag("data_has_been_saved");
    if (infoDialog == null || !infoDialog.isVisible()) {
      InfoDialog.Factory factory = InfoDialog.factory;
      String string = getString(R.string.personal_data_has_been_saved);
      Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.personal_data_has_been_saved)");
      String string2 = getString(R.string.thank_for_playing);
      Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.thank_for_playing)");
      String string3 = getString(R.string.button_all_right);
      Intrinsics.checkExpressionValueIsNotNull(string3, "getString(R.string.button_all_right)");
      // The third argument is null; the dialog is shown under the same tag the lookup above uses.
      factory.newInstance(R.drawable.ic_profile, string, null, string2, string3).show(getChildFragmentManager(), "data_has_been_saved");
    }
  }

  public PersonalDataFragment() {
    this(R.layout.fragment_edit_personal_data);
  }

  public PersonalDataFragment(int layoutId) {
    this.layoutId = layoutId;
  }

  @Override
  public void showLoading() {
    // Both loading methods delegate to the inherited setLoading.
    setLoading(true);
  }

  // Looks a view up in the fragment's view once and caches it by id.
  @Override
  public View findCachedView(int i) {
    // The map is created on the first lookup.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    if (view == null) {
      View view2 = getView();
      // With no view, before creation or after destruction, null is returned and nothing is
      // cached.
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      // A null result from findViewById is cached too, but the get above treats it as a miss and
      // searches again next time.
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  @Override
  public void hideLoading() {
    setLoading(false);
  }

  @Override
  public void clearViews() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops views of the destroyed hierarchy so a recreated view is not served the old instances.
    clearViews();
  }

  public static final class Companion {

    private Companion() {
    }

  }

}
