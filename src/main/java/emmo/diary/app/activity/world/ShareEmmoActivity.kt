/*
 * Shows a share card for one EmjWork taken from the intent. The screen closes at once if the work
 * is missing or has a blank id or URL. A share link carrying the emmo id is built and handed to a
 * SharePanelController, which also fills the QR image. The card layout is inflated into
 * frameContent and rendered once it has a size. The open transition is applied in initObserver and
 * the close transition in finish.
 */
package emmo.diary.app.activity.world

import app.ui.layout.ShareLayoutListener
import app.share.SharePanelController
import app.diary.ui.ActionDispatcher
import app.reflect.ActivityNavigator
import app.push.notice.PushUtils
import app.pal.ui.ActionInvoker
import app.util2.CommonUtils
import app.util2.setClickAction
import android.net.Uri
import app.base.BaseActivity
import app.base.BillingViewModel
import emmo.diary.app.R
import emmo.diary.app.view.WorldEmmoShareView
import app.binding.TitleBarPageBinding
import app.binding.WorldShareBinding
import app.content.EmjWork
import app.diary.media.ShareUtils

class ShareEmmoActivity : BaseActivity<TitleBarPageBinding,BillingViewModel>() {
    private val mBinding get() = bindingHolder.requireBinding()

    override fun finish() {
        super.finish()
        // Applied after super.finish, so every way of closing this screen uses the close
        // transition, including the early exit for bad input.
        ActivityNavigator.applyCloseTransition(this)
    }

    override fun initView() {
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        val work = CommonUtils.getParcelableExtraCompat(intent, "share_work", EmjWork::class.java)
        if (work == null || work.emmoId.isBlank() || work.emmoUrl.isBlank()) {
            finish()
            return
        }
        val id = work.emmoId
        ActivityNavigator.applyOpenTransition(this)
        // appendQueryParameter encodes the id, so an id with spaces or reserved characters still
        // forms a valid query.
        val link = Uri.parse("https://share.example/work/").buildUpon()
            .appendQueryParameter("emmoId", id).build().toString()
        val s = SharePanelController(mBinding, link, ActionInvoker(this,20))
        // This page does not wait for its card, so its bottom bar can share at once.
        s.ready = true

        val shareView = WorldShareBinding.inflate(layoutInflater, mBinding.frameContent, true)

        val root = shareView.root
        val binding = WorldShareBinding.bind(root)
        val nickname = binding.titleText
        // The nickname shows userName as stored, or the guest string when it is blank, while the
        // hint below shows the decoded name.
        nickname.text = work.userName.ifBlank{root.context.getString(R.string.guest)}

        binding.hintText.text = root.context.getString(
            R.string.my_link_to_world,
            ShareUtils.decodeUrlOrDefault(work.userName)
        )
        // Score is mapped to a 0–100 progress: "7.5" gives 75, "12" is capped to 100, and null or
        // unparseable text gives 0.
        binding.progressBar.setProgress(((work.score?.toFloatOrNull()?:0f).coerceIn(0f, 10f) * 10).toInt())
        s.attach(binding.qrImage)
        binding.footerText.setClickAction( ActionDispatcher(binding,s,work,2)::invoke)
        // Rendering needs the card's measured size. If no valid layout exists yet, the layout
        // listener renders the card once layout is done.
        if (root.isLaidOut && !root.isLayoutRequested) {
            WorldEmmoShareView.render(binding, s, work)
        } else {
            root.addOnLayoutChangeListener(
                ShareLayoutListener(binding,s,work,2)
            )
        }
    }

    override fun applyInsets(
        imeBottom: Int,
        insets: androidx.core.graphics.Insets
    ) {
        PushUtils.applyTopPaddingInset(mBinding.topLayout,insets)
        // The top layout takes the top inset and the bottom layout takes the bottom inset.
        PushUtils.applyBottomPaddingInset(mBinding.bottomLayout,insets)
    }


}
