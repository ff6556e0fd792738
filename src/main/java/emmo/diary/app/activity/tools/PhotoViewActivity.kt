/*
 * Pages through image attachments passed in the intent. initView copies the parcelable list and
 * the start index into fields. initObserver then uses those fields to size a circle indicator and
 * bind it to the ViewPager. It also converts each entry into this package's AttachAttr for
 * PictPagerAdapter and opens the saved page, so it relies on initView having filled attachments
 * first.
 */
package emmo.diary.app.activity.tools

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcelable
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import com.bumptech.glide.Glide
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.TitleBarPagerBinding
import app.push.notice.PushUtils
import viewers.PhotoViewAction
import emmo.diary.app.adapter.PictPagerAdapter
import emmo.diary.app.model.AttachAttr
import androidx.core.graphics.Insets
import emmo.diary.app.view.ScaleCircleNavigator
import emmo.diary.library.view.magicindicator.ViewPagerHelper

class PhotoViewActivity : BaseActivity<TitleBarPagerBinding, BillingViewModel>() {

    /**
     * The page to open first, taken from the "attach_cur_pos" extra and 0 when that extra is
     * absent.
     */
    var currentPosition = 0

    val attachments = ArrayList<Any>()

    companion object {
        const val defaultIndex = 0
    }

    override fun initView() {
        intent.extras?.let { extras ->

            // 获得附件传递
            val fileDatas =
                extras.getParcelableArrayList<Parcelable>("attach_attr")
            // A null or empty list leaves attachments empty, which gives zero indicator circles
            // and an adapter with no pages.
            if (!fileDatas.isNullOrEmpty()) {
                attachments.addAll(fileDatas)
            }
            val index = extras.getInt("attach_cur_pos", 0)
            currentPosition = index
        }
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {

        val binding = bindingHolder.binding

        // ----------------------1 初始化View -----------------------------
        val leftAction = PhotoViewAction(this, 0)

        val titleBar = binding.titleBar
        titleBar.setLeftIconClick(leftAction)

        val cellClick = PhotoViewAction(this, 1)
        titleBar.setRightIconClick(cellClick)

        // -------------------- 2 设置Indicator页圈 ----------------------
        val viewPager = binding.pager
        val circleNavigator = ScaleCircleNavigator(mContext)
        circleNavigator.setCircleCount(attachments.size)
        circleNavigator.setNormalCircleColor(Color.parseColor("#ABABAB"))    // 未选中的底色
        circleNavigator.setSelectedCircleColor(Color.parseColor("#000000"))  // 选中的底色
        // Tapping a circle moves the pager, and ViewPagerHelper.bind below keeps the indicator in
        // step when the user swipes.
        circleNavigator.setCircleClickListener { index -> viewPager.currentItem = index }  // 可以设置点击切换

        binding.indicator.setNavigator(circleNavigator)

        // ---------------- 4 Indicator和Pagr绑定滚动联动 -------------
        ViewPagerHelper.bind(binding.indicator, viewPager)


        // ------------------ 5 关联Indicator / Pager / 附加View 并设置显示界面  ----------------

        // 设置ViewPager页面显示
        // 显示附件图片
        val activity = mContext
        // An app.content.AttachAttr is copied field by field (start, end, path, remoteUrl, type);
        // any other entry is cast with as, which throws ClassCastException if it is not a local
        // AttachAttr.
        @Suppress("UNCHECKED_CAST")
        val pageAdapter = PictPagerAdapter(activity, attachments.map { if (it is app.content.AttachAttr) AttachAttr(it.start, it.end, it.path, it.remoteUrl, it.type) else it as AttachAttr })
        viewPager.adapter = pageAdapter

        // Set after the adapter is attached, so the pager has pages to move to.
        viewPager.currentItem = currentPosition

    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

}
