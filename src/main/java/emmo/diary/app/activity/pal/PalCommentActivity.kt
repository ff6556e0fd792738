/*
 * Hosts two swipeable tabs for one user: that user's posts and the comments on their world. The
 * user and world ids are read from the intent in initView and passed to both fragments as
 * arguments. The pager then opens on the tab given by EXTRA_INITIAL_TAB. Insets pad the content
 * for system bars and take the larger of the navigation bar and keyboard heights at the bottom.
 */
package emmo.diary.app.activity.pal

import androidx.core.os.bundleOf
import app.base.BaseActivity
import app.base.BaseFragment
import app.comment.ui.CommentListFragment
import app.world.UserPostsFragment
import app.binding.TabPagerBinding3
import emmo.diary.app.R
import app.pal.ui.ScreenPagerAdapter
import app.sync2.FeedViewModel
import androidx.core.graphics.Insets
import kotlin.math.max

class PalCommentActivity : BaseActivity<TabPagerBinding3, FeedViewModel>() {

    companion object {
        const val EXTRA_USER_WORLD_ID = "extra_user_world_id"
        const val EXTRA_USER_ID = "extra_user_id"
        const val EXTRA_INITIAL_TAB = "extra_initial_tab"
        const val TAB_POSTS = 0
    }

    private var userWorldId: String = ""
    private var userId: String = ""
    private var initialTab: Int = TAB_POSTS
    private val binding get() = bindingHolder.binding

    override fun initView() {
        // A missing extra becomes an empty string, so the fragments always receive a non-null id.
        userWorldId = intent.getStringExtra(EXTRA_USER_WORLD_ID).orEmpty()
        userId = intent.getStringExtra(EXTRA_USER_ID).orEmpty()
        // Used as a pager index. 0 is the posts tab and 1 is the comments tab, because that is the
        // order of the fragment list.
        initialTab = intent.getIntExtra(EXTRA_INITIAL_TAB, TAB_POSTS)
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        binding.titleBar.setLeftIconClick { finish() }

        // The order of this list must match the tab titles set below, or the labels will sit over
        // the wrong pages.
        val fragments = listOf<BaseFragment<*, *>>(
            UserPostsFragment().apply { arguments = bundleOf("user_id" to this@PalCommentActivity.userId) },
            CommentListFragment().apply {
                arguments = bundleOf(
                    "arg_user_world_id" to this@PalCommentActivity.userWorldId,
                    "arg_user_id" to this@PalCommentActivity.userId,
                    "initial_comment_id" to intent.getStringExtra(
                        "notice_comment_id"
                    )
                )
            }
        )

        binding.pager.adapter = ScreenPagerAdapter(this, fragments)
        binding.tabs.setTabs(arrayOf(
            getString(R.string.pal_tab_posts),
            getString(R.string.pal_tab_comments)
        ))

        binding.tabs.setupWithViewPager(binding.pager)
        // Passing false jumps straight to the tab without a scroll animation.
        binding.pager.setCurrentItem(initialTab, false)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Sets the sides and top first. The bottom is written separately below so it can use the
        // keyboard height.
        binding.content.setPadding(insets.left, insets.top, insets.right, 0)
        val contentFrame = binding.content
        // For example, a 48px navigation bar with a 300px keyboard open gives 300px of bottom
        // padding, and 48px when the keyboard is closed.
        contentFrame.setPadding(contentFrame.paddingLeft, contentFrame.paddingTop, contentFrame.paddingRight, max(insets.bottom, imeBottom))
    }

}
