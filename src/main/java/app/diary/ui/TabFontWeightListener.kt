package app.diary.ui

import emmo.diary.app.view.EmmoTextView

/**
 * b sets weight 500 and c sets 600 on the tab's text. Tabs whose view is not an EmmoTextView are
 * left unchanged.
 */
class TabFontWeightListener : Y4.d_2 {
    override fun a(tab: Y4.h_2) {}
    override fun b(tab: Y4.h_2) {
        (tab.c as? EmmoTextView)?.setFontWeight(500)
    }
    override fun c(tab: Y4.h_2) {
        (tab.c as? EmmoTextView)?.setFontWeight(600)
    }
}
