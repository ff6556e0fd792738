/*
 * Runs the owner's request through executeRequest and writes a non-null result to stateLiveData.
 * submittingFlag is reset to false in finally, so it is cleared even when the request throws.
 */
package app.pal.ui

import app.net.result.EMPal
import emmo.diary.app.network.NetworkResult

// PalViewModel 的派生数据/衍生逻辑。
internal class PalDataLoader(private val owner: PalViewModel) {
    // 请求 Pal 数据，非空时写入 LiveData；结束（含异常）后复位提交标记。
    suspend fun load() {
        val busy = owner.submittingFlag
        try {
            @Suppress("UNCHECKED_CAST")
            owner.executeRequest {
                owner.onShareClick() as NetworkResult<EMPal>
            }?.let { new ->
                owner.stateLiveData.value = new
            }
        } finally {
            busy.value = false
        }
    }

}
