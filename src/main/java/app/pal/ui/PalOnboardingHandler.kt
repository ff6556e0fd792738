/*
 * Mode 0 redraws the onboarding screen for a step index. Steps 0–2 show the intro pager with a dot
 * indicator, 3 shows the tips and the hint, 4 shows the name field with the keyboard, and 5 shows
 * the name preview and a confirmation that includes the name. Each redraw ends with
 * refreshActionButton. Mode 1 only refreshes that button, mode 2 goes back, and any other mode
 * submits.
 */
package app.pal.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import emmo.diary.app.activity.pal.PalOnboardingActivity

// PalOnboardingActivity 中 lambda 的具名实现（mode 即 lambda 序号）。
class PalOnboardingHandler(val activity: PalOnboardingActivity, val mode: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (mode) {
      0 -> {
        // 按当前步骤刷新引导页各控件
        val step = value as Int
        val binding = activity.binding
        val pal = activity.viewModel.pal ?: activity.pal
        // A missing or blank pal name falls back to "Pal" in both the title and the action text.
        var palName = pal?.name ?: ""
        if (palName.isBlank()) {
          palName = "Pal"
        }
        binding.tvTitle.text = if (step == 5) activity.getString(2131953286, palName)
          else activity.getString(listOf(2131953292, 2131953273, 2131953279, 2131953288, 2131953270)[step])
        val tvHint = binding.tvHint
        tvHint.visibility = if (step == 3 || step == 5) View.VISIBLE else View.GONE
        tvHint.setText(if (step == 5) 2131953285 else 2131953289)
        val tvNamePreview = binding.tvNamePreview
        tvNamePreview.visibility = if (step == 5) View.VISIBLE else View.GONE
        tvNamePreview.text = activity.getString(2131953283, activity.viewModel.nameInput.trim())
        val etName = binding.etName
        etName.visibility = if (step == 4) View.VISIBLE else View.GONE
        val tvNameCount = binding.tvNameCount
        tvNameCount.visibility = if (step == 4) View.VISIBLE else View.GONE
        tvNameCount.text = activity.getString(2131953277, activity.viewModel.nameInput.length)
        val vpIntro = binding.vpIntro
        vpIntro.visibility = if (step <= 2) View.VISIBLE else View.GONE
        binding.stepContent.visibility = if (step > 2) View.VISIBLE else View.GONE
        // The pager moves only when it is not already on this step, and without animation, so
        // repeated redraws do not restart a page change.
        if (step <= 2 && vpIntro.currentItem != step) {
          vpIntro.setCurrentItem(step, false)
        }
        binding.tipPrimary.visibility = if (step == 3) View.VISIBLE else View.GONE
        binding.tipSecondary.visibility = if (step == 3) View.VISIBLE else View.GONE
        val tvIndicator = binding.tvIndicator
        tvIndicator.visibility = if (step <= 2) View.VISIBLE else View.GONE
        // Joins three indicator dots for pages 0–2. Each dot is produced by StepDotTransform using
        // the current step.
        tvIndicator.text = (0..2).joinToString("  ", transform = StepDotTransform(step, 0))
        binding.tvAction.text = if (step == 5) activity.getString(2131953284, palName) else activity.getString(2131953287)
        val manager = activity.getSystemService("input_method") as InputMethodManager
        if (step == 4) {
          etName.requestFocus()
          // showSoftInput is posted, so it runs on a later pass of the message queue, after
          // requestFocus has been applied.
          etName.post { manager.showSoftInput(etName, 0) }
        } else {
          etName.clearFocus()
          manager.hideSoftInputFromWindow(etName.windowToken, 0)
        }
        activity.refreshActionButton()
      }
      1 -> activity.refreshActionButton()
      2 -> activity.onBackClicked()
      else -> activity.viewModel.submit(false)
    }
  }
}
