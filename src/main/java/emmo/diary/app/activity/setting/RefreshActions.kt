package emmo.diary.app.activity.setting

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Pull-to-refresh action of the setting lists; the spinner stops once it has run. */
var SmartRefreshLayout.onRefresh: (() -> Unit)?
    get() = getTag(emmo.diary.app.R.id.refresh_action) as (() -> Unit)?
    set(value) {
        setTag(emmo.diary.app.R.id.refresh_action, value)
        setOnRefreshListener { layout ->
            value?.invoke()
            layout.finishRefresh()
        }
    }
