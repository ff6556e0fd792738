/*
 * Fetches the user's pal and maps the result onto DiaryViewModel's pal state. It sets ShowPal when
 * a pal with an id comes back, None when none does, and HidePal on any non-Ok result.
 */
package app.sync2

import analytics.fetchPalInfo
import app.AppBootstrap
import app.net.result.EMPal
import app.holder.AppLogger
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class PalLoadRunner(private val owner: DiaryViewModel) {
    suspend fun run(scope: CoroutineScope) {
        val palResult = fetchPalInfo()
        // Leaves the state untouched if the scope was cancelled or if the feature flag, which
        // defaults to enabled, is off.
        if (!scope.isActive) return
        if (!AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true)) return
        when (palResult) {
            is Ok -> {
                val pal = (palResult.data as EMPal?)?.takeIf { it.hasId() }
                if (pal != null) {
                    owner.mutablePalState.value = ShowPal(pal)
                    AppLogger.v("获取Pal成功: ${pal.name}, 皮肤: ${pal.skin.remark}")
                } else {
                    owner.mutablePalState.value = None
                    AppLogger.v("用户还没有Pal")
                }
            }

            else -> {
                AppLogger.d("获取Pal失败，隐藏palView")
                owner.mutablePalState.value = HidePal
            }
        }
    }
}
