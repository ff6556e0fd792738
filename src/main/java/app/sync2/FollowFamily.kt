/*
 * Adds a user link of type 1 for familyId, then logs and calls onSuccess on Ok, or posts the error
 * otherwise.
 */
package app.sync2

import app.constants.Constants
import app.net.params.UserLinkParams
import app.world.SuccessAction
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

suspend fun BlacklistViewModel.followFamily(familyId: String, onSuccess: SuccessAction) {
    
    val resp = executeApi { apiService.addUserLink(UserLinkParams( 1, familyId)) }
    when (resp) {
        is  Ok -> {
            Constants.cache.log("关注成功"  )
            onSuccess()
        }

        is  BizError -> postError(resp.msg)
        is  ExceptionResult -> postError(resp.exception.message ?: "关注失败")
    }

}
