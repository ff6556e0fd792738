/*
 * Holds the home wallpaper editor draft and publishes whether it differs from the wallpaper
 * currently applied. The draft lives in saved, and updateState compares it against
 * HomeWallpaperManager.state to build the WallpaperEditorState that the screen observes. Photo
 * files are made in the cache directory, and their paths are kept in SavedStateHandle under two
 * keys so they survive process recreation and are deleted in onCleared. A new photo takes this
 * order: createPendingFile gives the target file, and confirmPendingPhoto then either loads it
 * with WallpaperPhotoLoader or deletes it. WallpaperLoader is launched as soon as the view model
 * is built.
 */
package app.sync2

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import emmo.diary.app.view.galretec.ui.EasyPhotosActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel as BaseViewModel
import emmo.diary.app.viewmodel.HomeWallpaperEditorState as WallpaperEditorState
import app.ui2.HomeWallpaperManager
import app.ui2.HomeWallpaperState
import app.ui2.WallpaperStyle
import emmo.diary.app.R
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.UUID

class WallpaperViewModel(val savedState: SavedStateHandle) : BaseViewModel() {
    /**
     * Starts with a default wallpaper state, showOriginal true and changed false, until
     * updateState publishes real values.
     */
    private val _state = MutableLiveData(
        WallpaperEditorState(HomeWallpaperState(), true, false)
    )

    /** 编辑页状态 */
    val state: MutableLiveData<WallpaperEditorState> = _state

    /** True when a theme change needs MainActivity relaunched; the theme screen clears it on relaunch. */
    val restartRequired = MutableLiveData(false)

    private val _loading = MutableLiveData(false)

    /** 编辑页加载状态 */
    val loading: MutableLiveData<Boolean> = _loading

    /**
     * saved is the draft that draft aliases, and showOriginal is the flag that isFirst inverts.
     */
    var saved = HomeWallpaperState()
    var showOriginal = true

    /** The draft being edited; the same value as [saved]. */
    var draft: HomeWallpaperState
        get() = saved
        set(value) {
            saved = value
        }

    /** True while a photo load or a save runs. */
    var isFirst: Boolean
        get() = !showOriginal
        set(value) {
            // Setting isFirst to true stores showOriginal as false, and the reverse.
            showOriginal = !value
        }

    /**
     * Launched during construction, so the loader runs once for each view model instance.
     */
    val initJob = viewModelScope.launch { WallpaperLoader(this@WallpaperViewModel).load() }

    override fun onCleared() {
        // Removes both the draft photo and any pending photo left unconfirmed; either key may be
        // absent.
        HomeWallpaperManager.deleteCachedWallpaper(savedState.get<String>(WALLPAPER_DRAFT_KEY))
        HomeWallpaperManager.deleteCachedWallpaper(savedState.get<String>(PENDING_WALLPAPER_KEY))
    }

    private companion object {
        const val PENDING_WALLPAPER_KEY     = "wallpaper_pending_photo"
        const val WALLPAPER_DRAFT_KEY = "wallpaper_draft_photo"
    }

    /**
     * 创建待处理图片文件
     */
    @Throws(IOException::class)
    fun createPendingFile(): File {
        val dir = File(AppBootstrap.getApplication().cacheDir, "home_wallpaper")
        // mkdirs is attempted only when the directory is missing, and a failed create throws
        // before any file is handed out.
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create crop directory")
        // The previous pending file is deleted before its key is overwritten, so only one pending
        // path is tracked at a time.
        HomeWallpaperManager.deleteCachedWallpaper(savedState.get<String>(PENDING_WALLPAPER_KEY))
        return File(dir, "${UUID.randomUUID()}.jpg").also {
            savedState[PENDING_WALLPAPER_KEY] = it.absolutePath
        }
    }

    /** 处理待定图片：确认则加载，否则删除 */
    fun confirmPendingPhoto(ok: Boolean) {
        val path = savedState.get<String>(PENDING_WALLPAPER_KEY) ?: return
        // The key is cleared before branching, so a second call with no new pending file returns
        // early at the null check.
        savedState.remove<String>(PENDING_WALLPAPER_KEY)
        if (!ok) {
            HomeWallpaperManager.deleteCachedWallpaper(path)
            return
        }

        viewModelScope.launch { WallpaperPhotoLoader(this@WallpaperViewModel, path).run() }
    }

    /** 按草稿与当前壁纸是否不同刷新编辑页状态 */
    fun updateState() {
        val current = HomeWallpaperManager.state.value
        val draft = saved
        val style = draft.selection
        // A different selection always counts as changed. With the same PHOTO selection, it is
        // changed when the photo is another instance (reference check) or the glow differs. Same
        // non-photo selections never count as changed. For example, both PHOTO with the same photo
        // object, glow true against false, gives true.
        val changed = if (style == current.selection) {
            if (style == WallpaperStyle.PHOTO) {
                draft.photo !== current.photo || draft.buttonGlow != current.buttonGlow
            } else {
                false
            }
        } else {
            true
        }
        _state.setValue(WallpaperEditorState(draft, showOriginal, changed))
    }

    /**
     * Same as updateState.
     */
    fun publishDraftState() = updateState()

    fun showDefaultMessage() {
        val app = AppBootstrap.getApplication()
        this.showMessage(app.getString(R.string.home_wallpaper_default_fixed))
    }

    /** The editor state as the wallpaper screen observes it. */
    val exposedState: LiveData<WallpaperEditorState> get() = state

    fun selectStyle(style: WallpaperStyle) {
        // copy keeps the photo and glow of the draft and replaces only the selection.
        saved = saved.copy(selection = style)
        updateState()
    }

    /** Set when the wallpaper page asks for the colour picker; the theme screen then shows its colour tab. */
    val colorPickerRequested = MutableLiveData(false)

    fun showColorPicker() {
        colorPickerRequested.value = true
    }

    fun setGlowRequested(glow: Boolean) {
        // Glow affects the changed flag only while the selection is PHOTO.
        saved = saved.copy(buttonGlow = glow)
        updateState()
    }

    /** Opens the album for one photo; the pick comes back to [fragment] with request code 7301. */
    fun pickCustomWallpaper(fragment: Fragment) {
        // The count extra limits the album to one photo.
        val intent = Intent(fragment.requireContext(), EasyPhotosActivity::class.java).putExtra("keyOfEasyPhotosCount", 1)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, 7301)
    }
}
