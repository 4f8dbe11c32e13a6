/*
 * Drives the key and subscription activation screen. On creation it injects its interactors,
 * starts observing game keys and, if a key is saved, restores purchases, reporting progress
 * through checkState. A UI call to activateKeys sends either a typed key or a selected received
 * key to the subscription manager, together with the plan held in period. Each path reports
 * Loading, then Success or Failure, on its own LiveData, and a successful restore or activation
 * clears the games held by the games interactor. Work runs on the io scheduler and results arrive
 * on the main thread.
 */
package io.fenlenix.neeogames.screen.ui.keys2

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import io.fenlenix.neeogames.application.NeeoApplication
import io.fenlenix.neeogames.application.util.logError
import io.fenlenix.neeogames.model.display.ReceivedKeyModel as DisplayReceivedKeyModel
import io.fenlenix.neeogames.model.display.KeysModel
import io.fenlenix.neeogames.model.interactor.GamesInteractor
import io.fenlenix.neeogames.model.interactor.KeysInteractor
import io.fenlenix.neeogames.model.interactor.SubscriptionManager
import io.fenlenix.neeogames.screen.ui.main2.DisposableViewModel
import io.fenlenix.neeogames.screen.ui.keys.ViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class KeyActivationViewModel : DisposableViewModel() {

    @Inject
    lateinit var gamesInteractor: GamesInteractor
    @Inject
    lateinit var keysInteractor: KeysInteractor

    @Inject
    lateinit var subscriptionInteractor: SubscriptionManager

    private var keysDisposable: Disposable? = null
    private var statusDisposable: Disposable? = null

    private val keys = MutableLiveData<KeysModel>()
    val checkState = MutableLiveData<ViewState>()
    /**
     * Plan passed to both purchase calls; it starts as the one-month subscription and can be
     * changed by the UI before activation.
     */
    val period = MutableLiveData<PremiumPlan>().apply {
        value = PremiumPlan.SUB_1_MONTH
    }
    /**
     * Received and entered keys have separate states so each input can show its own progress and
     * errors; both start Idle.
     */
    val receivedKeyState = MutableLiveData<ViewState>().apply {
        value = ViewState.Idle.INSTANCE
    }
    val enteredKeyState = MutableLiveData<ViewState>().apply {
        value = ViewState.Idle.INSTANCE
    }

    /**
     * Injection has to come first, because observeKeys and checkSubscription read the lateinit
     * interactors and would throw UninitializedPropertyAccessException before it.
     */
    init {
        NeeoApplication.appComponent.inject(this)
        observeKeys()
        checkSubscription()
    }

    override fun onCleared() {
        if (keysDisposable == null || keysDisposable?.isDisposed == false) {
            keysDisposable?.dispose()
        }
        super.onCleared()
    }

    private fun observeKeys() {
        keysDisposable = keysInteractor.getGameKeys2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                keys.postValue(result)
            }, ErrorLogger.instance)
    }

    fun activateKeys(activity: Activity, keys: Pair<String?, DisplayReceivedKeyModel?>) {
        val enteredKey = keys.first
        val receivedKey = keys.second
        // An entered key wins over a received one: for Pair("ABC", model) only activateEnteredKey
        // runs, and the received key is used only when the text is null.
        when {
            enteredKey != null -> activateEnteredKey(activity, enteredKey)
            receivedKey != null -> activateReceivedKey(activity, receivedKey)
            else -> logError(java.lang.RuntimeException("Keys received null value"))
        }
    }

    private fun checkSubscription() {
        // Without a saved key nothing is restored and checkState keeps no value, so its observers
        // receive no state at all.
        if (!subscriptionInteractor.hasSavedKey()) {
            return;
        }
        statusDisposable = subscriptionInteractor.restorePurchases()
            .doOnSubscribe {
                checkState.postValue(ViewState.Loading.INSTANCE)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                gamesInteractor.clearGames()
                checkState.postValue(ViewState.Success.INSTANCE)
            }, {
                Timber.e(it)
                checkState.postValue(ViewState.Idle.INSTANCE)
            })
    }

    private fun activateReceivedKey(activity: Activity, receivedKey: DisplayReceivedKeyModel) {
        // Loading is posted before the request starts; on success the cached games are cleared
        // first and Success is posted after.
        receivedKeyState.postValue(ViewState.Loading.INSTANCE)
        Timber.d("Gonna activate selected key:" + receivedKey.value)
        subscriptionInteractor.purchaseSubscription(activity, receivedKey.id, period.value.orDefault())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                gamesInteractor.clearGames()
                receivedKeyState.postValue(ViewState.Success.INSTANCE)
            }, {
                logError(it)
                receivedKeyState.postValue(ViewState.Failure(it))
            })
    }

    private fun activateEnteredKey(activity: Activity, key: String) {
        enteredKeyState.postValue(ViewState.Loading.INSTANCE)
        Timber.d("Gonna activate entered key")
        subscriptionInteractor.buySubscriptionByValuePublic(activity, key, period.value.orDefault())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                gamesInteractor.clearGames()
                enteredKeyState.postValue(ViewState.Success.INSTANCE)
            }, {
                logError(it)
                enteredKeyState.postValue(ViewState.Failure(it))
            })
    }

    /**
     * Shared error consumer for the keys stream that forwards any Throwable to logError; one
     * instance is reused.
     */
    private class ErrorLogger<T> : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        companion object {
            val instance = ErrorLogger<Any>()
        }
    }
}
