package app.pal.ui

import request.safeRequest

// PalViewModel 的派生数据/衍生逻辑。
class PalSyncLoader(private val owner: PalViewModel) {
    // 拉取世界数据，非空时写入 LiveData；结束（含异常）后复位加载标记。
    suspend fun sync() {
        val busy = owner.loadingFlag
        try {
            owner.safeRequest(null, null) {
                PalNetworkFetch().fetch()
            }?.let { world ->
                owner.busyLiveData.j(world)
            }
        } finally {
            // Reset in finally, so the loading flag clears even when fetch throws or returns null.
            busy.j(false)
        }
    }

}
