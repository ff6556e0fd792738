/*
 * Displays one sticker, the Emj produced lazily through ActionInvoker, and closes at once when
 * there is none. When the from_warehouse extra is true it also loads the previews and emoji list
 * for the sticker's pack, observes the view model's search for that pack, creates the
 * TrackerHolder menu and shows the title and menu buttons. bindSticker fills the footer, image, 0
 * to 10 rating bar, date line and work link from the Emj, and attaches the menu actions only when
 * a menu exists.
 */
package emmo.diary.app.activity.setting.warehouse

import android.text.format.DateFormat
import android.view.View
import app.base.BaseActivity
import app.diary.edit.ClickHandler
import app.binding.ProfileHeaderBinding
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.dialog.OptionListDialog
import androidx.core.graphics.Insets
import app.diary.packs.WarehouseItemAction
import app.util5.ImageUtils
import java.text.SimpleDateFormat
import java.util.Date
import app.pal.ui.ActionInvoker
import app.reflect.ActivityNavigator
import menus.TrackerHolder
import activityaction.ClickActionHandler
import analytics.WarehouseRepository
import app.diary.ui.ObserverFunctionAdapter
import app.util2.CommonUtils
import app.sync2.EmojiViewModel
import emmo.diary.app.R

/**
 * Full-screen viewer for a single sticker.
 *
 * Shows the sticker image, its description, rating and date. When
 * [EXTRA_FROM_WAREHOUSE] is true the pack data is loaded as well and the
 * sticker menu actions are shown.
 */
class StickerViewerActivity : BaseActivity<ProfileHeaderBinding, EmojiViewModel>() {

    /**
     * Built by ActionInvoker on first access and cast to Emj? at each use; a null result makes
     * initView finish the activity and makes the later init steps return early.
     */
    val sticker = lazy(ActionInvoker<Any?>(this, 10))
    var stickerMenu: TrackerHolder? = null

    companion object {
        const val EXTRA_FROM_WAREHOUSE = "from_warehouse"
        const val DEFAULT_MODE = 0
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun initView() {
        val emj = sticker.value as Emj?
        if (emj == null) {
            finish()
            return
        }
        if (isFromWarehouse()) {
            val packId = emj.packId
            WarehouseRepository.loadPackPreviews(packId)
            WarehouseRepository.loadEmojiList(packId)
        }
    }

    override fun initData2() {
        val emj = sticker.value as Emj? ?: return
        if (isFromWarehouse()) {
            val pack = viewModel.search(emj.packId)
            pack.observe(
                this,
                ObserverFunctionAdapter(ClickActionHandler(1, this, emj), 21)
            )
        }
    }

    override fun initListener() { }

    override fun initObserver() {
        val emj = sticker.value as Emj? ?: return

        if (isFromWarehouse()) {
            // The menu exists only for warehouse launches, so bindSticker and onDestroy both check
            // it for null.
            stickerMenu = TrackerHolder(this, viewModel)
        }

        CommonUtils.setClickAction(bindingHolder.binding.backButton, ClickHandler(this, 21)::invoke)
        // A hidden menu button is INVISIBLE and keeps its space, while a hidden title is GONE and
        // gives its space up.
        bindingHolder.binding.menuButton.visibility = if (isFromWarehouse()) View.VISIBLE else View.INVISIBLE
        bindingHolder.binding.titleText.visibility = if (isFromWarehouse()) View.VISIBLE else View.GONE

        // Runs after stickerMenu is set, because bindSticker attaches the menu clicks only when
        // the menu is non-null.
        bindSticker(emj)
    }

    override fun onDestroy() {
        stickerMenu?.let { tracker ->
            (tracker.dialog as OptionListDialog?)?.dismiss()
        }
        super.onDestroy()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // All four insets, including the bottom, become padding on the background; imeBottom is
        // not used.
        bindingHolder.binding.background.setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    fun isFromWarehouse(): Boolean =
        intent.getBooleanExtra(EXTRA_FROM_WAREHOUSE, false)

    fun bindSticker(emj: Emj) {
        // A null or blank work id counts as none; for example, "  " gives null, which hides the
        // subtitle and spacer and skips the subtitle click.
        val workId = emj.workId?.takeUnless { it.isBlank() }
        bindingHolder.binding.footerText.text = emj.desc
        // The footer shows only for a non-blank description; a null desc yields false.
        val showFooter = emj.desc?.let { !it.isBlank() } ?: false
        bindingHolder.binding.footerText.visibility =
            if (showFooter) View.VISIBLE else View.GONE

        // diary_date falls back to 0 when the extra is absent.
        ImageUtils.loadEmojiImage(bindingHolder.binding.avatarImage, emj, intent.getLongExtra("diary_date", 0L))

        // Ratings outside 0..10 are clamped, so 14 shows as 10 and -3 as 0, and the accessibility
        // text reads the clamped value back from the bar.
        bindingHolder.binding.progressBar.progress = emj.rate.coerceIn(0, 10)
        bindingHolder.binding.progressBar.contentDescription =
            getString(R.string.sticker_viewer, bindingHolder.binding.progressBar.progress)

        // Type 0 always shows a fixed string. Other types show the formatted creation date only
        // when it is positive and there is a work id or the type is 2; otherwise the text is null.
        bindingHolder.binding.nameText.text = when {
            emj.type == 0 -> getString(R.string.sticker_viewer_2)
            emj.createDateValue > 0L && (workId != null || emj.type == 2) -> {
                // The first configured locale picks a localized pattern for year, full month name
                // and day; for example, US English yields "MMMM d, y".
                val locale =
                    ActivityNavigator.getLocales(resources.configuration).get(0)!!
                val pattern =
                    DateFormat.getBestDateTimePattern(locale, "yMMMMd")
                getString(
                    R.string.sticker_viewer_3,
                    SimpleDateFormat(pattern, locale)
                        .format(Date(emj.createDateValue))
                )
            }
            else -> null
        }
        // A null text set above reads back from the TextView as empty, so the else branch hides
        // the line.
        bindingHolder.binding.nameText.visibility = if (bindingHolder.binding.nameText.text.isNotEmpty()) View.VISIBLE else View.GONE

        bindingHolder.binding.subtitleText.visibility = if (workId != null) View.VISIBLE else View.GONE
        // The spacer needs both a warehouse launch and a work id.
        bindingHolder.binding.spacer.visibility =
            if (isFromWarehouse() && workId != null) View.VISIBLE else View.GONE
        workId?.let { CommonUtils.setClickAction(bindingHolder.binding.subtitleText, ClickActionHandler(2, this, it)) }

        // The title and the menu button get the same tracker and sticker, with actions 0 and 1.
        stickerMenu?.let { tracker ->
            CommonUtils.setClickAction(bindingHolder.binding.titleText, WarehouseItemAction(tracker, emj, 0))
            CommonUtils.setClickAction(bindingHolder.binding.menuButton, WarehouseItemAction(tracker, emj, 1))
        }
    }
}
