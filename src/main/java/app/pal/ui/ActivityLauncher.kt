/*
 * Opens an activity page. The activity id comes from the argument or, when that is blank, from the
 * pageURL's "activityId" query parameter. If UrlUtils.buildActivityUrl returns an entry URL,
 * ActivityWebActivity starts with the world id, the id and that URL; otherwise the page opens as a
 * plain webview.
 */
package app.pal.ui

import android.content.Context
import android.content.Intent
import app.diary.media.UrlUtils
import app.push.notice.PushUtils
import emmo.diary.app.activity.pal.ActivityWebActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import text.StringUtils

/**
 * 根據 pageURL / activityId 決定開啟活動頁或一般網頁
 */
object ActivityLauncher {
    fun open(
        context: Context, name: String, pageURL: String,
        activityId: String, palWorldId: String?
    ) {
        var id: String? = activityId
        if (StringUtils.isBlank(activityId)) {
            // 從 pageURL 取出 activityId
            val parsed = pageURL.toHttpUrlOrNull()
            id = parsed?.queryParameter("activityId")
            // A missing parameter or an unparsable pageURL leaves id as "", so the id passed on is
            // never null.
            if (id == null) id = ""
        }

        // 透過 URL 查詢活動入口
        val full = UrlUtils.buildActivityUrl(pageURL, id.orEmpty())
        if (full == null) {
            // 直接開啟 webview
            PushUtils.openWebview(context, name, pageURL)
            return
        }

        val intent = Intent(context, ActivityWebActivity::class.java)
        intent.putExtra("pal_world_id", palWorldId)
        intent.putExtra("activity_id", id)
        intent.putExtra("activity_root", full)
        context.startActivity(intent)
    }
}
