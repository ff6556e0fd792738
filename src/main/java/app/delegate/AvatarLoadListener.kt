package app.delegate

import app.holder.AppLogger
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import emmo.diary.app.activity.user.EditProfileActivity

/** Reports how loading the profile avatar into [activity] went. */
class AvatarLoadListener(private val activity: EditProfileActivity, private val kind: Int) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        AppLogger.cache.v("头像加载成功: ${request.data}")
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        AppLogger.cache.v("头像加载失败: ${request.data}, ${result.throwable.message}")
    }
}

/** Reports how loading the default avatar, after the user data failed, went. */
class DefaultAvatarLoadListener(private val activity: EditProfileActivity, private val kind: Int) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        AppLogger.cache.v("默认头像加载失败: ${result.throwable.message}")
    }
}
