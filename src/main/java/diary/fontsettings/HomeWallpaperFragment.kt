/*
 * Shows the home wallpaper settings screen, where the user picks one of four styles, toggles glow,
 * or crops a photo of their own. All edits go to the activity-scoped WallpaperViewModel, and its
 * exposedState drives render, which marks the chosen option and, when style, glow or photo
 * selection changed, calls renderWallpaper. renderWallpaper draws a scaled snapshot of
 * MainActivity's home container without its wallpaper layer, then sets previewRatio from that
 * snapshot's shape and calls fitPreviewSize to size the preview. The same previewRatio is the
 * aspect ratio used for a picked photo's crop. A picked photo goes through onActivityResult, then
 * UCrop via cropLauncher, and the crop result is confirmed or rejected in the model.
 */
package diary.fontsettings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yalantis.ucrop.UCrop
import app.compat.getPhotoResults
import app.constants.Constants
import app.binding.HomeWallpaperBinding
import app.binding.HomeWallpaperSettingBinding
import app.binding.WallpaperBinding
import app.binding.CheckItemBinding
import emmo.diary.app.view.EmmoTextView
import emmo.diary.app.R
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.viewmodel.HomeWallpaperEditorState
import app.sync2.WallpaperViewModel
import app.util2.setClickAction
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import app.ui2.HomeWallpaperState
import app.ui2.HostRegistry
import app.ui2.WallpaperStyle
import kotlin.math.roundToInt

class HomeWallpaperFragment : Fragment(R.layout.home_wallpaper_setting) {
    var binding: HomeWallpaperSettingBinding? = null
    /**
     * Each style paired with its inflated option row, so render can mark the row matching the
     * current selection; cleared in onDestroyView along with the rows.
     */
    private val themeOptions = ArrayList<Pair<WallpaperStyle, WallpaperBinding>>()
    /**
     * Preview width divided by height; it sizes the preview box and is the crop aspect ratio, and
     * it survives recreation through the saved-state bundle.
     */
    private var previewRatio = DEFAULT_PREVIEW_RATIO
    /**
     * Glow value and photo-selected flag of the last snapshot; null means no snapshot yet, so the
     * next render always redraws.
     */
    private var glowEnabled: Boolean? = null
    private var hasPhotoSelection: Boolean? = null
    /**
     * Ordinal of the style the snapshot was last drawn for.
     */
    private var selectedIndex: Int = 0

    /**
     * A successful crop confirms the pending photo; any other result rejects it, and only a UCrop
     * error also shows the default message, so a plain cancel stays silent.
     */
    private val cropLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            getViewModel().confirmPendingPhoto(true)
            return@registerForActivityResult
        }
        getViewModel().confirmPendingPhoto(false)
        if (result.resultCode == UCrop.RESULT_ERROR) {
            getViewModel().showDefaultMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a saved bundle the field keeps its default; a restored value lets the crop and
        // preview keep the last snapshot's shape until a new one is taken.
        previewRatio = savedInstanceState?.getFloat("home_wallpaper_preview_ratio", previewRatio) ?: previewRatio
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HomeWallpaperSettingBinding.bind(view).also { currentBinding ->
            binding = currentBinding
            listOf(
                WallpaperStyle.DEFAULT to R.string.theme_default,
                WallpaperStyle.SKY to R.string.theme_sky,
                WallpaperStyle.CREAM to R.string.theme_cream,
                WallpaperStyle.DUSK to R.string.theme_dusk,
            ).forEach { (wallpaperStyle, titleRes) ->
                val section = currentBinding.section
                // Inflated unattached and added at the end, so the rows appear in the order of the
                // list above.
                val option = WallpaperBinding.inflate(layoutInflater, section, false)
                option.titleText.setText(titleRes)
                option.root.contentDescription = getString(titleRes)
                option.wallpaperView.applyState(HomeWallpaperState(wallpaperStyle))
                // Selection only goes to the model; the row is highlighted later when render sees
                // the new state.
                option.root.setClickAction { getViewModel().selectStyle(wallpaperStyle) }
                section.addView(option.root)
                themeOptions += wallpaperStyle to option
            }
            currentBinding.subtitle.apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // Mutated so the black tint stays on this copy; bounds are set by hand because
                // setCompoundDrawablesRelative draws with whatever bounds the drawable already
                // has.
                ContextCompat.getDrawable(requireContext(), R.drawable.end_of_list_foreground)?.mutate()?.let { drawable ->
                    drawable.setBounds(0, 0, dpToPx(20), dpToPx(20))
                    drawable.setTint(Color.BLACK)
                    setCompoundDrawablesRelative(drawable, null, null, null)
                }
            }.setClickAction { getViewModel().showColorPicker() }
            currentBinding.preview.apply {
                detailText.setText(R.string.editor_wallpaper_glow_title)
                titleText.visibility = View.GONE
                checkBox.contentDescription = getString(R.string.editor_wallpaper_glow_title)
                checkBox.setOnCheckedChangeListener { _, isChecked -> getViewModel().setGlowRequested(isChecked) }
                // Tapping anywhere on the row toggles the checkbox, whose listener then sends the
                // new value to the model.
                root.setClickAction { currentBinding.preview.checkBox.toggle() }
            }
            currentBinding.title.setClickAction { getViewModel().pickCustomWallpaper(this) }
            // Observed with the view's lifecycle, so render stops being called once the view is
            // destroyed.
            getViewModel().exposedState.observe(viewLifecycleOwner, ::render)
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the left and right system-bar insets are set to zero; top and bottom are
                // kept.
                WindowInsetsCompat.Builder(insets)
                    .setInsets(
                        WindowInsetsCompat.Type.systemBars(),
                        Insets.of(0, systemInsets.top, 0, systemInsets.bottom),
                    )
                    .build()
            }
            ViewCompat.requestApplyInsets(view)
            // Only a change in size refits the preview; moves with the same size are ignored, and
            // fitPreviewSize itself changes layout params only when they differ, so it does not
            // retrigger endlessly.
            currentBinding.scrollView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    fitPreviewSize()
                }
            }
            view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // Posted so the fit runs after the current layout pass, when the scroll view
                    // has its new size.
                    view.post { fitPreviewSize() }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recaptures on every resume, since the home screen behind this one may have changed while
        // this screen was away.
        renderWallpaper(getViewModel().exposedState.value?.wallpaper?.hasGlowablePhoto == true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putFloat("home_wallpaper_preview_ratio", previewRatio)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        val currentBinding = binding
        if (currentBinding != null) {
            // Drops the snapshot bitmap from the image view so the destroyed view no longer holds
            // it.
            currentBinding.wallpaperImage.setImageDrawable(null)
        }
        binding = null
        themeOptions.clear()
        // Resetting these caches forces the first render of a recreated view to redraw the
        // snapshot.
        glowEnabled = null
        hasPhotoSelection = null
        selectedIndex = 0
        super.onDestroyView()
    }

    private fun render(state: HomeWallpaperEditorState) {
        // Nothing is drawn until both the view and the wallpaper state exist.
        val currentBinding = binding ?: return
        val wallpaper = state.wallpaper ?: return
        val glow = wallpaper.hasGlowablePhoto
        // Counts as a photo selection only when the photo style is chosen and a photo is actually
        // set.
        val photoSelected = wallpaper.selection == WallpaperStyle.PHOTO && wallpaper.photo != null
        currentBinding.preview.checkBox.isChecked = glow
        themeOptions.forEach { (wallpaperStyle, option) ->
            option.root.isSelected = wallpaperStyle == wallpaper.selection
        }
        // The snapshot is only redrawn when something it depends on has changed.
        if (selectedIndex != wallpaper.selection.ordinal || glowEnabled != glow || hasPhotoSelection != photoSelected) {
            selectedIndex = wallpaper.selection.ordinal
            renderWallpaper(glow)
        }
    }

    private fun renderWallpaper(glow: Boolean) {
        val currentBinding = binding ?: return
        var snapshot: Bitmap? = null
        // Cached before capturing so render can tell later whether glow or photo selection changed
        // since this snapshot.
        glowEnabled = glow
        val wallpaper = getViewModel().exposedState.value?.wallpaper
        val photoSelected = wallpaper != null && wallpaper.selection == WallpaperStyle.PHOTO && wallpaper.photo != null
        hasPhotoSelection = photoSelected
        val host = HostRegistry.instance.get()
        if (host != null) {
            val mainActivity = host as MainActivity
            val bindingHolder = mainActivity.bindingHolder
            val wallpaperContainer = (bindingHolder.binding() as HomeWallpaperBinding).rootContainer
            // No capture while the container is not laid out yet or the activity is destroyed; the
            // snapshot then stays null and the image view is cleared below.
            if (wallpaperContainer.width > 0 && wallpaperContainer.height > 0 && !mainActivity.isDestroyed) {
                // Caps the snapshot at 720 by 1600 pixels without enlarging: a 1080 by 2400
                // container gives min(0.667, 0.667) = 0.667 and a 720 by 1600 bitmap, while 540 by
                // 1000 gives min(1, 1.33, 1.6) = 1.
                val scale = minOf(1f, minOf(720f / wallpaperContainer.width, 1600f / wallpaperContainer.height))
                val target = Bitmap.createBitmap(
                    maxOf(1, (wallpaperContainer.width * scale).toInt()),
                    maxOf(1, (wallpaperContainer.height * scale).toInt()),
                    Bitmap.Config.ARGB_8888,
                )
                snapshot = target
                // The canvas scale lets children draw at full-size coordinates while landing in
                // the smaller bitmap.
                val canvas = Canvas(target).apply { scale(scale, scale) }
                val wallpaperButtons = mainActivity.getWallpaperButtons()
                // The buttons' current glow values, kept so the finally block can put back exactly
                // what was shown.
                val shownGlowValues = wallpaperButtons.map { it.wallpaperGlowEnabled }
                val restores = ArrayList<Pair<ImageView, Drawable?>>()
                val cleanups = ArrayList<() -> Unit>()
                try {
                    // Fills cleanups and restores with the undo steps for whatever it changes; the
                    // finally block runs them even if drawing fails.
                    MainActivity.prepareViewsForScreenshot(cleanups, photoSelected, restores, mainActivity, wallpaperContainer)
                    wallpaperButtons.forEach { button ->
                        button.wallpaperGlowEnabled = glow
                    }
                    for (index in 0 until wallpaperContainer.childCount) {
                        val child = wallpaperContainer.getChildAt(index)
                        // The wallpaper layer itself is left out of the snapshot.
                        if (child === (bindingHolder.binding() as HomeWallpaperBinding).wallpaperView) {
                            continue
                        }
                        if (child.visibility == View.VISIBLE) {
                            // Each child is placed as its parent would place it, at its own
                            // position and with its own transform, and the canvas is restored
                            // after each child so the next one starts from the scaled origin.
                            val canvasSaveCount = canvas.save()
                            canvas.translate(child.left.toFloat(), child.top.toFloat())
                            canvas.concat(child.matrix)
                            child.draw(canvas)
                            canvas.restoreToCount(canvasSaveCount)
                        }
                    }
                } catch (exception: RuntimeException) {
                    Constants.cache.log("Unable to capture wallpaper preview: ${exception.message}")
                    // A failed capture discards the partly drawn bitmap, so the preview falls back
                    // to an empty image.
                    snapshot = null
                } finally {
                    // Cleanups run first, then drawables are restored, then glow values go back to
                    // each button by its index.
                    cleanups.forEach { it.invoke() }
                    restores.forEach { (image, drawable) -> image.setImageDrawable(drawable) }
                    wallpaperButtons.forEachIndexed { index, button ->
                        button.wallpaperGlowEnabled = shownGlowValues[index]
                    }
                }
            }
        }
        currentBinding.wallpaperImage.setImageBitmap(snapshot)
        val decorView = requireActivity().window.decorView
        // Ratio comes from the snapshot if one was taken, otherwise from the window's decor view,
        // otherwise from the default.
        previewRatio = when {
            snapshot != null -> snapshot.width.toFloat() / snapshot.height.toFloat()
            decorView.width > 0 && decorView.height > 0 -> decorView.width.toFloat() / decorView.height.toFloat()
            else -> DEFAULT_PREVIEW_RATIO
        }
        fitPreviewSize()
    }

    private fun fitPreviewSize() {
        val currentBinding = binding ?: return
        val scrollView = currentBinding.scrollView
        val availableWidth = scrollView.width
        val availableHeight = scrollView.height
        // Before the scroll view is laid out there is nothing to fit; the layout listeners call
        // again once it has a size.
        if (availableWidth <= 0 || availableHeight <= 0) {
            return
        }
        val fixedHeight = dpToPx(if (currentBinding.preview.root.visibility == View.VISIBLE) 280 else 208)
        // Width is the smallest of 260dp, the available width minus 48dp, and the clamped free
        // height times the ratio. With density 2, an 800 by 1600 scroll view and the glow row
        // shown: 1600 - 560 = 1040, clamped to 780, times 0.4620853 gives 360; min(520, 704, 360)
        // = 360 wide, and 360 / 0.4620853 gives 779 high.
        val maxWidth = minOf(dpToPx(260), minOf(availableWidth - dpToPx(48), ((availableHeight - fixedHeight).coerceIn(dpToPx(180), dpToPx(390)) * previewRatio).roundToInt()))
        val previewWidth = maxOf(1, maxWidth)
        val previewHeight = maxOf(1, (previewWidth / previewRatio).roundToInt())
        val previewLayout = currentBinding.previewLayout
        val previewParams = previewLayout.layoutParams
        // Layout params are reassigned only on a real change, which avoids a new layout pass and
        // another call from the layout listeners.
        if (previewParams.width != previewWidth || previewParams.height != previewHeight) {
            previewParams.width = previewWidth
            previewParams.height = previewHeight
            previewLayout.layoutParams = previewParams
        }
        // The style list and the glow row share one width, at most 420dp and 24dp clear of each
        // side.
        val sectionWidth = minOf(dpToPx(420), availableWidth - dpToPx(48))
        listOf(currentBinding.section, currentBinding.preview.root).forEach { view ->
            val params = view.layoutParams
            if (params.width != sectionWidth) {
                params.width = sectionWidth
                view.layoutParams = params
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying this screen's picker request code, a success result and data are
        // handled.
        if (requestCode == PHOTO_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // From Android 14 the results are read through getPhotoResults; older versions read
            // the parcelable list extra directly.
            val photoResults = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                data.getPhotoResults()
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            }
            // Only the first picked photo is used; an empty list or a photo without a URI does
            // nothing.
            photoResults?.firstOrNull()?.uri?.let { sourceUri ->
                try {
                    // The crop writes into the model's pending file, and its aspect ratio matches
                    // the preview so the photo fills the same shape as the snapshot.
                    UCrop.of(sourceUri, Uri.fromFile(getViewModel().createPendingFile())).apply {
                        withAspectRatio(previewRatio, 1.0f)
                        withMaxResultSize(PHOTO_CROP_MAX_WIDTH, PHOTO_CROP_MAX_HEIGHT)
                        withOptions(
                            UCrop.Options().apply {
                                optionBundle.apply {
                                    putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
                                    putInt("com.yalantis.ucrop.CompressionQuality", 90)
                                    putBoolean("com.yalantis.ucrop.FreeStyleCrop", false)
                                    putBoolean("com.yalantis.ucrop.HideBottomControls", true)
                                    putBoolean("com.yalantis.ucrop.ShowCropGrid", true)
                                    putString("com.yalantis.ucrop.UcropToolbarTitleText", getString(R.string.custom_wallpaper_title))
                                    putInt("com.yalantis.ucrop.ToolbarColor", Color.rgb(57, 57, 57))
                                    putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.WHITE)
                                    putBoolean("com.yalantis.ucrop.StatusBarLight", false)
                                }
                            },
                        )
                    }.getIntent(requireContext()).also(cropLauncher::launch)
                } catch (exception: Exception) {
                    // If the crop cannot be started, the pending photo is rejected and the default
                    // message is shown, as for a crop error.
                    getViewModel().confirmPendingPhoto(false)
                    getViewModel().showDefaultMessage()
                }
            }
        }
    }

    /** The shared model, for the click handlers (internal, so its getter does not clash with getViewModel). */
    internal val viewModel: WallpaperViewModel get() = getViewModel()

    /**
     * Scoped to the activity, so every call returns the same instance that the activity's other
     * screens share.
     */
    private fun getViewModel(): WallpaperViewModel {
        val activity = requireActivity()
        return ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras,
        )[WallpaperViewModel::class.java]
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, 20dp is 52.5 and becomes 53.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    private companion object {
        private const val PHOTO_PICKER_REQUEST_CODE = 7301
        // UCrop scales the result down so neither side is larger than 2400 pixels.
        private const val PHOTO_CROP_MAX_WIDTH = 2400
        private const val PHOTO_CROP_MAX_HEIGHT = 2400
        private const val DEFAULT_PREVIEW_RATIO = 0.4620853f
    }
}

// The layout's views under the names this screen reads them by.
private val HomeWallpaperSettingBinding.section: LinearLayout get() = linearLayout
private val HomeWallpaperSettingBinding.title: EmmoTextView get() = firstTextView
private val HomeWallpaperSettingBinding.subtitle: EmmoTextView get() = secondTextView
private val HomeWallpaperSettingBinding.preview: CheckItemBinding get() = checkItem
private val HomeWallpaperSettingBinding.wallpaperImage: ImageView get() = imageView
private val WallpaperBinding.titleText: EmmoTextView get() = textView
