/*
 * Click handler that opens WorldUserActivity for the author in the delegate's current uiState,
 * passing the author's id as the "user_id" extra.
 */
package emmo.diary.app.adapter

import android.content.Intent
import android.view.View
import app.binding.DiaryPageBinding
import emmo.diary.app.activity.world.WorldUserActivity

class UserNavigationListener(
    val viewModel: DiaryPageDelegate,
    val binding: DiaryPageBinding,
    val index: Int,
) : (View) -> Unit {

    override fun invoke(clickedView: View) {
        // Index 0 and every other index take the same steps.
        when (index) {
            0 -> {
                // The context comes from the binding root and is read at click time.
                val context = binding.root.context
                val authorId = viewModel.uiState?.author?.userId

                // A null uiState, author or userId makes the click do nothing.
                if (authorId != null) {
                    val target = Intent(context, WorldUserActivity::class.java)
                    target.putExtra("user_id", authorId)
                    context.startActivity(target)
                }
            }

            else -> {
                val context = binding.root.context
                val authorId = viewModel.uiState?.author?.userId

                if (authorId != null) {
                    val target = Intent(context, WorldUserActivity::class.java)
                    target.putExtra("user_id", authorId)
                    context.startActivity(target)
                }
            }
        }
    }
}
