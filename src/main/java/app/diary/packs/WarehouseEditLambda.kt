/*
 * Callbacks for WarehouseEditActivity, picked by kind. Each kind casts p1 to its own type:
 * Boolean, View, Int, Emj, Bitmap?, Boolean. Another type throws ClassCastException. Most kinds
 * write into the EditorTitleBinding held by the activity's bindingHolder. Kind 0 reflects loading,
 * 1 loads the pack list, 2 shows the score, 3 fills the form from an emoji, 4 sets the image, 5
 * finishes after a successful save, and the rest refresh the pack label.
 */
package app.diary.packs

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import activityaction.ClickActionHandler
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import app.binding.EditorTitleBinding
import emmo.diary.app.R
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.entity.db.Emj
import app.reflect.ActivityNavigator
import app.sync2.PackListLoader
import app.sync2.PackViewModel

class WarehouseEditLambda(val activity: WarehouseEditActivity, val kind: Int) : Function1<Any?, kotlin.Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val isLoading = p1 as Boolean
                val backCallback = this.activity.backCallback
                // The loading flag goes to the back callback before the toolbar and loading dialog
                // change.
                backCallback.c(isLoading)
                val binding =
                    this.activity.bindingHolder.binding as EditorTitleBinding
                // The toolbar cannot be used while loading and comes back when loading ends.
                binding.toolbarLayout.setEnabled(!isLoading)
                if (isLoading) {
                    this.activity.showLoading()
                } else {
                    this.activity.dismissLoading()
                }
            }
            1 -> {
                p1 as View
                val act = this.activity
                ActivityNavigator.prepare(act)
                // The selected pack id is read at click time, before the coroutine starts. It is
                // then handed to ClickActionHandler kind 3 with the activity.
                val packId = (act.viewModel as PackViewModel).selectedPack.value as String?
                val viewModel = act.viewModel as PackViewModel
                viewModel.viewModelScope.launch {
                    // PackListLoader runs inside viewModelScope, so it stops if the view model is
                    // cleared.
                    PackListLoader(
                        viewModel,
                        ClickActionHandler(
                            3,
                            act,
                            packId
                        )
                    ).run()
                }
            }
            2 -> {
                val score = p1 as Int
                val binding =
                    this.activity.bindingHolder.binding as EditorTitleBinding
                // The score is a format argument of the expr_score string.
                val text = this.activity.getString(R.string.expr_score, score)
                binding.firstText.setText(text)
            }
            3 -> {
                val emoji = p1 as Emj
                val binding =
                    this.activity.bindingHolder.binding as EditorTitleBinding
                // A description already held by the activity wins over the emoji's own. Both null
                // gives "".
                val text = this.activity.description ?: emoji.desc ?: ""
                binding.editText.setText(text)
                // A rate held by the activity wins. Otherwise emoji.rate is clamped to 1..10: 0
                // becomes 1, 15 becomes 10, 7 stays 7.
                val rate = this.activity.rate ?: run {
                    val newValue = emoji.rate
                    val newMin = 1
                    val newMax = 10
                    if (newValue < newMin) {
                        newMin
                    } else if (newValue > newMax) {
                        newMax
                    } else {
                        newValue
                    }
                }
                binding.seekBar.value = rate
                // The text uses the same rate as the seek bar, so the two agree.
                val scoreText = this.activity.getString(R.string.expr_score, rate)
                binding.firstText.setText(scoreText)
                // The toolbar shows only for emojis whose type is not 0.
                val visibility = if (emoji.type != 0) View.VISIBLE else View.GONE
                binding.toolbarLayout.setVisibility(visibility)
            }
            4 -> {
                val image = p1 as Bitmap?
                val binding =
                    this.activity.bindingHolder.binding as EditorTitleBinding
                // A null bitmap clears the image.
                binding.imageView.setImageBitmap(image)
            }
            5 -> {
                val success = p1 as Boolean
                if (success) {
                    val act = this.activity
                    // RESULT_OK is set before finishing so the caller receives it; a failed
                    // save leaves the screen open.
                    act.setResult(Activity.RESULT_OK)
                    act.finish()
                }
            }
            // Kind 6 and every other kind both refresh the pack label.
            6 -> {
                this.activity.updatePackLabel()
            }
            else -> {
                this.activity.updatePackLabel()
            }
        }
    }
}
