/*
 * Shows a swipeable three-page first-run guide for pals, built from a fixed list of image, title
 * and body resources handed to the pager adapter. onCreate sets up edge-to-edge drawing and the
 * layout, then restores the page that onSaveInstanceState stored under KEY_PAGE, so the guide
 * reopens on the same page after recreation.
 */
package emmo.diary.app.activity.pal

import app.draw.StickerAdapter
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.binding.BackgroundPagerBinding
import emmo.diary.app.R
import app.util2.setClickAction
import app.diary.edit.ClickHandler
import insets.WindowInsetsHandler
import app.pal.ui.GuideItem
import app.pal.ui.PalFirstGuidePageListener
import app.diary.media.DiaryUtils.getNightModeTheme

class PalFirstGuideActivity : AppCompatActivity() {

    lateinit var binding: BackgroundPagerBinding
    var loaded = false

    /**
     * The pager's page count and its last valid index both come from this list, so adding or
     * removing an entry changes the clamp in onCreate.
     */
    val guidePages = listOf(
        GuideItem(
            R.drawable.em_pin_01,
            R.string.pal_first_step_01_title,
            R.string.pal_first_step_01_body,
        ),
        GuideItem(
            R.drawable.em_pin_02,
            R.string.pal_first_step_02_title,
            R.string.pal_first_step_02_body,
        ),
        GuideItem(
            R.drawable.em_pin_03,
            R.string.pal_first_step_03_title,
            R.string.pal_first_step_03_body,
        ),
    )

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar and navigation bar styles both come from the same night-mode lookup on
        // the current resources.
        enableEdgeToEdge(
            getNightModeTheme(resources),
            getNightModeTheme(resources),
        )
        binding = BackgroundPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsHandler(this, 17))

        // Falls back to page 0 on a first launch, where savedInstanceState is null, and when the
        // key was never saved.
        val savedPage = savedInstanceState?.getInt(KEY_PAGE, DEFAULT_PAGE) ?: DEFAULT_PAGE
        binding.titleBar.setLeftIconClick { finish() }
        binding.pager.adapter = StickerAdapter(guidePages)
        binding.pager.registerOnPageChangeCallback(PalFirstGuidePageListener(this))
        // The adapter is set before this call so the restored index refers to real pages; a stored
        // 5 becomes lastIndex 2. Passing false jumps straight there without a smooth scroll.
        binding.pager.setCurrentItem(
            savedPage.coerceAtMost(guidePages.lastIndex),
            false,
        )
        binding.titleText.setClickAction(ClickHandler(this, 12)::invoke)
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        // Stores the page before super so it travels with the rest of the saved state.
        outState.putInt(KEY_PAGE, binding.pager.currentItem)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_PAGE = "pal_first_guide_page"
        private const val DEFAULT_PAGE = 0
    }
}
