/*
 * Fade-in dialog explaining why a permission is needed. It sets no click handlers itself but
 * exposes the confirm and cancel views so the caller can attach them. asCameraDes and asLocation
 * replace the description text and depend on mainView having been set in initView.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import emmo.diary.library.dialog.BaseDialog
import emmo.diary.library.dialog.effects.EffectsType
import emmo.diary.app.R

class PermissionDialog(context: Context) : BaseDialog(context, R.style.DialogTheme) {

    override fun getLayoutResID(): Int {
        return R.layout.permission_dialog
    }

    override fun initEffectsType(): EffectsType {
        return EffectsType.Fadein
    }

    override fun initView() {
        mainView = findViewById<View>(R.id.main)
    }

    fun getConfirmView(): TextView {
        return mainView.findViewById(R.id.tv_confirm)
    }

    fun getCancelView(): TextView {
        return mainView.findViewById(R.id.tv_cancel)
    }

    /**
     * The storage and camera explanations are joined with a blank line between them.
     */
    fun asCameraDes() {
        mainView.findViewById<TextView>(R.id.tv_des).setText(
            context.getString(R.string.permission_storage_des)
                .plus("\n\n")
                .plus(context.getString(R.string.permission_camera_des))
        )
    }

    fun asLocation() {
        mainView.findViewById<TextView>(R.id.tv_des).setText(
            context.getString(R.string.permission_location_des)
        )
    }
}
