/*
 * Shows the user profile in a RecyclerView and reacts to five LiveData streams from
 * ProfileViewModel; each handler acts on a non-null value and most then set that stream back to
 * null, so the same value is not handled again when the observer re-attaches. Key import and
 * export first check storage permission; when it is missing, the view model's select call runs and
 * the permission result later runs or clears the pending action. The avatar is changed by picking
 * an image (request 200), cropping it (request 203) and passing the cropped URI to the view model
 * for upload. Screen changes go through the parent fragment's router.
 */
package io.fenlenix.neeogames.screen.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import io.fenlenix.neeogames.AppResources.ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.domain.UserProfileModel
import io.fenlenix.neeogames.model.error.NoBackupedPrivateKey
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.listener.RetryListener
import io.fenlenix.neeogames.screen.ui2.Navigator
import io.fenlenix.neeogames.screen.ui2.TransitionType
import io.fenlenix.neeogames.screen.ui.chat.ChatActivity
import io.fenlenix.neeogames.screen.ui.home.profile.adapter.ProfileAdapter
import io.fenlenix.neeogames.screen.ui.home.profile.dialog.PrivateKeyDialog
import ru.terrakok.cicerone.Screen
import timber.log.Timber as Logger

class HomeProfileFragment(
    @LayoutRes private val layoutId: Int = R.layout.fragment_home_profile
) : RouterFragment(), RetryListener, ProfileNavigator, PrivateKeyDialog.OnClickListener {

    override fun getLayoutRes(): Int
        = layoutId

    private lateinit var viewModel: ProfileViewModel
    private lateinit var profileAdapter: ProfileAdapter

    /**
     * The pair holds the refreshing flag first and a flag saying whether to apply it second;
     * toggleData is cleared either way.
     */
    private fun updateRefreshing(value: Pair<Boolean, Boolean>) {
        val (refresh, needUpdate) = value
        if (needUpdate) {
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
            // Sets the spinner only when its state differs, so a repeated value does not restart
            // or stop it.
            if (refreshLayout.isRefreshing != refresh) refreshLayout.isRefreshing = refresh
        }
        viewModel.toggleData.value = null
    }

    private fun navigate(flow: Screen) {
        val parent = parentFragment
        // Navigation needs the parent fragment's router; without one the request is only logged
        // and dropped.
        if (parent !is RouterProvider) {
            Logger.d("$parent doesn't implement RouterProvider")
            return
        }
        parent.router.navigateTo(flow)
    }

    private fun updateProfile(user: UserProfileModel) {
        profileAdapter.updateUser(user)
    }

    private fun handleEvent(event: ProfileEvent) {
        // Event types not listed here return early, so neither a toast is shown nor actionData
        // cleared for them.
        val messageResId = when (event) {
            is ProfileEvent.KeyImported -> {
                R.string.successfully_imported_key
            }
            is ProfileEvent.ExportDone -> {
                R.string.successfully_exported_key
            }
            is ProfileEvent.ExportError -> {
                R.string.error_exporting_key
            }
            is ProfileEvent.ImportError -> {
                // A missing backup gets its own message; any other import failure uses the generic
                // import error.
                if (event.error is NoBackupedPrivateKey) R.string.error_no_backup_private_key else R.string.error_importing_key
            }
            else -> return
        }
        val message = getString(messageResId)
        // On a successful import the key is also pushed into the key dialog if it is open.
        if (event is ProfileEvent.KeyImported) {
            updatePrivateKeyDialog(event.key)
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        viewModel.actionData.value = null
    }

    private fun handleProfileState(state: UploadState) {
        // Uploading and Uploaded are compared against their singleton instances; a failure shows a
        // general error and does not change the progress indicator.
        if (state == UploadState.Uploading.INSTANCE) profileAdapter.setUserProgress(true)
        else if (state == UploadState.Uploaded.INSTANCE) profileAdapter.setUserProgress(false)
        else if (state is UploadState.UploadFailed) Toast.makeText(requireContext(), getString(R.string.error_general), Toast.LENGTH_LONG).show()
        // The upload state arrives on navigationData, which is what gets reset here.
        viewModel.navigationData.value = null
    }

    private fun checkStoragePermission(): Boolean {
        val activity = requireActivity()
        val permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Request code 9123 is the one onRequestPermissionsResult accepts; the request is
            // asynchronous, so this returns false at once and the caller falls back to its select
            // call.
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                9123
            )
            Toast.makeText(requireContext(), getString(R.string.need_storage_permission), Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    private fun updatePrivateKeyDialog(key: String) {
        // Looks up the dialog by the same "private_key" tag that showKeyDialog uses; a hidden or
        // absent dialog is left alone.
        val fragment = childFragmentManager.findFragmentByTag("private_key") as? PrivateKeyDialog
        if (fragment != null && fragment.isVisible) {
            fragment.setKey(key)
        }
    }

    /**
     * Shows the key delivered on messageData, then clears it so the dialog is not shown again.
     */
    private fun showExportedKey(key: String) {
        showKeyDialog(key)
        viewModel.messageData.value = null
    }

    private fun showKeyDialog(key: String) {
        PrivateKeyDialog.create(key)
            .show(childFragmentManager, "private_key")
    }

    /**
     * Asks the view model for the private key; the key later comes back through messageData and
     * opens the dialog.
     */
    override fun showLoading() {
        viewModel.fetchPrivateKey()
    }

    override fun showError(code: Int) {
        // Code 1 opens the progress flow, code 2 the result flow, and any other code does nothing.
        val flow = when (code) {
            1 -> Screens.ProgressFlow.INSTANCE
            2 -> Screens.ResultFlow.INSTANCE
            else -> return
        }

        navigate(flow)
    }

    override fun hideLoading() {
        val user = viewModel.userData.value
        // With name "A" and phone "1" the client id is "A|1"; with no loaded user the extra is
        // null.
        val clientId = if (null == user) null else java.lang.String.format("%s|%s", *arrayOf<Any?>(user.name, user.phone))
        val intent = Intent(requireActivity(), ChatActivity::class.java)
        intent.putExtra("KEY_CLIENT_ID", clientId)
        Navigator.open(intent, requireActivity(), TransitionType.NO_ANIMATION)
    }

    /**
     * Retrying refreshes with false as the argument.
     */
    override fun onRetry() {
        viewModel.refresh(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 200: image picked, start cropping; 203: cropping finished
        if (requestCode == 200) {
            // On cancel nothing happens; result codes other than OK and cancel are also ignored.
            if (resultCode == Activity.RESULT_CANCELED) return
            else if (resultCode == Activity.RESULT_OK) {
                val imageUri = CropImage.getPickImageResultUri(requireContext(), data)
                // Crops to an oval at a fixed 5:5 (square) ratio with rotation off, then scales
                // the result to fit inside 200 by 200 pixels.
                val settings = CropImage.activity(imageUri)
                    .setCropShape(CropImageView.CropShape.OVAL)
                    .setAspectRatio(5, 5)
                    .setFixAspectRatio(true)
                    .setAllowRotation(false)
                    .setRequestedSize(200, 200, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                // Started with this fragment, so the crop result returns to this method under
                // request code 203.
                settings.start(requireContext(), this)
            }
        } else if (requestCode == 203) {
            // Read before checking the result code; only the OK and 204 branches use it.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                viewModel.uploadImage(result.uri)
            } else if (resultCode == 204) {
                Logger.e(result.error)
                Toast.makeText(requireContext(), getString(R.string.error_general), Toast.LENGTH_LONG).show()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Other request codes are ignored without calling super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != 9123) return
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.runPendingAction()
        } else {
            Toast.makeText(requireContext(), getString(R.string.error_need_storage_permission), Toast.LENGTH_LONG).show()
            viewModel.clearPendingAction()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so it survives configuration changes along
        // with the fragment.
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
    }

    /**
     * Runs the export at once when permission is already held, otherwise hands off to selectExport
     * while the permission prompt is shown.
     */
    override fun exportKey() {
        if (checkStoragePermission()) viewModel.exportKey()
        else viewModel.selectExport()
    }

    override fun importKey() {
        if (checkStoragePermission()) viewModel.importKey()
        else viewModel.selectImport()
    }

    override fun onExportClick() = exportKey()

    override fun onImportClick() = importKey()

    /**
     * Opens the image chooser; its result arrives in onActivityResult under code 200 and begins
     * the crop step.
     */
    override fun onFinished() {
        val intent = CropImage.getPickImageChooserIntent(requireContext())
        startActivityForResult(intent, 200)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed while
        // the fragment lives on.
        viewModel.userData.observe(viewLifecycleOwner, Observer {
            if (null != it) updateProfile(it)
        })
        viewModel.messageData.observe(viewLifecycleOwner, Observer {
            if (null != it) showExportedKey(it)
        })
        viewModel.toggleData.observe(viewLifecycleOwner, Observer {
            if (null != it) updateRefreshing(it)
        })
        viewModel.actionData.observe(viewLifecycleOwner, Observer {
            if (null != it) handleEvent(it)
        })

        viewModel.navigationData.observe(viewLifecycleOwner, Observer {
            if (null != it) handleProfileState(it)
        })

        // The adapter is created after the observers are registered, so a value delivered before
        // this point would reach updateProfile before profileAdapter is set.
        profileAdapter = ProfileAdapter(this)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).adapter = profileAdapter
        (requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    companion object
}
