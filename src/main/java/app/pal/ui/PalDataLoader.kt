package app.pal.ui

import request.safeRequest

// PalViewModel 的派生数据/衍生逻辑。
class PalDataLoader(private val owner: PalViewModel) {
    // 请求 Pal 数据，非空时写入 LiveData；结束（含异常）后复位提交标记。
    suspend fun load() {
        // The flag is reset to false in finally, even when the request throws.
        val busy = owner.submittingFlag
        try {
            owner.safeRequest(null, null) {
                owner.netData().parseEMPal(owner.lastSyncAll)
            }?.let { new ->
                owner.stateLiveData.j(new)
            }
        } finally {
            busy.j(false)
        }
    }

}
