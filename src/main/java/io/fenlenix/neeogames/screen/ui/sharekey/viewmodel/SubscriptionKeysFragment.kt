/*
 * Lets the user pick one of their keys and share it in answer to an alert, then shows a
 * confirmation dialog. The arguments carry the alert id and user phone into a fragment-scoped
 * ShareKeyViewModel. The adapter calls back through the ShareKeyView methods, which forward to the
 * view model. LiveData observers push key lists, selection and share state back into the adapter
 * and the dialog. Closing the dialog either way replaces the navigation root with the games flow.
 */
package io.fenlenix.neeogames.screen.ui.sharekey.viewmodel

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.AchievedKeyModel
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.global.view.TopCropImageView
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyState.CompletedState
import io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyState.ErrorState
import io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyState.LoadingState
import io.fenlenix.neeogames.screen.ui.share.key.adapter.KeysForShareAdapter
import timber.log.Timber

class SubscriptionKeysFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_subscription_keys) : RouterFragment(),
    InfoDialog.OnClickListener, ShareKeyView {

  companion object {
    fun newInstance(alertId: String, userPhone: String): SubscriptionKeysFragment = SubscriptionKeysFragment().apply {
      arguments = Bundle().apply {
        putString("arg_alert_id", alertId)
        putString("arg_user_phone", userPhone)
      }
    }
  }

  private lateinit var viewModel: ShareKeyViewModel
  private lateinit var keysAdapter: KeysForShareAdapter

  override fun getLayoutRes() = layoutRes

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Scoped to this fragment, so the same view model instance survives configuration changes for
    // as long as the fragment lives.
    viewModel = ViewModelProviders.of(this).get(ShareKeyViewModel::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<TopCropImageView>(ViewIds.backdrop).setImageResource(R.drawable.ic_home_background)
    view.findViewById<TextView>(ViewIds.toolbarTitleTv).text = getString(R.string.profile)
    view.findViewById<FrameLayout>(ViewIds.backButtonContainer).setOnClickListener { onBackPressed() }

    view.findViewById<TextView>(ViewIds.titleTv).text =
        view.findViewById<TextView>(ViewIds.titleTv).resources.getString(R.string.enter_subscription_key_title)
    view.findViewById<TextView>(ViewIds.descriptionTv).text =
        view.findViewById<TextView>(ViewIds.descriptionTv).resources.getString(R.string.user_requests_key)

    // The fragment itself is passed as the adapter's ShareKeyView callback.
    keysAdapter = KeysForShareAdapter(this)
    // Change animations are switched off so that rebinding an item after a state update does not
    // cross-fade it.
    view.findViewById<RecyclerView>(ViewIds.availableKeysRv).apply {
      layoutManager = LinearLayoutManager(this@SubscriptionKeysFragment.context)
      adapter = keysAdapter
      (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    // The observers are tied to the view lifecycle, so they detach when the view is destroyed.
    // Null emissions are ignored, except on selectedKey, which passes its value on unchanged.
    viewModel.keyState.observe(viewLifecycleOwner, Observer { it?.let(::showSharedKey) })
    viewModel.shareState.observe(viewLifecycleOwner, Observer { it?.let(::handleViewState) })
    viewModel.keysLiveData.observe(viewLifecycleOwner, Observer { it?.let(keysAdapter::setKeys) })
    viewModel.selectedKey.observe(viewLifecycleOwner, Observer {
      keysAdapter.getSelectedKey(it)
    })
  }

  override fun onOk() {
    openAlertScreen()
  }

  override fun onClose() {
    openAlertScreen()
  }

  /**
   * Leaves the parent's screen first and only then starts sharing. If the parent is not a
   * RouterProvider, it only logs and does neither.
   */
  override fun dismiss() {
    if (parentFragment !is RouterProvider) {
      Timber.e("$parentFragment doesn't implement RouterProvider")
      return
    }
    (parentFragment as RouterProvider).router.exit()
    viewModel.startShare()
  }

  override fun showKeys(key: Pair<String, AchievedKeyModel>) {
    viewModel.onKeySubmitted(key)
  }

  /**
   * Adapter callback that toggles the selection of the tapped key, unlike the private overload
   * below, which takes a state.
   */
  override fun showSharedKey(key: AchievedKeyModel) {
    viewModel.toggleSelectedKey(key)
  }

  /**
   * Receives keyState. Every state goes to the adapter, and CompletedState also opens the
   * confirmation dialog.
   */
  private fun showSharedKey(state: ShareKeyState) {
    keysAdapter.updateState(state)
    if (state is CompletedState) {
      showKeyActivatedDialog()
    }
  }

  /**
   * Receives shareState. The loader shows only for the LoadingState singleton, errors go to the
   * adapter, and completion opens the same dialog that keyState does.
   */
  private fun handleViewState(state: ShareKeyState) {
    setLoading(state == LoadingState.INSTANCE)
    when (state) {
      is CompletedState -> showKeyActivatedDialog()
      is ErrorState -> keysAdapter.updateState(state)
    }
  }

  /**
   * Clears the back stack and starts the games flow with no navigation data. A host activity
   * without RouterProvider only gets a log entry.
   */
  private fun openAlertScreen() {
    if (activity !is RouterProvider) {
      Timber.e("$activity doesn't implement RouterProvider")
      return
    }
    (activity as RouterProvider).router.newRootScreen(Screens.GamesFlow(HomeFlowNavigationData(false, null)))
  }

  private fun showKeyActivatedDialog() {
    InfoDialog.factory.newInstance(
        R.drawable.ic_key_activated,
        getString(R.string.key),
        getString(R.string.thank_for_playing),
        getString(R.string.key_shared_description),
        getString(R.string.key_activated_ok_button)
    ).show(this.childFragmentManager, null)
  }

  override fun bindArguments(bundle: Bundle?) {
    super.bindArguments(bundle)
    val alertId = arguments?.getString("arg_alert_id")
    val userPhone = arguments?.getString("arg_user_phone")
    // Both values are required. If either one is missing, the fragment backs out without touching
    // the view model.
    if (userPhone != null && alertId != null) {
      viewModel.setUserPhone(userPhone)
      viewModel.setAlertId(alertId)
    } else {
      onBackPressed()
    }
  }
}
