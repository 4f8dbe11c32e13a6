/*
 * Collects a name and phone number for sign-up, passing each edit to PhoneNumberViewModel and
 * repainting the input containers and check icons from its LiveData. Text watchers push text into
 * the view model, and observers set up in onViewCreated react to name status, phone state, prefill
 * data and the finished flag. The view model is obtained in onCreate, so it exists before
 * onViewCreated registers anything on it. Once finished is set, the parent fragment is told
 * through SignUpListener.
 */
package io.fenlenix.neeogames.screen.ui.signup.credentials

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import io.fenlenix.neeogames.application.util.setVisibleOrInvisible
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.domain.CountryModel
import io.fenlenix.neeogames.resources.ViewIds
import io.fenlenix.neeogames.screen.global.base.CachedViewFragment
import io.fenlenix.neeogames.screen.global.state.Result
import io.fenlenix.neeogames.screen.ui.signup.SignUpListener
import timber.log.Timber

class CredentialsFragment(private val layoutId: Int = R.layout.fragment_enter_credintials) :
  CachedViewFragment() {

  private lateinit var viewModel: PhoneNumberViewModel

  override fun getLayoutRes(): Int {
    return layoutId
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Scoped to this fragment, so the view model and its LiveData outlive view recreation; reading
    // the lateinit field before this line would throw.
    viewModel = ViewModelProviders.of(this).get(PhoneNumberViewModel::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<AppCompatEditText>(ViewIds.nameEt)
      .addTextChangedListener(NameWatcher())
    requireView().findViewById<AppCompatEditText>(ViewIds.phoneEt)
      .addTextChangedListener(PhoneWatcher())

    // Each observer is bound to viewLifecycleOwner, so it is removed with the view and a recreated
    // view does not stack duplicate observers.
    viewModel.checkResult.observe(viewLifecycleOwner) {
      it?.let { phone ->
        prefillPhone(phone)
      }
    }
    viewModel.user.observe(viewLifecycleOwner) {
      it?.let { country ->
        handleCountry(country)
      }
    }
    viewModel.status.observe(viewLifecycleOwner) {
      it?.let { status ->
        handleNameCheck(status)
      }
    }
    viewModel.result.observe(viewLifecycleOwner) {
      it?.let { state -> handlePhoneState(state) }
    }
    // A new view observer receives the last stored value again; because the flag was already
    // cleared, that repeat delivery does nothing.
    viewModel.finished.observe(viewLifecycleOwner) {
      it?.let { state ->
        // The flag is consumed so the listener is notified only once
        if (state.getAndSet(false)) {
          notifySignUpListener()
        }
      }
    }
    requireView().findViewById<AppCompatButton>(ViewIds.nextButton).apply {
      setOnClickListener {
        submitCredentials()
      }
    }
  }

  /**
   * The keyboard opens only when the name is empty, so returning to a filled form does not force
   * it up.
   */
  override fun setup() {
    if (requireView().findViewById<AppCompatEditText>(ViewIds.nameEt).text.isNullOrEmpty()) {
      requireView().findViewById<AppCompatEditText>(ViewIds.nameEt).requestFocus()
      (activity!!.getSystemService(
        Activity.INPUT_METHOD_SERVICE
      ) as InputMethodManager).showSoftInput(
        requireView().findViewById<AppCompatEditText>(ViewIds.nameEt),
        InputMethodManager.SHOW_IMPLICIT
      )
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The Boolean decides whether the number is applied; for "12345" the cursor lands at index 5,
   * the end. setText also fires PhoneWatcher, so the prefilled number is checked like typed input.
   */
  private fun prefillPhone(phone: Pair<String, Boolean>) {
    if (phone.second) {
      val number = phone.first
      requireView().findViewById<AppCompatEditText>(ViewIds.phoneEt).setText(number)
      requireView().findViewById<AppCompatEditText>(ViewIds.phoneEt).setSelection(number.length)
    }
  }

  private fun handleCountry(country: CountryModel) {
  }

  /**
   * Only Done shows the check icon. Failure sets the error shape; any other status restores the
   * plain colour and so clears an earlier error.
   */
  private fun handleNameCheck(status: Result) {
    val done = status == Result.Done.INSTANCE
    requireView().findViewById<ImageView>(ViewIds.nameCheckedIv).visibility =
      if (done) View.VISIBLE else View.INVISIBLE
    if (status is Result.Failure) {
      requireView().findViewById<LinearLayout>(ViewIds.nameContainer)
        .setBackgroundResource(R.drawable.shape_error_inpur_container)
    } else requireView().findViewById<LinearLayout>(ViewIds.nameContainer).setBackgroundColor(
      ContextCompat.getColor(context!!, R.color.countrySpinner)
    )
  }

  /**
   * Registered passes invisible = false and Failure passes true to setVisibleOrInvisible.
   * NotRegistered only resets the background and leaves the icon as it was. Any other state
   * changes nothing.
   */
  private fun handlePhoneState(state: PhoneState) {
    if (state is PhoneState.Registered) {
      setVisibleOrInvisible(
        requireView().findViewById<ImageView>(ViewIds.phoneCheckedIv),
        invisible = false
      )
      requireView().findViewById<LinearLayout>(ViewIds.phoneContainer).setBackgroundColor(
        ContextCompat.getColor(context!!, R.color.countrySpinner)
      )
    } else if (state is PhoneState.Failure) {
      setVisibleOrInvisible(requireView().findViewById<ImageView>(ViewIds.phoneCheckedIv), true)
      requireView().findViewById<LinearLayout>(ViewIds.phoneContainer)
        .setBackgroundResource(R.drawable.shape_error_inpur_container)
    } else if (state is PhoneState.NotRegistered) {
      requireView().findViewById<LinearLayout>(ViewIds.phoneContainer).setBackgroundColor(
        ContextCompat.getColor(context!!, R.color.countrySpinner)
      )
    }
  }

  /**
   * Nothing is returned here; completion arrives later through the finished observer.
   */
  private fun submitCredentials() {
    viewModel.submit()
  }

  /**
   * Only afterTextChanged acts, sending the full text on every edit, so the name is rechecked on
   * each keystroke.
   */
  private inner class NameWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
      viewModel.checkName(s.toString())
    }

  }

  /**
   * A null parent also fails the is-check, so it is logged and skipped rather than crashing.
   */
  private fun notifySignUpListener() {
    if (parentFragment !is SignUpListener) {
      Timber.e("$parentFragment doesn't implement SignUpListener")
      return
    }
    (parentFragment as SignUpListener).onSignupComplete()
  }

  /**
   * Runs on typed edits and on programmatic setText from prefillPhone alike.
   */
  private inner class PhoneWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
      viewModel.checkPhone(s.toString())
    }

  }
}
