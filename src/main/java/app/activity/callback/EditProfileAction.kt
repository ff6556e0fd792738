/*
 * Dispatches the edit-profile screen's actions, with the kind passed at construction choosing one
 * branch per instance: opening the delete-account, nickname, motto or email-binding screens,
 * showing a fetched User's avatar or the default avatar after a failure, opening the photo picker
 * for one of two pick callbacks, copying the invitation code, or showing a SubmitDialog2. Both
 * avatar branches load into the PageMainBinding's menuIcon through Coil's singleton ImageLoader,
 * and only the User branch also writes the new avatar into UserSessionManager.currentUser.
 */
package app.activity.callback

import emmo.diary.app.view.easyphotos.setting.AlbumConfig
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.AppBootstrap
import app.binding.PageMainBinding
import app.content.User
import app.delegate.AvatarLoadListener
import app.delegate.DefaultAvatarLoadListener
import app.diary.media.UserSessionManager
import emmo.diary.app.util.GlideEngine
import app.reflect.ActivityNavigator
import app.util2.CommonUtils
import app.world.flower.ServiceFactory
import app.util.ArrayUtils
import emmo.diary.app.activity.login.MailLoginActivity
import emmo.diary.app.activity.user.DeleteAccountActivity
import emmo.diary.app.activity.user.EditMottoActivity
import emmo.diary.app.activity.user.EditNickNameActivity
import emmo.diary.app.activity.user.EditProfileActivity
import emmo.diary.app.view.dialog.SubmitClickListener
import emmo.diary.app.view.dialog.SubmitDialog2
import app.util.HashUtils
import coil3.SingletonImageLoader
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.ImageRequest
import app.holder.AppLogger
import picker.PictureSelectorHelper
import emmo.diary.app.R

class EditProfileAction(private val activity: EditProfileActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent(activity, DeleteAccountActivity::class.java))
            }

            1 -> {
                val user = value as User
                val application = AppBootstrap.application
                val session = UserSessionManager.instance
                // The session's current user takes the new avatar before the image request is
                // built, so it is updated whether or not the load succeeds.
                UserSessionManager.currentUser.avatar = user.avatar
                val avatarUrl = user.avatar ?: ""
                // bindingHolder must hold a PageMainBinding, whose menuIcon receives the avatar;
                // any other binding makes this cast throw.
                val avatarView = (activity.bindingHolder.get() as PageMainBinding).menuIcon
                val imageLoader = SingletonImageLoader.get(avatarView.context)
                val request = ImageRequest.Builder(avatarView.context)
                request.data(avatarUrl)
                request.target(avatarView)
                // The default avatar resource serves as both placeholder and error image, so the
                // view shows it while loading and if the URL fails to load.
                request.placeholder(R.mipmap.edit_profile_action_default_avatar)
                request.error(R.mipmap.edit_profile_action_default_avatar)
                request.listener(AvatarLoadListener(activity, 23))
                // enqueue runs the load asynchronously, so this branch returns before the image is
                // shown and AvatarLoadListener sees the outcome later.
                imageLoader.enqueue(request.build())
            }

            2 -> {
                val message = value as String
                // The failure message is logged through AppLogger.cache before the default avatar
                // is loaded.
                AppLogger.cache.v(HashUtils.concat("获取用户数据失败: ", message, "any"))
                val avatarView = (activity.bindingHolder.get() as PageMainBinding).menuIcon
                val defaultAvatar: Int = R.mipmap.edit_profile_action_default_avatar
                val imageLoader = SingletonImageLoader.get(avatarView.context)
                val request = ImageRequest.Builder(avatarView.context)
                // The data is the resource id itself, so no placeholder or error image is set, and
                // the outcome goes to DefaultAvatarLoadListener.
                request.data(defaultAvatar)
                request.target(avatarView)
                request.listener(DefaultAvatarLoadListener(activity, 23))
                imageLoader.enqueue(request.build())
            }

            3 -> {
                val engine = GlideEngine.getInstance()
                val selector = PictureSelectorHelper.open(activity, true, engine)
                // AlbumConfig.mode is static shared state; it is set to 1 after the selector is
                // opened but before forResult is called.
                AlbumConfig.mode = 1
                selector.forResult(EditProfilePickCallback(activity, 0))
            }

            4 -> {
                val engine = GlideEngine.getInstance()
                val selector = PictureSelectorHelper.open(activity, true, engine)
                AlbumConfig.mode = 1
                // Same picker setup as kind 3; only the EditProfilePickCallback kind differs, 1
                // instead of 0.
                selector.forResult(EditProfilePickCallback(activity, 1))
            }

            5 -> {
                ActivityNavigator.launch(activity, EditNickNameActivity::class.java, null)
            }

            6 -> {
                ActivityNavigator.launch(activity, EditMottoActivity::class.java, null)
            }

            7 -> {
                val application2 = AppBootstrap.application
                val session2 = UserSessionManager.instance
                val inviteCode = UserSessionManager.currentUser.invitationCode
                // With a null or empty invitation code nothing happens: no clipboard write and no
                // toast.
                if (!inviteCode.isNullOrEmpty()) {
                    val clipboard = activity.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(
                                    ClipData.newPlainText("text", inviteCode)
                            )
                    // The toast text formats the copied code into the world_user_action_toast_2
                    // string.
                    ArrayUtils.showMessage(
                                    activity,
                                    activity.getString(R.string.world_user_action_toast_2, inviteCode)
                            )
                }
            }

            8 -> {
                val args = Bundle()
                // Unlike the nickname and motto screens, which get null extras, MailLoginActivity
                // receives is_bind_email set to true.
                args.putBoolean("is_bind_email", true)
                ActivityNavigator.launch(activity, MailLoginActivity::class.java, args)
            }

            else -> {
                // No existing dialog is checked or stored here, so each call builds and shows a
                // new SubmitDialog2 on the activity's mContext.
                val dialog = SubmitDialog2(activity.mContext, null)
                var kind2: Int = 7
                dialog.onSubmit =
                        ServiceFactory(kind2)
                val dialogBinding = dialog.binding
                val leftButton = dialogBinding.firstIcon
                kind2 = 0
                CommonUtils.setClickAction(
                        leftButton,
                        SubmitClickListener(dialog, kind2)
                )
                CommonUtils.setClickAction(
                        dialogBinding.secondIcon,
                        SubmitClickListener(dialog, 1)
                )
                dialog.setOnSubmit(
                        ColorPickerPresenter(activity, 0)
                )
                dialog.show()
            }
        }

    }
}
