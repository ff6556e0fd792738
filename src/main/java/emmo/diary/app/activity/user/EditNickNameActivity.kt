/*
 * Screen for editing the nickname: it fills the field with the stored userName and shows the clear
 * icon (imageOne) only when that name is non-empty. Text changes go to FieldWatcher code 4, and
 * the three images route to ViewActionHandler codes 27 and 28 and to ClickActionHandler code 7.
 * Only the top inset is applied as padding.
 */
package emmo.diary.app.activity.user

import android.view.View
import app.base.BaseActivity
import app.binding.BackgroundEditThreeImagesBinding
import activityaction.ClickActionHandler
import app.util2.setClickAction
import app.diary.media.UserSessionManager
import app.pal.ui.FieldWatcher
import app.sync2.PlainViewModel2
import handler.ViewActionHandler
import app.util2.applyTopPaddingInset
import androidx.core.graphics.Insets

/**
 * 编辑昵称页。
 *
 * 回显当前昵称并控制清空按钮显隐。
 */
class EditNickNameActivity : BaseActivity<BackgroundEditThreeImagesBinding, PlainViewModel2>() {
    companion object {
        const val initialCode = 0
    }

    override fun initListener() {

    }

    override fun initObserver() {
        with(bindingHolder.binding) {
            imageTwo.setClickAction(ViewActionHandler(this@EditNickNameActivity, 27))
            text.addTextChangedListener(FieldWatcher(this, 4))
            imageOne.setClickAction(ViewActionHandler(this, 28))
            imageThree.setClickAction(ClickActionHandler(7, this, this@EditNickNameActivity))
        }
    }

    override fun initView() {
        bindingHolder.binding.text.setText(UserSessionManager.instance.currentUser.userName)
        with(bindingHolder.binding.imageOne) {
            // This sets the starting visibility from the stored name rather than from the field;
            // null or empty hides the icon.
            visibility = if (UserSessionManager.instance.currentUser.userName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun initData2() {

    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Only top padding is applied, so the keyboard height is not added here.
        bindingHolder.binding.root.applyTopPaddingInset(insets)
    }
}
