package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import emmo.diary.app.R
import emmo.diary.app.databinding.PermissionDialogBinding

/** The home screen's one-time prompt to turn notifications on: "cancel" closes it, "confirm" asks (NotificationPermissionHandler). */
class ActionButtonsView(context: Context?, attrs: AttributeSet?) : BeautyDialogView<PermissionDialogBinding>(context, attrs) {
    override fun setupContent() {
        binding.tvDes.setText(R.string.noti_permission)
        binding.tvCancel.setOnClickListener(NotificationPermissionHandler(this, 0))
        binding.tvConfirm.setOnClickListener(NotificationPermissionHandler(this, 1))
    }
}
