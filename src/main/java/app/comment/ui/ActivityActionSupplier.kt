/*
 * Supplies one of three actions for a CategoryFragment, chosen by id: 0 returns the
 * CategoryViewModel, 1 shows a fixed toast message, and any other id reloads the fragment's
 * current category, passing true.
 */
package app.comment.ui

import androidx.lifecycle.ViewModelProvider
import app.sync2.CategoryViewModel
import app.util.ArrayUtils
import emmo.diary.app.R

class ActivityActionSupplier(val owner: CategoryFragment, val id: Int) : Function0<Any> {
    public override fun invoke(): Any =
        when (id) {
            // The view model comes from the activity's store, so every fragment of that activity
            // gets the same CategoryViewModel instance.
            0 -> {
                val activity = owner.requireActivity()
                ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras,
                )[CategoryViewModel::class.java]
            }
            1 -> {
                val message = owner.getString(R.string.activity_action_supplier_message)

                ArrayUtils.showToast(owner.requireContext(), message)
                Unit
            }

            else -> {
                (owner.viewModel as CategoryViewModel).loadCategory(owner.category, true)
                Unit
            }
        }
}

