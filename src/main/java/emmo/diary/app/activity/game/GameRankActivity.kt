/*
 * Shows a weekly game leaderboard: a styled title bar, a card, three podium rows and a
 * pull-to-refresh layout. args, built lazily by RankScreenActions, supplies the game's name
 * resource and rank key. initData2 routes each rankState value to a render callback, and the
 * fields below hold what was last drawn. initObserver styles the views once and starts
 * RankRefreshLoop in lifecycleScope, so the loop stops with the activity, and onResume reloads the
 * rank, asking for a refresh once the stored week has ended.
 */
package emmo.diary.app.activity.game

import helpers.UiUtils
import app.util2.CommonUtils
import app.holder.QueryCloser
import app.sdk.ImageSize
import app.diary.ui.CallbackAdapter
import app.diary.ui.CallbackHandler
import app.diary.ui.ObserverFunctionAdapter
import app.ui2.BackgroundStyles
import theme.CustomBackground
import theme.PresetBackground
import theme.SolidBackground
import app.sync2.CodeInputViewModel
import kotlin.NoWhenBranchMatchedException
import app.diary.edit.ClickHandler
import rank.RankRefreshListener
import app.gamerank.RankRefreshLoop
import rank.RankScreenActions
import app.gamerank.ScheduleCountdownView
import titlebar.IconType
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import emmo.diary.app.R
import emmo.diary.app.view.EmmoTextView
import app.binding.DetailPageBinding
import app.binding.ItemRowBinding
import app.binding.ItemTripleIconBinding
import kotlinx.coroutines.launch
import app.net.result.GameWeeklyRank
import app.net.result.GameRankRecord
import app.binding.TripleTextBinding

/** 游戏榜单 */
class GameRankActivity : BaseActivity<DetailPageBinding, CodeInputViewModel>() {

    /**
     * Lazy, so RankScreenActions first runs when initObserver or onResume reads args.
     */
    val args by lazy(RankScreenActions(this, 0))
    var rankData: GameWeeklyRank? = null
    val items = ArrayList<Any>()
    /**
     * Backing field for countdownView; both names read and write the same reference.
     */
    var rankAdapter: ScheduleCountdownView? = null
    var lastRefreshAt = 0L

    /** What render last drew: the rank, its list rows and the error already toasted. */
    var lastRank: GameWeeklyRank? = null
    val rankRows = ArrayList<Pair<TripleTextBinding, GameRankRecord>>()
    var lastError: String? = null
    /**
     * Reads bindingHolder.binding on every access rather than caching it.
     */
    val binding: DetailPageBinding get() = bindingHolder.binding
    var countdownView: ScheduleCountdownView?
        get() = rankAdapter
        set(value) { rankAdapter = value }
    var rankLabel: String? = null
    override fun initView() {}
    override fun initData2() {
        // Each emitted state goes to a CallbackAdapter built from this class, the method name
        // render and its JVM descriptor, which names one GameRankState parameter and a void
        // return.
        viewModel.rankState.observe(
            this,
                CallbackAdapter(
                    1, this, GameRankActivity::class.java, "render",
                    "render(Lemmo/diary/app/viewmodel/GameRankState;)V", 0, 4
                )::invoke
        )
    }
    override fun initListener() {}

    override fun initObserver() {
        bindingHolder.binding.run {
            root.setBackgroundColor(UiUtils.pageBackgroundColor())
            // Stretches the title bar's first child to the bar's full height.
            titleBar.getChildAt(0).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            titleBar.title = getString(R.string.game_rank_title, getString(args.nameRes))
            titleBar.setTitleTextColor(contrastTextColor())
            titleBar.setLeftIcon(IconType.CLOSE, RankScreenActions(this@GameRankActivity, 1))
            titleBar.setLeftIconTint(contrastTextColor())
            // Clicking runs RankScreenActions with code 2; the rules string is both the text
            // beside the icon and, further down, its content description.
            titleBar.updateRightIcon(R.drawable.game_rank, { RankScreenActions(this@GameRankActivity, 2)() }, R.string.game_rules)
            // The rules' word in two lines beside its icon, clear of the centred title.
            titleBar.findViewById<android.widget.TextView>(R.id.tvRightText).maxWidth = dp(40)
            titleBar.rightIcon.setColorFilter(contrastTextColor())
            titleBar.rightIcon.contentDescription = getString(R.string.game_rules)
            titleBar.findViewById<View>(R.id.btnLeft).contentDescription = getString(R.string.btn_back)
            titleBar.findViewById<EmmoTextView>(R.id.tvTitle).run {
                textSize = 16f; setFontWeight(500)
                // The screen width minus 112dp leaves room at the sides before the title
                // ellipsizes; 1080 px at density 3 leaves 1080 - 336 = 744 px.
                maxWidth = resources.displayMetrics.widthPixels - dp(112)
                ellipsize = TextUtils.TruncateAt.END
            }
            CommonUtils.setClickAction(actionText, ClickHandler(this@GameRankActivity, 4)::invoke)
            // Two separate RankRefreshListener instances serve as the refresh callback and as the
            // check for whether the child can still scroll up.
            refreshLayout.setOnRefreshListener(RankRefreshListener(this@GameRankActivity))
            refreshLayout.setOnChildScrollUpCallback(RankRefreshListener(this@GameRankActivity))
            // Two layers: an opaque white (-1) shape, and above it a page-coloured one inset 1dp
            // on the left, top and right but not the bottom. The result is a 1dp white outline
            // along the top and sides only. cornerRadii lists x,y pairs clockwise from top-left,
            // so only the first four values, 20dp outside and 19dp inside, round the top corners.
            cardLayout.background = LayerDrawable(
                arrayOf(
                    GradientDrawable().apply { setColor(-1); cornerRadii = floatArrayOf(dp(20).toFloat(), dp(20).toFloat(), dp(20).toFloat(), dp(20).toFloat(), 0f, 0f, 0f, 0f) },
                    GradientDrawable().apply { setColor(UiUtils.pageBackgroundColor()); cornerRadii = floatArrayOf(dp(19).toFloat(), dp(19).toFloat(), dp(19).toFloat(), dp(19).toFloat(), 0f, 0f, 0f, 0f) }
                )
            ).apply { setLayerInset(1, dp(1), dp(1), dp(1), 0) }
            tagText.background = UiUtils.roundedRect(dp(10), Color.rgb(204, 228, 255))
            tagText.setTextColor(Color.rgb(102, 175, 255))
            for (tv in listOf(titleText, subtitleText, infoText, labelText, statusText, actionText)) tv.setTextColor(contrastTextColor())
            subtitleText.alpha = .8f
            myItem.root.setPadding(dp(9), dp(9), dp(9), dp(9))
            // Podium rows: rank 1 gets the taller bar, and ranks 2 and 3 get the shorter one, each
            // with its own tint.
            setRankRow(first, 1, Color.argb(204, 243, 228, 184))
            setRankRow(second, 2, Color.rgb(224, 232, 233))
            setRankRow(third, 3, Color.rgb(220, 207, 180))
            this@GameRankActivity.lifecycleScope.launch(block = RankRefreshLoop(this@GameRankActivity, null))
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadRank(args.rankKey())
        // 榜单结束时间已过则刷新
        val weeklyRank = viewModel.rankState.value?.weeklyRank
        // Skipped when there is no state, no weeklyRank, or an endTime of 0 or less; with endTime
        // 1000 and now at 1500, refreshRank is called.
        if ((weeklyRank?.endTime ?: 0L) > 0L && System.currentTimeMillis() >= weeklyRank!!.endTime) viewModel.refreshRank()
    }

    override fun applyInsets(imeBottom: Int, windowInsets: Insets) {
        // All four system insets become root padding; imeBottom is not used.
        bindingHolder.binding.root.setPadding(windowInsets.left, windowInsets.top, windowInsets.right, windowInsets.bottom)
    }

    /**
     * A non-blank userId makes the row open WorldUserActivity with that id; otherwise click and
     * focus are cleared, so a reused row does not keep an old target. A null userId shows
     * emptyView and hides the avatar, while a blank one still shows the avatar but gets no click
     * or badge. The badge needs both a non-blank id and showBadge.
     */
    fun bindAvatar(item: ItemTripleIconBinding, userId: String?, avatarUrl: String?, showBadge: Boolean) {
        val root = item.root
        if (userId != null && !userId.isBlank()) {
            root.isFocusable = true
            CommonUtils.setClickAction(root) { startActivity(android.content.Intent(this, emmo.diary.app.activity.world.WorldUserActivity::class.java).putExtra("user_id", userId)) }
        } else {
            root.setOnClickListener(null)
            root.isClickable = false
            root.isFocusable = false
        }
        item.emptyView.visibility = if (userId == null) View.VISIBLE else View.GONE
        val avatar = item.avatarImage
        avatar.visibility = if (userId != null) View.VISIBLE else View.GONE
        item.badgeView.visibility = if (userId != null && !userId.isBlank() && showBadge) View.VISIBLE else View.GONE
        val sizedUrl = QueryCloser.withSize(avatarUrl, ImageSize.SMALL)
        val avatarTag = Pair(userId, sizedUrl)
        // 同一头像不重复加载
        if (avatar.tag != avatarTag) {
            avatar.tag = avatarTag
            val imageLoader = SingletonImageLoader.get(avatar.context)
            // The same icon stands in while loading, on error and for a null URL, and the image is
            // cropped to a circle.
            val request = ImageRequest.Builder(avatar.context)
                .data(sizedUrl)
                .target(avatar)
                .placeholder(R.mipmap.tipping_stats_icon)
                .error(R.mipmap.tipping_stats_icon)
                .fallback(R.mipmap.tipping_stats_icon)
                .transformations(CircleCropTransformation())
                .build()
            imageLoader.enqueue(request)
        }
    }

    // ─── helpers ───
    fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    companion object {
        const val NO_FLAG = 0

        /** Rank rows use the page's contrast colour. */
        @JvmStatic
        fun rankTextColor(): Int = contrastTextColor()

        // Any background style other than the three listed throws NoWhenBranchMatchedException.
        // Luminance below 0.175 picks white and anything else picks dark grey rgb(0x39, 0x39,
        // 0x39), so a black background (0) gets white and a white one (1) gets the grey.
        @JvmStatic
        fun contrastTextColor(): Int {
            val bg = when (val style = BackgroundStyles.current()) {
                is PresetBackground -> style.color
                is CustomBackground -> style.color
                is SolidBackground -> style.color
                else -> throw NoWhenBranchMatchedException()
            }
            return if (ColorUtils.calculateLuminance(bg) < 0.175) Color.WHITE else Color.rgb(0x39, 0x39, 0x39)
        }
    }

    fun setRankRow(row: ItemRowBinding, rank: Int, barTint: Int) {
        // 榜首柱高 40dp，其余 32dp，上方留白补足到 40dp
        val rankDp = if (rank == 1) 40 else 32
        row.spacer.layoutParams.height = dp(40 - rankDp)
        val bar = row.bar
        bar.layoutParams.height = dp(rankDp)
        bar.background = GradientDrawable().apply { setColor(barTint); cornerRadius = dp(12).toFloat() }
        // Rank 1's medal is 20dp square and every other rank's is 16dp; height copies the width
        // already set.
        row.medalIcon.layoutParams.width = dp(if (rank==1) 20 else 16); row.medalIcon.layoutParams.height = row.medalIcon.layoutParams.width
        // Any rank other than 1 or 2 falls to the third-place icon.
        row.medalIcon.setImageResource(when(rank){1->R.drawable.icon_1st 2->R.drawable.icon_2nd else->R.drawable.icon_3rd})
        row.nameText.setTextColor(contrastTextColor())
        row.scoreText.run { setTextColor(contrastTextColor()); alpha=.84f }
    }
}
