/*
 * Shows one pal that belongs to another user, decoded from the JSON string in the "extra_pal"
 * intent extra. The activity finishes without drawing anything when that extra is missing, blank
 * or cannot be decoded. The owner's nickname, avatar and id fill the title bar, and the pal's
 * name, MBTI and friend type fill the body. The id from "extra_current_world_user_id" decides
 * whether the debug button is shown.
 */
package emmo.diary.app.activity.pal

import app.callbacks.ActionCallback
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.AppBootstrap
import app.diary.ui.CallbackHandler
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import app.binding.PalBodyBinding2
import emmo.diary.app.R
import app.util2.setClickAction
import app.diary.edit.ClickHandler
import insets.WindowInsetsHandler
import app.net.result.EMPal
import app.net.result.FriendType
import app.diary.media.ShareUtils
import app.diary.media.DiaryUtils.getNightModeTheme

class PalFriendActivity : AppCompatActivity() {

    lateinit var binding: PalBodyBinding2
    /**
     * Stays empty when the extra is absent, and an empty value never matches an owner id in the
     * check below.
     */
    var currentWorldUserId = ""

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(getNightModeTheme(resources), getNightModeTheme(resources))
        binding = PalBodyBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsHandler(this, 18))

        val palJson = intent.getStringExtra("extra_pal")
        currentWorldUserId = intent.getStringExtra("extra_current_world_user_id").orEmpty()
        if (palJson.isNullOrBlank()) {
            finish()
            return
        }

        // finish only schedules the close; the null produced by the catch hits the elvis return,
        // which stops onCreate before any view is filled.
        val pal = try {
            AppBootstrap.json.decodeFromString(EMPal.serializer(), palJson)
        } catch (e: Exception) {
            finish()
            null
        } ?: return
        val user = pal.userInfo
        // The user name goes through URL decoding; a null user falls back to whatever default
        // decodeUrlOrDefault gives.
        val nickname = ShareUtils.decodeUrlOrDefault(user?.userName)
        // The nested user info id wins, and the pal's own userId is used only when userInfo or its
        // id is null.
        val userId = user?.userId ?: pal.userId
        binding.palPlayTitle.title = getString(R.string.pal_private_formatter, nickname)
        binding.palPlayTitle.setLeftIconClick { finish() }
        binding.root.setClickAction(ClickHandler(this, 13)::invoke)
        // The default avatar is set first, so the icon shows something while the image loads or if
        // the URL is null.
        binding.palPlayTitle.updateRightIcon(R.drawable.em_user_avatar, null)
        binding.palPlayTitle.rightIcon.load(user?.avatarUrl) {
            placeholder(R.drawable.em_user_avatar)
            error(R.drawable.em_user_avatar)
            transformations(CircleCropTransformation())
        }
        binding.palPlayTitle.setRightIconClick(ActionCallback(13, userId, this)::invoke)
        binding.palBody.setPal(pal)
        binding.txtPalName.text = pal.name
        // An mbti of "INFP" gives "infp · " followed by the friend type label with "pal" appended
        // directly, with no space in between.
        binding.txtPalPlaybackEnd.text = pal.mbti.lowercase() + " · " +
            FriendType.fromValue(pal.friendType).label() + "pal"

        // The menu is hidden when the pal belongs to the current world user.
        val isCurrentUser = userId.isNotBlank() && userId == currentWorldUserId
        // A blank owner id counts as another user, so the button stays visible when both ids are
        // empty.
        binding.btnDebug.isVisible = !isCurrentUser
        binding.btnDebug.setClickAction(CallbackHandler(19, userId, this)::invoke)
    }
}
