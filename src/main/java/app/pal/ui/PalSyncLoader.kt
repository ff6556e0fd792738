/*
 * Fetches world data through PalNetworkFetch inside executeRequest and writes a non-null result to
 * busyLiveData. loadingFlag is reset in finally, so it is cleared even when the request throws.
 */
package app.pal.ui

import app.net.result.PWWorld
import emmo.diary.app.network.NetworkResult

// PalViewModel 的派生数据/衍生逻辑。
internal class PalSyncLoader(private val owner: PalViewModel) {
    // 拉取世界数据，非空时写入 LiveData；结束（含异常）后复位加载标记。
    suspend fun sync() {
        val busy = owner.loadingFlag
        try {
            @Suppress("UNCHECKED_CAST")
            owner.executeRequest {
                PalNetworkFetch().fetch() as NetworkResult<PWWorld>
            }?.let { world ->
                owner.busyLiveData.value = world
            }
        } finally {
            busy.value = false
        }
    }

}
