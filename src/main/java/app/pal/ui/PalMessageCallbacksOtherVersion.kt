// Branches of PalMessageCallbacks written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package app.pal.ui

import android.widget.Toast
import app.AppBootstrap
import app.net.result.EMPal
import app.net.result.PalEmail
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalMessageActivity

internal fun PalMessageCallbacks.otherVersionKind4(activity: PalMessageActivity, value: Any?) {
        when (kind) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val emails = value as List<PalEmail>
                val vm = activity.viewModel
                // The total prefers the view model's page count; when that is null it falls back
                // to the list size, so 12 emails with no count give 12.
                val calculatedTotal = (vm.pageCountView.value as Int?) ?: emails.size
                // Nothing is shown while the activity has no adapter.
                activity.adapter?.apply {
                    loading = true
                    // Clearing first means the adapter ends with exactly the given emails, not the
                    // old ones plus these.
                    this.emails.clear()
                    this.emails.addAll(emails)
                    totalCount = calculatedTotal
                    // The whole list is redrawn because its contents and total may both have
                    // changed.
                    notifyDataSetChanged()
                }
            }

        }
}

internal fun PalMessageCallbacks.otherVersionKind9(activity: PalMessageActivity, value: Any?) {
        when (kind) {
            9 -> {
                activity.viewModel.enablePermission()
            }

        }
}

internal fun PalMessageCallbacks.otherVersionKind13(activity: PalMessageActivity, value: Any?) {
        when (kind) {
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val loading = value as Boolean
                // Only true acts: it stops further paging and shows the loading toast, while false
                // changes nothing.
                if (loading) {
                    activity.viewModel.hasMoreData.value = false
                    Toast.makeText(activity, R.string.loading, Toast.LENGTH_SHORT).show()
                }
            }

        }
}

internal fun PalMessageCallbacks.otherVersionElse(activity: PalMessageActivity, value: Any?) {
        when (kind) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                val email = value as PalEmail?
                if (email == null) return
                // The pal comes from loadingView first, then the activity's own; with neither, no
                // detail screen opens.
                val pal = (activity.viewModel.loadingView.value as EMPal?) ?: activity.pal
                if (pal == null) return
                activity.viewModel.toastData.value = null
                val intent = android.content.Intent(
                    activity,
                    emmo.diary.app.activity.pal.PalMessageDetailActivity::class.java,
                ).apply {
                    val json = AppBootstrap.json
                    // Both extras travel as JSON strings encoded with the app's shared Json
                    // instance.
                    putExtra("extra_email", json.encodeToString(PalEmail.serializer(), email))
                    putExtra("extra_pal", json.encodeToString(EMPal.serializer(), pal))
                }
                // With a resultLauncher the detail screen can return a result; otherwise it is
                // started plainly.
                activity.resultLauncher?.launch(intent) ?: activity.startActivity(intent)
            }
        }
}
