/*
 * Fragment that lists the AppTheme entries in a two-column grid over a preview background, with a
 * sample diary card drawn on top. The adapter and previewView are public so
 * WallpaperEditorCollector can mark and preview each background it receives, the same way initData
 * does at start. Login changes and observeState, launched in the view's lifecycle scope, keep the
 * list up to date.
 */
package diary.fontsettings

import android.util.TypedValue
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.binding.ListWithItemBinding
import app.diary.media.DiaryUtils
import app.diary.media.SessionEvents
import app.diary.ui.ItemClickHandler
import app.push.notice.PushUtils
import app.sync2.ThemeSettingsViewModel
import app.ui2.BackgroundStyles
import app.util.DensityUtils
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.adapter.ThemeAdapter
import emmo.diary.app.view.background.EmmoBackground
import kotlinx.coroutines.launch
import theme.AppTheme
import java.util.TimeZone

/** The theme tab: the preset page backgrounds, previewed behind a diary card; a tap applies one (presenter kind 9). */
class WallpaperEditorHost : BaseFragment<ListWithItemBinding, ThemeSettingsViewModel>() {

    val adapter = ThemeAdapter()

    /**
     * A function rather than a stored view, so each call reads the binding as it is at that
     * moment.
     */
    fun previewView(): EmmoBackground = binding.preview

    override fun initView() {
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.adapter = adapter
        adapter.submitList(AppTheme.entries)
    }

    override fun initData() {
        val current = BackgroundStyles.current()
        adapter.selectTheme(current)
        previewView().applyBackground(current)
        // The card over the background reads the font page's sample diary.
        with(binding.itemBinding) {
            val now = DensityUtils.currentTime()
            // Weekday and date come from the same timestamp and the device's default time zone, so
            // the two lines agree.
            timeText.text = DiaryUtils.formatWeekday(now, TimeZone.getDefault())
            dateText.text = DiaryUtils.formatDate(now, TimeZone.getDefault())
            titleView.setText(R.string.theme_preview)
            titleView.setFontWeight(500)
            // getDimension returns pixels, hence COMPLEX_UNIT_PX.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.diary_item_size))
            previewText.setText(R.string.preview_text)
        }
    }

    override fun initListener() {
        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 9))
    }

    override fun initObserver() {
        // Paid themes show a lock only while signed out.
        SessionEvents.isLoggedIn.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        // Bound to the view lifecycle, so the observation is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeState() }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyBottomPaddingInset(binding.list, insets)
    }
}
