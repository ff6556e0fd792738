package emmo.diary.app

import app.diary.ui.BannerPresenter
import app.diary.ui.DismissCallback

object NotificationDeepLinkController {
    /** Slides the shown notice banner out; [callback] is told once it is gone. */
    fun hideNotice(callback: DismissCallback?, reason: String?) {
        BannerPresenter.animateOut(callback)
    }
}
