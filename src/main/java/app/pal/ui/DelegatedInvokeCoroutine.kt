/*
 * Suspending extension that just returns the view model's onShareClick result.
 */
package app.pal.ui

internal suspend fun PalViewModel.delegatedInvokeCoroutine(): Any? = onShareClick()
