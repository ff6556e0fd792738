/*
 * Routes link intents through NoticeRouter when DiaryUtils parses them, then finishes at once,
 * both on launch and when a new intent arrives.
 */
package emmo.diary.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.diary.media.DiaryUtils
import app.diary.media.NoticeRouter

/**
 * 接收外部链接 Intent 并交给路由处理，随后立即关闭。
 */
class RouterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentData = intent.dataString

        if (DiaryUtils.parseDeepLink(intentData) != null) {
            NoticeRouter.openDeeplinkOrGreeting(this, intentData)
        }
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return this newest intent.
        setIntent(intent)
        val intentData = intent.dataString

        if (DiaryUtils.parseDeepLink(intentData) != null) {
            NoticeRouter.openDeeplinkOrGreeting(this, intentData)
        }
        finish()
    }
}
