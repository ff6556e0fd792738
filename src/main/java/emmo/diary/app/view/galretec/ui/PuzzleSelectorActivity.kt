/*
 * Lets the user choose photos from device albums into an ordered strip and passes them to
 * PuzzleActivity for layout, then forwards that activity's OK result to its own caller. onCreate
 * first asks for dark status-bar icons when the bar colour is bright, then reads folders and
 * photos from the AlbumBuilder singleton and wires an album list, a photo grid and a horizontal
 * strip of picked photos. The grid and strip adapters hold the very lists in photos and
 * selectedPhotos, so every change edits them in place and then notifies the adapter. The album
 * list slides in and out through toggleAlbumList, whose animators are built on first use.
 */
package emmo.diary.app.view.galretec.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import emmo.diary.app.view.galretec.ui.widget.PressedTextView
import androidx.appcompat.app.AppCompatActivity
import emmo.diary.app.view.easyphotos.ui.adapter.AlbumAdapter
import emmo.diary.app.view.easyphotos.ui.adapter.PhotoAdapter
import emmo.diary.app.view.easyphotos.ui.adapter.PhotoSelectCallback
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import listeners.AnimatorCallback
import app.support.MultiTypeHolder
import emmo.diary.app.view.easyphotos.utils.StatusBarHelper
import emmo.diary.app.view.easyphotos.models.album.AlbumBuilder
import emmo.diary.app.view.easyphotos.models.album.entity.AlbumFolder
import emmo.diary.app.view.easyphotos.setting.AlbumConfig
import app.diary.media.DiaryUtils
import emmo.diary.app.R

/**
 * Returns from PuzzleActivity arrive in onActivityResult.
 */
open class PuzzleSelectorActivity : AppCompatActivity(), View.OnClickListener, PhotoSelectCallback {

    lateinit var toolbarLayout: RelativeLayout
    lateinit var overlayLayout: RelativeLayout
    lateinit var albumListView: RecyclerView
    lateinit var photoGrid: RecyclerView
    lateinit var selectedList: RecyclerView
    lateinit var titleText: PressedTextView
    lateinit var confirmText: PressedTextView

    lateinit var albumAdapter: AlbumAdapter
    lateinit var photoAdapter: PhotoAdapter
    lateinit var selectedAdapter: PhotoAdapter
    var albumLoader: AlbumBuilder? = null

    /**
     * This list object is the grid adapter's items, so it is cleared and refilled rather than
     * replaced; a new list would leave the grid showing stale data.
     */
    val photos = ArrayList<Any>()
    /**
     * Shared with the strip adapter as its items and sent as-is to PuzzleActivity, so its order is
     * the order in which photos were tapped.
     */
    val selectedPhotos = ArrayList<Parcelable>()

    /**
     * Both animators are created together on the first toggleAlbumList call, so a null check on
     * showAnimator alone covers hideAnimator too.
     */
    var showAnimator: AnimatorSet? = null
    var hideAnimator: AnimatorSet? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(DiaryUtils.getNightModeTheme(resources), DiaryUtils.getNightModeTheme(resources))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        setContentView(R.layout.layout_puzzle_selector_activity)
        var statusColor = window.statusBarColor
        // A colour of 0 is measured as the dark fallback grey instead.
        if (statusColor == 0) {
            statusColor = Color.parseColor("#393a3f")
        }
        // Perceived brightness of the status bar colour
        val isLight = (Color.red(statusColor) * 38 + Color.green(statusColor) * 75 + Color.blue(statusColor) * 15) shr 7 > 200
        // The weights 38, 75 and 15 add up to 128, so shr 7 gives a weighted mean from 0 to 255.
        // White gives 255 > 200, so it counts as light; the fallback grey gives (57*38 + 58*75 +
        // 63*15) shr 7 = 58, so no dark icons are requested.
        if (isLight) {
            MultiTypeHolder.getInstance()
            // The labelled block lets each branch return@statusBar and skip the rest. The checks
            // run in a fixed order: a Build.DISPLAY containing "Flyme", then the getprop version
            // code, then the plain insets controller.
            run statusBar@{
                // Flyme 4 and later
                val display = Build.DISPLAY
                if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
                    for (part in display.split(" ")) {
                        if (part.matches(Regex("^[4-9]\\.(\\d+\\.)+\\S*"))) {
                            val iconMethod = StatusBarHelper.flymeIconMethod
                            if (iconMethod != null) {
                                try {
                                    // The return below runs even when invoke throws, so the
                                    // window-flag path is used only when the reflected method is
                                    // missing.
                                    iconMethod.invoke(this, true)
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                } catch (e: InvocationTargetException) {
                                    e.printStackTrace()
                                }
                                return@statusBar
                            }
                            val activityWindow = window
                            val decorView = activityWindow.decorView
                            if (decorView != null) {
                                val systemUiVisibility = decorView.systemUiVisibility
                                // Only the lightStatusBarFlag bit is set, and the view is
                                // written to only when that bit was not already set.
                                val withLightFlag = StatusBarHelper.lightStatusBarFlag or systemUiVisibility
                                if (withLightFlag != systemUiVisibility) {
                                    decorView.systemUiVisibility = withLightFlag
                                }
                                val attributes = activityWindow.attributes
                                val colorField = StatusBarHelper.flymeColorField
                                if (colorField != null) {
                                    try {
                                        // The field is written, and the attributes reassigned to
                                        // the window, only when its value is not already 0.
                                        if (colorField.getInt(attributes) != 0) {
                                            colorField.set(attributes, 0)
                                            activityWindow.attributes = attributes
                                        }
                                    } catch (e: IllegalAccessException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // Reached whenever a token matches, even with a null decorView.
                            // Display strings with no matching token fall through to the getprop
                            // check.
                            return@statusBar
                        }
                    }
                }

                // MIUI 4 and later
                var miuiVersion: String? = null
                var reader: BufferedReader? = null
                try {
                    // Only the first line of the command's output is kept; when the property is
                    // absent, that line is null or empty and the branch below is skipped.
                    val inputStream = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code").inputStream
                    reader = BufferedReader(InputStreamReader(inputStream), 1024)
                    val line = reader.readLine()
                    reader.close()
                    miuiVersion = line
                } catch (e: IOException) {
                    // miuiVersion stays null
                } finally {
                    try {
                        reader?.close()
                    } catch (e: IOException) {
                    }
                }
                if (!TextUtils.isEmpty(miuiVersion)) {
                    val supported = try {
                        // Text that is not a number counts as unsupported rather than throwing.
                        Integer.parseInt(miuiVersion) >= 4
                    } catch (e: Exception) {
                        false
                    }
                    if (supported) {
                        val windowClass = window.javaClass
                        try {
                            val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                            // The field is static, so the object passed to getInt is ignored;
                            // passing the flag as both value and mask sets just that bit.
                            val darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
                            windowClass.getMethod("setExtraFlags", Int::class.java, Int::class.java)
                                .invoke(window, darkModeFlag, darkModeFlag)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Set even when the reflection above failed, so the standard
                        // light-status-bar appearance is always requested on this path.
                        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
                        return@statusBar
                    }
                }
                // Path taken by any device that did not match either check above.
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
            }
        }
        albumLoader = AlbumBuilder.getInstance()
        val loader = albumLoader
        // With no loader or no folders, the activity finishes and every lateinit view stays unset,
        // which is why onBackPressed checks isInitialized.
        if (loader != null && loader.config.folders.isNotEmpty()) {
            findViewById<View>(R.id.image_view_view_12).setOnClickListener(this)
            titleText = findViewById(R.id.pressed_text_view_view)
            // Index 0 matches the getPhotos(0) call below, so the title and the grid start on the
            // same folder.
            titleText.text = (loader.config.folders[0] as AlbumFolder).name
            toolbarLayout = findViewById(R.id.puzzle_selector_toolbar_layout)
            confirmText = findViewById(R.id.pressed_text_view_view_2)
            confirmText.setOnClickListener(this)
            titleText.setOnClickListener(this)
            overlayLayout = findViewById(R.id.relative_layout_view_3)
            overlayLayout.setOnClickListener(this)
            findViewById<View>(R.id.pressed_image_view_view).setOnClickListener(this)
            albumListView = findViewById(R.id.recycler_view_view_3)
            val manager = LinearLayoutManager(this)
            // A copy, so the adapter's list is separate from the loader's config.
            val folders = ArrayList<Any>(loader.config.folders)
            albumAdapter = AlbumAdapter(this, folders, this)
            albumListView.layoutManager = manager
            albumListView.adapter = albumAdapter
            photoGrid = findViewById(R.id.recycler_view_view_4)
            (photoGrid.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            photos.addAll(loader.getPhotos(0))

            photoAdapter = PhotoAdapter(0)
            photoAdapter.items = photos
            photoAdapter.callback = this
            photoAdapter.inflater = LayoutInflater.from(this)
            // The column count comes from a resource, so it can differ by configuration.
            val columnCount = resources.getInteger(R.integer.puzzle_selector_integer)
            val gridManager = GridLayoutManager(this, columnCount)
            photoGrid.layoutManager = gridManager
            photoGrid.adapter = photoAdapter
            selectedList = findViewById(R.id.puzzle_selector_selected_list)
            val selectedManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            selectedAdapter = PhotoAdapter(1)
            selectedAdapter.items = selectedPhotos
            selectedAdapter.callback = this
            selectedAdapter.inflater = LayoutInflater.from(this)
            selectedList.layoutManager = selectedManager
            selectedList.adapter = selectedAdapter
        } else {
            finish()
        }
    }

    final override fun onAlbumSelected(position: Int) {
        photos.clear()
        // position indexes the same folder list that the title uses below.
        photos.addAll(albumLoader!!.getPhotos(position))
        photoAdapter.notifyDataSetChanged()
        // Jumps back to the top, because the new folder's photos replace the old ones.
        photoGrid.scrollToPosition(0)
        toggleAlbumList(false)
        titleText.text = (albumLoader!!.config.folders[position] as AlbumFolder).name
    }

    /** A grid tap (mode 0) adds the photo to the selected strip; a strip tap (mode 1) removes it. */
    final override fun onPhotoClick(mode: Int, position: Int) {
        // Negative positions are ignored, for example RecyclerView.NO_POSITION (-1) from a view
        // that is no longer bound.
        if (position < 0) return
        if (mode == 0) {
            // Tapping grid items 3 and then 7 gives [p3, p7]; the insert is reported at index 1
            // and the strip scrolls to it.
            selectedPhotos.add(photos[position] as Parcelable)
            selectedAdapter.notifyItemInserted(selectedPhotos.size - 1)
            selectedList.smoothScrollToPosition(selectedPhotos.size - 1)
        } else {
            // Here position is the index within the strip, so it points into selectedPhotos and
            // not into photos.
            selectedPhotos.removeAt(position)
            selectedAdapter.notifyItemRemoved(position)
        }
    }

    fun toggleAlbumList(show: Boolean) {
        // Both slide distances use toolbarLayout.top as read on the first call; later calls reuse
        // these animators unchanged.
        if (showAnimator == null) {
            // Hide
            val translateHide = ObjectAnimator.ofFloat(albumListView, "translationY", 0f, toolbarLayout.top.toFloat())
            val alphaHide = ObjectAnimator.ofFloat(overlayLayout, "alpha", 1f, 0f)
            // Only the translation duration is set here: 200 ms to hide, against 300 ms to show
            // below.
            translateHide.duration = 200
            hideAnimator = AnimatorSet()
            hideAnimator!!.addListener(AnimatorCallback(this, 7))
            hideAnimator!!.interpolator = AccelerateInterpolator()
            hideAnimator!!.play(translateHide).with(alphaHide)

            // Show
            val translateShow = ObjectAnimator.ofFloat(albumListView, "translationY", toolbarLayout.top.toFloat(), 0f)
            val alphaShow = ObjectAnimator.ofFloat(overlayLayout, "alpha", 0f, 1f)
            translateShow.duration = 300
            showAnimator = AnimatorSet()
            showAnimator!!.interpolator = AccelerateDecelerateInterpolator()
            showAnimator!!.play(translateShow).with(alphaShow)
        }

        if (show) {
            // The overlay is made visible before the fade-in starts; onClick decides between open
            // and close by comparing this visibility with GONE.
            overlayLayout.visibility = View.VISIBLE
            showAnimator!!.start()
        } else {
            hideAnimator!!.start()
        }
    }

    @Deprecated("Deprecated in Java")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 15 is the request code used when starting PuzzleActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            // PuzzleActivity's result data is passed straight on to this activity's caller, and
            // then this activity closes.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        // Closes an open album list first; otherwise back works as usual.
        if (::overlayLayout.isInitialized && overlayLayout.visibility == View.VISIBLE) {
            toggleAlbumList(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.image_view_view_12 -> {
                // Closing this way reports a cancel to the caller.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            R.id.pressed_text_view_view, R.id.pressed_image_view_view -> {
                // The list opens when the overlay is gone and closes otherwise.
                toggleAlbumList(View.GONE == overlayLayout.visibility)
            }
            R.id.relative_layout_view_3 -> {
                toggleAlbumList(false)
            }
            R.id.pressed_text_view_view_2 -> {
                val files = selectedPhotos
                // The save folder is the external storage root joined with a string resource
                // looked up by numeric id.
                val puzzleSaveDir = "${Environment.getExternalStorageDirectory().absolutePath}/${getString(2131951751)}"
                val encodeFormat = AlbumConfig.mediaFormatHelper
                // Release the reference PuzzleActivity still holds
                val reference = PuzzleActivity.cachedReference
                if (reference != null) {
                    // The reference is cleared and then dropped before a new PuzzleActivity is
                    // started.
                    reference.clear()
                    PuzzleActivity.cachedReference = null
                }
                if (AlbumConfig.mediaFormatHelper !== encodeFormat) {
                    AlbumConfig.mediaFormatHelper = encodeFormat
                }

                val intent = Intent(this, PuzzleActivity::class.java)
                // The extra keys and the "IMG" prefix are read by PuzzleActivity; files is
                // selectedPhotos itself, in tap order.
                intent.putExtra("keyOfPuzzleFilesTypeIsPhoto", true)
                intent.putParcelableArrayListExtra("keyOfPuzzleFiles", files)
                intent.putExtra("keyOfPuzzleSaveDir", puzzleSaveDir)
                intent.putExtra("keyOfPuzzleSaveNamePrefix", "IMG")
                // The request code 15 is the one onActivityResult checks.
                startActivityForResult(intent, 15)
            }
        }
    }
}
