/*
 * A bottom-anchored dialog that shows a pal's profile. bindPal fills the title bar with the
 * decoded user name and a circular avatar, sets the pal view, name and type line, and shows the
 * action button only for ids other than curId. It then calls show. show sizes the sheet from the
 * activity window height minus the system bar insets, calls the base show and then requests insets
 * again.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.base.BeautyDialogInsetView
import app.binding.PalBodyBinding
import app.diary.media.ShareUtils
import app.net.result.EMPal
import app.net.result.FriendType
import app.util2.AppUtils2
import app.util2.CommonUtils
import activityaction.ClickActionHandler
import ads.ActionTask
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import emmo.diary.app.R

class PalInfoDialog(context: Context, attrs: AttributeSet? = null) :
    BeautyDialogInsetView<PalBodyBinding>(context, attrs) {

    override fun setupContent() {
        binding.titleBar.setLeftIconClick { dismiss() }
        setContentColor(ContextCompat.getColor(context, R.color.dialog_text_color), false)
    }

    override fun show() {
        // The cast requires a ComponentActivity context; any other context throws
        // ClassCastException.
        val activity = context as ComponentActivity
        val rootView = activity.window.decorView
        // If the decor view has not been laid out yet, this is 0, and realHeight then clamps to 0.
        val wh = rootView.height

        val insets = ViewCompat.getRootWindowInsets(rootView)
            ?.getInsets(WindowInsetsCompat.Type.systemBars())
        val bottomInset = insets?.bottom ?: 0

        // The usable height between the top and bottom system bars, floored at 0.
        val realHeight = (wh - (insets?.top ?: 0) - bottomInset).let {
            if (it < 0) 0 else it
        }

        binding.root.updateLayoutParams<FrameLayout.LayoutParams> {
            // The sheet is half the usable height but at least 400 dp, capped at the usable
            // height, then extended by the bottom inset. For example, a usable 1800 px at density
            // 3 gives max(900, 1200) = 1200, plus the inset.
            val layoutH = maxOf(realHeight / 2, AppUtils2.dpToPx(400f))
            height = (layoutH.let {
                if (it <= realHeight) {
                    it
                } else {
                    realHeight
                }
            } + bottomInset)
        }

        val radius = 20f
        // The first two radii are 20 dp in pixels and the last two are 0.
        setCornerRadii(AppUtils2.dpToPx(radius).toFloat(), AppUtils2.dpToPx(radius).toFloat(), 0f, 0f)
        super.show()
        // Requests a fresh insets pass for the content once it is shown.
        ViewCompat.requestApplyInsets(binding.root)
    }

    fun bindPal(pal: EMPal, curId: String) {
        val userInfo = pal.userInfo

        val nickname = ShareUtils.decodeUrlOrDefault(userInfo?.userName)

        // Falls back to pal.userId when the user info or its id is null.
        val id = userInfo?.id ?: pal.userId
        binding.titleBar.apply {
            title = context.getString(R.string.user_title, nickname)
            updateRightIcon(R.drawable.emoji_default_pic, null)
            rightIcon.load(userInfo?.avatar) {
                placeholder(R.drawable.emoji_default_pic)
                error(R.drawable.emoji_default_pic)
                transformations(CircleCropTransformation())
            }
            setRightIconClick {
                ActionTask(9, id, this@PalInfoDialog).invoke()
            }
        }
        binding.palView.setPal(pal)
        binding.tvName.text = pal.name
        binding.tvInfo.text =
            "${pal.mbti.lowercase()} · ${FriendType.fromValue(pal.friendType).label()}pal"
        binding.btnAction.apply {
            // Hidden when the id is blank or equals curId.
            isVisible = !id.isBlank() && id != curId
            CommonUtils.setClickAction(this) {
                ClickActionHandler(28, id, this@PalInfoDialog).invoke(null)
            }
        }
        // bindPal shows the dialog itself, so callers need not call show separately.
        show()
    }

    companion object {
        const val TYPE_DEFAULT = 0

    }

}
