/*
 * Drives a font settings screen made of a preview diary row, a color selector, size buttons and a
 * font list, all backed by a shared theme settings view model. Setup is split across the base
 * fragment's hooks. initView seeds the font list, and initData fills the preview and wires each
 * control to a FontSizeAction with its own action code. initListener observes the view model's
 * LiveData, so each change comes back through FontSizeAction. User input therefore goes into the
 * view model, and the observers push the new values into the preview and the adapter.
 */
package diary.fontsettings

import coroutines.CoroutineLauncher
import androidx.lifecycle.lifecycleScope
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.util2.CommonUtils
import app.binding.ColorPickerBinding
import app.binding.DiaryItemBinding3
import emmo.diary.app.view.DiaryDateTextView
import emmo.diary.app.view.EmmoTextView
import emmo.diary.app.R
import emmo.diary.app.adapter.FontListAdapter
import androidx.core.graphics.Insets
import app.diary.media.DiaryUtils
import activityaction.ForwardingObserver
import app.push.notice.PushUtils
import app.diary.ui.ItemClickHandler
import app.util.DensityUtils
import app.sync2.ThemeSettingsViewModel
import java.util.TimeZone

class FontSettingsFragment : BaseFragment<ColorPickerBinding, ThemeSettingsViewModel>() {

    /**
     * The adapter is created on the first getAdapter call, so the observers, the list and the
     * click handler all share one instance.
     */
    val adapterLazy = lazy { FontListAdapter() }
    /**
     * Captured once when the fragment is constructed, so the preview shows this moment rather than
     * the time the view appears.
     */
    val startTime = DensityUtils.currentTime()

    override fun initObserver() {

    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it is removed with the view and not
     * duplicated when the view is recreated.
     */
    override fun initListener() {
        viewModel.selectedFontId.observe(
            viewLifecycleOwner,
            ForwardingObserver(
                FontSizeAction(this, 0),
                26
            )
        )

        // The event collection runs in the view's lifecycle scope and is cancelled together with
        // the view.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, null, { collectWhenStarted() }, 3)

        viewModel.fontSize.observe(
            viewLifecycleOwner,
            ForwardingObserver(
                FontSizeAction(this, 1),
                26
            )
        )

        viewModel.strokeColor.observe(
            viewLifecycleOwner,
           ForwardingObserver(
                FontSizeAction(this, 2),
                26
            )
        )

        viewModel.fontList.observe(
            viewLifecycleOwner,
           ForwardingObserver(
                FontSizeAction(this, 3),
                26
            )
        )

        viewModel.fontStyle.observe(
            viewLifecycleOwner,
            ForwardingObserver(
                FontSizeAction(this, 4),
                26
            )
        )
    }

    override fun onResume() {
        super.onResume()
        getAdapter().notifyDataSetChanged()
    }

    override fun onStop() {
        // Bumps the request counter, cancels any pending apply job and clears the selected font
        // id; the selection observer receives that null once it is active again.
        viewModel.run {
            requestCount++
            applyJob?.cancel(null)
            selectedFontId.setValue(null)
        }
        super.onStop()
    }

    override fun initData() {
        // The time and date both come from startTime, read in the device's default time zone.
        with(binding.diaryItem) {
            timeText.text = DiaryUtils.formatWeekday(startTime, TimeZone.getDefault())
            dateText.text = DiaryUtils.formatDate(startTime, TimeZone.getDefault())
            titleView.setText(R.string.theme_preview)
            // FontSizeAction action 4 sets this same weight again after swapping the font, so the
            // two values must stay in step.
            titleView.setFontWeight(500)
            // The size is given in pixels because getDimension already returns pixels.
            titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.diary_item_size)
            )
            previewText.setText(R.string.preview_text)
        }
        binding.colorSelect.setDataColors(viewModel.colorPalette)
        // Color picks go to action 5, which parses the color string, stores it and updates
        // strokeColor.
        binding.colorSelect.setOnColorSelectedListener(FontSizeAction(this, 5))
        binding.colorList.apply {
            setLayoutManager(LinearLayoutManager(context))
            // With nested scrolling off, the list moves with the outer scroll view instead of
            // scrolling on its own.
            setNestedScrollingEnabled(false)
            adapter = this@FontSettingsFragment.getAdapter()
        }
        // Redo lowers the size by one and undo raises it, within the 12..25 range that
        // FontSizeAction enforces.
        CommonUtils.setClickAction(binding.redoButton, FontSizeAction(this, 6))
        CommonUtils.setClickAction(binding.undoButton, FontSizeAction(this, 7))
        CommonUtils.setPrimaryClickListener(
            getAdapter(), ItemClickHandler(this, 8)
        )
    }

    override fun initView() {
        // The list reaches the adapter through the fontList observer, which is action 3.
        viewModel.fontList.setValue(DiaryUtils.buildFontList(requireContext()))
    }

    /**
     * Only the bottom inset is applied, as padding on the scroll view; imeBottom is not used.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyBottomPaddingInset(binding.scrollView, insets)
    }

    fun getAdapter() = adapterLazy.value as FontListAdapter
}

// The preview row's views under the names the font screen uses.
internal val ColorPickerBinding.footer: DiaryItemBinding3 get() = diaryItem
internal val DiaryItemBinding3.timeText: DiaryDateTextView get() = dateStart
internal val DiaryItemBinding3.dateText: DiaryDateTextView get() = dateEnd
internal val DiaryItemBinding3.titleView: EmmoTextView get() = textPrimary
internal val DiaryItemBinding3.previewText: EmmoTextView get() = textSecondary
