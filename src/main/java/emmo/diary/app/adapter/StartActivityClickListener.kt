/*
 * Starts the stored Intent from the bound row's context on click, and every type value leads to
 * the same call.
 */
package emmo.diary.app.adapter

import android.content.Intent
import android.view.View
import app.binding.PhotoItemBinding

class StartActivityClickListener(
	private val binding: PhotoItemBinding,
	private val intent: Intent,
	private val type: Int,
) : (View) -> Unit {

	override fun invoke(view: View) {
		when (type) {
			0 -> {
				// 启动指定 Activity
				binding.root.context.startActivity(intent)
			}

			else -> {
				binding.root.context.startActivity(intent)
			}
		}
	}
}
