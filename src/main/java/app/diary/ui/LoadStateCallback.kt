/*
 * Turns each LoadState into what the views display. Ready and idle hide the state view. EmptyItem
 * shows a loading animation: the separate view if one was given, otherwise the state view's own.
 * EmptyLoadState shows the empty panel, and ErrorLoadState shows the error panel.
 */
package app.diary.ui

import app.sync2.EmptyLoadState
import app.sync2.ErrorLoadState
import app.sync2.IdleLoadState
import app.sync2.LoadState
import app.sync2.EmptyItem
import app.sync2.ReadyState
import emmo.diary.app.view.EmmoLoadingView
import emmo.diary.app.view.LoadStateView

class LoadStateCallback(private val loadingView: EmmoLoadingView?, private val stateView: LoadStateView, private val title: CharSequence, private val message: CharSequence, private val subtitle: CharSequence, private val onRetry: () -> Unit, private val onEmpty: () -> Unit) : Function1<LoadState, Unit> {

    override fun invoke(state: LoadState) {
        // The loading animation only stays visible while loading
        if (state != EmptyItem) {
            loadingView?.hide()
        }
        if (state == ReadyState || state == IdleLoadState) {
            stateView.hide()
        } else {
            when (state) {
                EmptyItem -> {
                    // When a separate loading view exists, the state view is hidden so only the
                    // animation is visible.
                    if (loadingView != null) {
                        stateView.hide()
                        loadingView.show(0L)
                    } else {
                        stateView.showLoading()
                    }
                }
                // The empty panel's retry runs onRetry, while the error panel below is given
                // onEmpty as its retry.
                EmptyLoadState -> stateView.showEmpty(title = title, message = message, subtitle = subtitle, onRetry = onRetry)
                is ErrorLoadState -> stateView.showError(message = state.message, onRetry = onEmpty)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
