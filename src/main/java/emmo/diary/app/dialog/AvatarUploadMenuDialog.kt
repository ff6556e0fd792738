/*
 * Shows a bubble popup below its anchor that offers take-photo and photo-album choices. The init
 * block first styles a BubbleLayout: 8dp corners, a zero-width pointer and square pointer-side
 * corners, filled with the theme color. It then inflates the menu. Each item calls the listener
 * and then dismisses the bubble.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.view.happybubble.BubbleDialog
import emmo.diary.app.view.happybubble.BubbleLayout
import emmo.diary.app.view.happybubble.Util

class AvatarUploadMenuDialog(context: Context?, listener: OnAvatarUploadMenuListener) :
    BubbleDialog(context) {

    interface OnAvatarUploadMenuListener {
        fun onAvatarTakePhoto()
        fun onAvatarPhotoAlbum()
    }

    init {
        setPosition(Position.BOTTOM)
        //这里的设置类似android:background属性
        setTransParentBackground()
        // Every pointer-side corner radius and the pointer width are set to 0 below, so the bubble
        // is drawn as a plain rounded box with no visible tip.
        val bubbleLayout = BubbleLayout(context)
        //设置圆角半径
        bubbleLayout.setBubbleRadius(Util.dpToPx(context, 8f))
        //设置小尖尖偏移值（小尖尖宽度）
        bubbleLayout.setLookWidth(Util.dpToPx(context, 0f))
        //设置下方边角圆角
        bubbleLayout.setArrowDownLeftRadius(Util.dpToPx(context, 0f))
        bubbleLayout.setArrowDownRightRadius(Util.dpToPx(context, 0f))
        bubbleLayout.setArrowTopLeftRadius(Util.dpToPx(context, 0f))
        bubbleLayout.setArrowTopRightRadius(Util.dpToPx(context, 0f))
        bubbleLayout.setBubbleColor(F.mThemeType.lighten(0.1f))
        setBubbleLayout(bubbleLayout)

        val inflater = LayoutInflater.from(context)
        // Inflating with a null parent means the menu root's own layout_ attributes are not
        // applied.
        val view = inflater.inflate(R.layout.avatar_upload_menu, null)
        val takePhotoButton = view.findViewById<TextView>(R.id.avatar_upload_menu_btn_take_photo)
        takePhotoButton.setOnClickListener {
            listener.onAvatarTakePhoto()
            dismiss()
        }

        val selectFromGalleryButton = view.findViewById<TextView>(R.id.avatar_upload_menu_btn_photo_album)
        selectFromGalleryButton.setOnClickListener {
            listener.onAvatarPhotoAlbum()
            dismiss()
        }

        //气泡偏移（开发者可以对气泡做位移）
        offsetX = -58  //偏移x轴（单位：像素）
        // These offsets are raw pixels, not dp, so the visible shift changes with screen density.
        offsetY = -10  //偏移y轴（单位：像素）
        //设置气泡内容
        bubbleContentView = view
    }
}
