package app.util2

import androidx.lifecycle.LifecycleOwner
import app.diary.ui.LoadStateCallback
import app.sync2.SearchStateHolder
import emmo.diary.app.view.EmmoLoadingView
import emmo.diary.app.view.LoadStateView

/**
 * Shows [loadState] on this view while [lifecycleOwner] lives: the loading animation (in [loadingView]
 * when given), the empty texts with [buttonAction] (else [onRetry]) on an empty result, the error
 * message with [onRetry] on a failure, nothing once content is ready.
 */
fun LoadStateView.bindLoadState(
    lifecycleOwner: LifecycleOwner,
    loadState: SearchStateHolder,
    emptyText: CharSequence? = null,
    emptyMessage: CharSequence? = null,
    subtitle: CharSequence? = null,
    buttonAction: (() -> Unit)? = null,
    loadingView: EmmoLoadingView? = null,
    onRetry: () -> Unit = {},
) {
    val callback = LoadStateCallback(
        loadingView, this, emptyText ?: "", emptyMessage ?: "", subtitle ?: "", buttonAction ?: onRetry, onRetry
    )
    loadState.state.observe(lifecycleOwner) { callback(it) }
}

/**
 * Like [bindLoadState], with a button named [buttonText] running [buttonAction] on the empty state
 * (none without an action); [retryAction] retries after a failure.
 */
fun LoadStateView.bindState(
    lifecycleOwner: LifecycleOwner,
    loadState: SearchStateHolder,
    emptyMessage: CharSequence? = null,
    buttonText: CharSequence? = null,
    buttonAction: (() -> Unit)? = null,
    loadingView: EmmoLoadingView? = null,
    retryAction: () -> Unit = {},
) {
    val callback = LoadStateCallback(loadingView, this, "", emptyMessage ?: "", "", retryAction, retryAction)
    loadState.state.observe(lifecycleOwner) { state ->
        if (state == app.sync2.EmptyLoadState) {
            loadingView?.hide()
            showState(message = emptyMessage, buttonText = buttonText, onRetry = buttonAction)
        } else {
            callback(state)
        }
    }
}
