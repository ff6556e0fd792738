/*
 * Shows one user's profile. initView reads user_id from the intent, and initObserver passes it in
 * a new ProfileFragment placed into the frame. initObserver reads the userId field, so initView
 * must run first for the id to reach the fragment.
 */
package emmo.diary.app.activity.world

import android.os.Bundle
import androidx.core.graphics.Insets
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.BackgroundFrameBinding
import app.world.ProfileFragment

/**
 * 사용자의 프로필 화면을 단독으로 띄우는 Activity.
 *
 * - Intent에서 user_id를 받아 [ProfileFragment]에 전달한다.
 */
class WorldUserActivity : BaseActivity<BackgroundFrameBinding, BillingViewModel>() {

    var userId: String = ""

    override fun initView() {
        // userId stays empty when there are no extras or no user_id, and that empty value is still
        // passed to the fragment.
        intent.extras?.let { bundle ->
            userId = bundle.getString("user_id", "")
        }
    }

    override fun initData2() = Unit

    override fun initListener() = Unit

    override fun initObserver() {
        val userId = this.userId
        val profileFragment = ProfileFragment().apply {
            arguments = Bundle().apply {
                putString("user_id", userId)
                putBoolean("isNeedFit", true)
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(bindingHolder.get().frame.id, profileFragment, null)
        transaction.commit()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) = Unit
}
