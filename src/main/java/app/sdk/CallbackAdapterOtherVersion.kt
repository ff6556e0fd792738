// Branches of CallbackAdapter (app.sdk) written for another version of the app: no caller in this tree
// constructs these kinds (the refresh role for ItemListFragment/PagedListFragment, activity-result kind 5
// for SettingsFragment); kept out of the build (README).
package app.sdk

import androidx.activity.result.ActivityResult
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import listing.ItemListFragment
import listing.PagedListFragment
import app.sync2.ListViewModel
import settings.SettingsFragment

internal class CallbackAdapterOtherVersion(val target: Any, val kind: Int) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (kind) {
            2 -> {
                val fragment = target as ItemListFragment
                (fragment.getViewModel() as ListViewModel).loadItems(fragment.category, true)
            }

            else -> (target as PagedListFragment).refresh()
        }
    }

    fun otherVersionKind5(result: ActivityResult) {
        val activityResult = result
        when (kind) {
            5 -> {
                val notifier =
                    target as SettingsFragment
                // -1 matches Activity.RESULT_OK; 96 is checked on its own and also calls
                // onCustomResult.
                val granted = activityResult.resultCode == -1
                notifier.getSettingsViewModel().onPermissionResult(granted)
                if (activityResult.resultCode == 96) {
                    notifier.getSettingsViewModel().onCustomResult()
                }
            }
        }
    }
}
