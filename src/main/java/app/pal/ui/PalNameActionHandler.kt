/*
 * One callback class covers three roles chosen by mode. Mode 0 handles the result of a name
 * update, mode 1 shows a message as a toast, and any other mode checks the edit text and asks the
 * view model to update the name.
 */
package app.pal.ui

import android.content.Intent
import android.os.Bundle
import app.AppBootstrap
import app.reflect.ActivityNavigator
import emmo.diary.app.activity.pal.PalFirstGuideActivity
import emmo.diary.app.activity.pal.PalNameActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import app.util.ArrayUtils
import emmo.diary.app.R

// PalNameActivity 中 lambda 的具名实现（mode 即 lambda 序号）。
class PalNameActionHandler(val activity: PalNameActivity, val mode: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (mode) {
      0 -> {
        // 名字提交成功：首次进入先看引导，否则直接进入世界页
        if ((value as Boolean?) == true) {
          // The guide flag defaults to false, so if the preference is missing the user goes to the
          // guide first. The activity finishes in both branches.
          if (!AppBootstrap.getBoolean("palFirstGuideDidComplete", false)) {
            activity.startActivity(Intent(activity, PalFirstGuideActivity::class.java))
          } else {
            val bundle = Bundle()
            bundle.putString("extra_user_id", null)
            ActivityNavigator.start(activity, PalWorldActivity::class.java, bundle)
          }
          activity.finish()
        }
      }
      1 -> {
        val message = value as String?
        if (message != null) {
          ArrayUtils.showToast(activity, message)
        }
      }
      else -> {
        val name = activity.bindingHolder.binding.editText.text?.toString()?.trim()
        if (!name.isNullOrEmpty()) {
          // If no pal id is loaded, tapping does nothing. A blank or whitespace-only name shows
          // the invalid-name toast instead.
          val palId = activity.pal?.id
          if (palId != null) {
            activity.viewModel.updatePalName(palId, name)
          }
        } else {
          ArrayUtils.showToast(activity, activity.getString(R.string.pal_name_invalid))
        }
      }
    }
  }
}
