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
