/*
 * Dispatches one of several screen callbacks chosen by kind: the name text, the selected tab
 * colour, the colour-dot list, the save result, back and save clicks. Each instance serves a
 * single kind for its whole life and always returns Unit.
 */
package app.diary.packs

import android.view.View
import androidx.lifecycle.viewModelScope
import emmo.diary.app.R
import emmo.diary.app.activity.setting.warehouse.AddWareHouseActivity
import kotlinx.coroutines.launch
import app.sync2.SaveEmojiPackJob
import viewmodel.TabItem
import color.ColorDot
import emmo.diary.app.adapter.ColorDotAdapter

class AddWareHouseHandler(val activity:AddWareHouseActivity, val kind:Int): (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        when(kind){
            0 -> {
                val name = arg as String?
                activity.apply {
                    bindingHolder.binding.textView.text = name
                    // Only mode 1 mirrors the name into the edit field, and only when the text
                    // differs, so an echo of the user's own typing doesn't reset the cursor.
                    if(mode == 1) {
                        if(bindingHolder.binding.editText.text?.toString() != name){
                            // isSaving is true only while setText runs, which marks the text
                            // change as coming from code rather than from the user.
                            isSaving = true
                            bindingHolder.binding.editText.setText(name)
                            // Puts the cursor at the end of the new text; a null name puts it at
                            // 0.
                            bindingHolder.binding.editText.setSelection(name?.length ?: 0)
                            isSaving = false
                        }
                    }

                }
            }
            1 -> {
                val item = arg as TabItem
                activity.apply {
                    bindingHolder.binding.stickerCard.setCardBackgroundColor(item.color)
                    (fontStyleAdapter.value as ColorDotAdapter).notifyDataSetChanged()
                }
            }
            2 -> {
                // Each TabItem becomes one ColorDot carrying its colour and selected flag, in the
                // same order.
                val list = arg as List<*>
                (activity.fontStyleAdapter.value as ColorDotAdapter).submitList(list.map { ColorDot((it as TabItem).color, it.isSelected) })
            }

            3 -> {
                val isSuccess = arg as Boolean
                // A false result leaves the screen open.
                if(isSuccess) activity.finish()
            }

            4 -> {
                arg as View
                activity.finish()
            }

            else -> {
                arg as View
                activity.viewModel.apply {
                    // While visible is true, save clicks are ignored, which stops a second job
                    // from starting.
                    if(!visible) {
                        val err = nameError.value
                        // A non-null, non-blank nameError value is handed to SaveEmojiPackJob on
                        // the view model scope; null or blank posts the not-found prompt instead.
                        if(err != null && !err.isBlank()) {
                            visible = true
                            this.viewModelScope.launch { SaveEmojiPackJob(this@apply, err).run() }
                        }else{
                            postError(app.AppBootstrap.application.getString(R.string.emm_prompt_warehouse_not_found))
                        }
                    }
                }
            }
        }
        return Unit
    }



}
