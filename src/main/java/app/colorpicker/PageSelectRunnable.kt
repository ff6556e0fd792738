package app.colorpicker

import emmo.diary.app.view.colorpicker.ColorPresetPagerView

/** After the preset pages are rebuilt, returns to the page shown before (or the last one left). */
class PageSelectRunnable(private val page: Int, private val pagerLayout: ColorPresetPagerView) : Runnable {

    override fun run() {
        val count = pagerLayout.pager.adapter?.itemCount ?: return
        if (count > 0) pagerLayout.pager.setCurrentItem(page.coerceAtMost(count - 1), false)
    }
}
