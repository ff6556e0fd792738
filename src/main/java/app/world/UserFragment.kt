/*
 * Hosts the current user's profile by placing a ProfileFragment in the frame container, passing
 * the user id as a string and isNeedFit as false; the other lifecycle hooks do nothing.
 */
package app.world

import android.os.Bundle
import app.base.BaseFragment
import app.base.BillingViewModel
import app.binding.FrameContainerBinding3
import app.diary.media.UserSessionManager
import androidx.core.graphics.Insets

/**
 * 我的（用户个人详情）
 */
class UserFragment : BaseFragment<FrameContainerBinding3, BillingViewModel>() {

    override fun initView() {
        val ownerUserId = UserSessionManager.getCurrentUser().userId.toString()
        val profileFragment = ProfileFragment().apply {
            arguments = Bundle().apply {
                putString("user_id", ownerUserId)
                putBoolean("isNeedFit", false)
            }
        }

        childFragmentManager.beginTransaction().apply {
            // Uses replace rather than add, so running initView again swaps the profile instead of
            // stacking a second one.
            replace(binding.frame.id, profileFragment)
            commit()
        }
    }

    override fun initListener() {
    }

    override fun initObserver() {


    }

    override fun initData() {
    }


    override fun applyInsets(imeBottom: Int, insets: Insets) = Unit


}
