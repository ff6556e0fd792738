/*
 * Three CallbackAdapter extensions that each cast `receiver` to one screen and apply one pushed
 * value to it: a check-in day, a world loading state or a wallpaper state. Each returns Unit, so
 * it can stand as the Any? result of a callback. Kind 11 keeps per-activity bookkeeping across
 * calls in currentWorldId, enteredWorldId and finishedWorldId, so repeated emissions for the same
 * world neither reset the loading UI again nor enter the world twice. Kind 20 redraws the whole
 * wallpaper panel from the state on every call and keeps no state between calls except the preview
 * check.
 */
package app.diary.ui

// Branches of CallbackAdapter written for another version of the app: no caller in this tree constructs
// these kinds (5, 11, 20); kept out of the build (README).

import callback.FadeOutEndAction
import app.AppBootstrap
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.view.dialog.AcceptDialog
import diary.fontsettings.HomeWallpaperFragment
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target
import listener.LoadingImageListener
import app.net.result.CheckInDay
import app.pal.ui.DailyCheckInStateAction
import app.pal.ui.PalWorldActionInvoker
import app.util.ArrayUtils
import app.ui2.HomeWallpaperState
import app.sync2.WorldLoadingState
import app.ui2.WallpaperStyle

/**
 * Kind 5: reacts to a tapped check-in day according to its state; a p1 that is not a CheckInDay,
 * or a receiver that is not a DailyCheckInActivity, throws ClassCastException.
 */
internal fun CallbackAdapter.otherVersionKind5(p1: Any?): Any? {
// 5 -> {
    val day = p1 as CheckInDay
    val receiver = this.receiver as DailyCheckInActivity
    // Branches on the ordinal, not on named constants, so reordering the state enum changes which
    // branch runs. Ordinal 1 launches the task at once, ordinal 3 asks first through a dialog, and
    // every other ordinal does nothing.
    when (day.state.ordinal) {
        1 -> {
            val viewModel = receiver.viewModel
            // firstOrNull passes null when the day has no rewards, so an empty reward list does
            // not throw here.
            val reward = day.rewards.firstOrNull()
            viewModel.launchTask(day.taskCode, reward)
        }
        3 -> {
            // setup runs before the accept action is attached and before the dialog is shown; the
            // accept action carries the activity, the day and tag 0.
            val dialog = AcceptDialog(receiver, null)
            dialog.setup()
            dialog.setOnAccept(DailyCheckInStateAction(receiver, day, 0))
            dialog.showDialog()
        }
    }

    return Unit
}

/**
 * Kind 11: drives the world loading screen from each WorldLoadingState emission. A new world id
 * resets the UI; the rest of the pass handles failure, finish and ready, either silently or with
 * the loading view.
 */
internal fun CallbackAdapter.otherVersionKind11(p1: Any?): Any? {
// 11 -> {
    val state = p1 as WorldLoadingState
    val receiver = this.receiver as PalWorldActivity
    val currentWorldId = receiver.currentWorldId
    val worldId = state.id.toString()
    // A null current id, as on the first emission, or a different id counts as a new world; the
    // same id skips the whole reset block.
    if (currentWorldId == null || currentWorldId != worldId) {
        val job = receiver.loadingJob
        // The previous loading job is cancelled before the ids are replaced.
        job?.cancel(null)
        receiver.currentWorldId = worldId
        // Clearing the entered and finished ids lets the ready and finished branches below fire
        // once more, for the new world.
        receiver.enteredWorldId = null
        receiver.finishedWorldId = null
        // Silent loading switches the world without clearing the scene or showing the loading
        // view.
        if (!receiver.silentLoading) {
            receiver.binding.sceneView.clear()
            receiver.sceneController().reset()
            receiver.hudController().clear()
            receiver.resetWorldUi()
            val loadingView = receiver.binding.loadingView
            // The generation is raised before anything else is reset; the value read below goes to
            // the skin image listener, and later to the fade end action, tying both to this reset.
            loadingView.generation++
            loadingView.animate().cancel()
            loadingView.setAlpha(1.0f)
            // Visibility values follow View: 0 visible, 8 gone, 4 invisible; the tip text is
            // hidden below but keeps its layout space.
            loadingView.setVisibility(0)
            loadingView.errorShown = false
            val loadingBinding = loadingView.binding
            loadingBinding.statusText.setText(2131953466)
            loadingBinding.errorText.setVisibility(8)
            loadingBinding.retryButton.setVisibility(8)
            val progressBar = loadingBinding.progressBar
            progressBar.setVisibility(0)
            loadingBinding.progressLabel.setVisibility(0)
            val animator = loadingView.progressAnimator
            // A running progress animator is cancelled before progress is set back to 0, so it
            // cannot push stale progress afterwards.
            animator?.cancel()
            progressBar.setProgress(0)
            loadingView.setProgress(0.0)
            val generation = loadingView.generation
            loadingBinding.characterLayout.setVisibility(0)
            loadingBinding.tipText.setVisibility(4)
            loadingView.updateAnimation()
            val ownerId = AppBootstrap.currentUserId()
            val appearance: Pair<String, String>?
            if (!ownerId.isBlank() && AppBootstrap.getString("pal_world_loading_owner", "") == ownerId) {
                val skin = AppBootstrap.getString("pal_world_loading_skin", "")
                val accessory = AppBootstrap.getString("pal_world_loading_accessory", "")
                appearance = Pair(skin, accessory)
            } else {
                appearance = null
            }
            if (appearance != null) {
                val skin = appearance.first
                val accessory = appearance.second
                val skinImage = loadingBinding.skinImage
                val skinLoader = SingletonImageLoader.get(skinImage.getContext())
                val skinContext = skinImage.getContext()
                val skinRequest = ImageRequest.Builder(skinContext)
                skinRequest.data(skin)
                skinRequest.target(skinImage)
                // Both images are requested at 88 by 97 dp, with memory caching and hardware
                // bitmaps turned off; only the skin request gets the generation-tagged listener.
                skinRequest.size(loadingView.dp(88.0f).toInt(), loadingView.dp(97.0f).toInt())
                val cachePolicy = CachePolicy.DISABLED
                skinRequest.memoryCachePolicy(cachePolicy)
                skinRequest.allowHardware(false)
                skinRequest.listener(LoadingImageListener(generation, loadingView, 6))
                val skinImageRequest = skinRequest.build()
                skinLoader.enqueue(skinImageRequest)
                val accessoryImage = loadingBinding.accessoryImage
                // A blank accessory string is sent as null data rather than as an empty path.
                val accessoryData = if (accessory.isBlank()) null else accessory
                val accessoryLoader = SingletonImageLoader.get(accessoryImage.getContext())
                val accessoryContext = accessoryImage.getContext()
                val accessoryRequest = ImageRequest.Builder(accessoryContext)
                accessoryRequest.data(accessoryData)
                accessoryRequest.target(accessoryImage)
                accessoryRequest.size(loadingView.dp(88.0f).toInt(), loadingView.dp(97.0f).toInt())
                accessoryRequest.memoryCachePolicy(cachePolicy)
                accessoryRequest.allowHardware(false)
                val accessoryImageRequest = accessoryRequest.build()
                accessoryLoader.enqueue(accessoryImageRequest)
            }
            // The toolbar is brought to the front last, so it stays above the loading view.
            receiver.binding.loadingView.bringToFront()
            receiver.binding.toolbar.bringToFront()
        }
    }
    // Silent mode shows no progress; it only reacts to failure or readiness.
    if (receiver.silentLoading) {
        if (state.failed) {
            val job = receiver.loadingJob
            job?.cancel(null)
            val errorCode = state.errorCode
            // Error code 1401 leaves the world with exitWorld(true) instead of showing a message.
            if (errorCode != null && errorCode == 1401) {
                receiver.exitWorld(true)
            } else {
                val errorMessage = state.message
                // The state message is used only when it is not blank; null or blank falls back to
                // the string resource.
                var message = if (errorMessage != null) {
                    val notBlank = !errorMessage.isBlank()
                    val original = state.message
                    if (notBlank) original else null
                } else {
                    null
                } ?: receiver.getString(2131953464)
                ArrayUtils.show(receiver, message)
            }
        } else if (state.ready) {
            val enteredWorldId = receiver.enteredWorldId
            // enterWorld runs at most once per world id, because enteredWorldId is set before the
            // call.
            if (enteredWorldId == null || enteredWorldId != worldId) {
                receiver.enteredWorldId = worldId
                receiver.enterWorld(worldId)
            }
        }
    } else {
        // With the loading view in use, progress is pushed on every emission, failed ones
        // included.
        receiver.binding.loadingView.setProgress(state.progress)
        if (state.failed) {
            val job = receiver.loadingJob
            job?.cancel(null)
            val worldBinding = receiver.binding
            // Code 1401 marks the failure as expired: it picks other status and error texts and
            // hides the retry button.
            val expired = if (state.errorCode != null && state.errorCode == 1401) 1 else 0
            val loadingView = worldBinding.loadingView
            loadingView.errorShown = true
            loadingView.updateAnimation()
            val loadingBinding = loadingView.binding
            loadingBinding.statusText.setText(if (expired != 0) 2131953469 else 2131953465)
            loadingBinding.progressBar.setVisibility(8)
            loadingBinding.progressLabel.setVisibility(8)
            val errorText = loadingBinding.errorText
            errorText.setVisibility(0)
            // For a failure that is not expired, the message falls back like the silent path: a
            // non-blank state message, else the string resource.
            var message: String? = if (expired != 0) {
                loadingView.getContext().getString(2131953468)
            } else {
                state.message?.takeIf {
                    it.isNotBlank()
                } ?: loadingView.getContext().getString(2131953464)
            }
            errorText.setText(message)
            loadingBinding.retryButton.setVisibility(if (expired == 0) 0 else 8)
            // The new status text is announced for accessibility once the error layout is set.
            loadingView.announceForAccessibility(loadingBinding.statusText.getText())
        } else {
            // The finish fade runs once per world id. It sets progress to 1.0 and fades the view
            // to alpha 0 after 240 ms over 280 ms, or with no delay and no duration when animation
            // is off; the end action gets the generation and invoker tag 12.
            if (state.finished) {
                val finishedWorldId = receiver.finishedWorldId
                if (finishedWorldId == null || finishedWorldId != worldId) {
                    receiver.finishedWorldId = worldId
                    val worldBinding = receiver.binding
                    val action = PalWorldActionInvoker(receiver, 12)
                    val loadingView = worldBinding.loadingView
                    val generation = loadingView.generation
                    loadingView.setProgress(1.0)
                    loadingView.animate().alpha(0.0f).setStartDelay(if (loadingView.isAnimationEnabled()) 240L else 0L)
                            .setDuration(if (loadingView.isAnimationEnabled()) 280L else 0L).withEndAction(FadeOutEndAction(generation, loadingView, action, 2))
                            .start()
                    // The early return skips the ready check for this emission, so a state that is
                    // both finished and ready for a new id only starts the fade.
                    return Unit
                }
            }
            // Without finish, a ready state enters the world once per id, as in silent mode.
            if (state.ready) {
                val enteredWorldId = receiver.enteredWorldId
                if (enteredWorldId == null || enteredWorldId != worldId) {
                    receiver.enteredWorldId = worldId
                    receiver.enterWorld(worldId)
                }
            }
        }
    }

    return Unit
}

/**
 * Kind 20: renders the wallpaper panel from a HomeWallpaperState; with a null binding nothing
 * happens.
 */
internal fun CallbackAdapter.otherVersionKind20(p1: Any?): Any? {
// 20 -> {
    val wallpaperState = p1 as HomeWallpaperState
    val receiver = this.receiver as HomeWallpaperFragment
    val binding = receiver.binding
    if (binding != null) {
        val wallpaperView = binding.wallpaperView
        val config = wallpaperState.config
        wallpaperView.setConfig(config)
        val photo = WallpaperStyle.PHOTO
        val style = config.style
        // The photo-style flag is kept as 1 or 0 and tested against 0 below.
        val isPhoto: Int = if (style == photo) 1 else 0
        val photoOption = binding.photoOption
        // The blur option row is shown only for the PHOTO style, and its checkbox mirrors
        // blurEnabled.
        photoOption.root.setVisibility(if (isPhoto != 0) 0 else 8)
        val checkBox = photoOption.checkBox
        checkBox.setChecked(config.blurEnabled)
        val busy = wallpaperState.busy
        // While busy, the checkbox, the option row, every style option and the action button are
        // disabled.
        val enabled = !busy
        checkBox.setEnabled(enabled)
        photoOption.root.setEnabled(enabled)
        for (option in receiver.styleOptions) {
            val optionStyle = option.first
            val optionBinding = option.second
            // Each style option is marked selected, with its check mark shown, only when its style
            // equals the config style.
            val selected = optionStyle == style
            optionBinding.root.setSelected(selected)
            optionBinding.label.setSelected(selected)
            optionBinding.checkMark.setVisibility(if (selected) 0 else 8)
            optionBinding.root.setEnabled(enabled)
        }
        val actionButton = binding.actionButton
        actionButton.setEnabled(enabled)
        // The action button is also dimmed to 0.45 alpha while busy, and its text depends on the
        // photo style.
        actionButton.setAlpha(if (busy) 0.45f else 1.0f)
        actionButton.setText(if (isPhoto != 0) 2131952519 else 2131952520)
        binding.progress.setVisibility(if (busy) 0 else 8)
        val canApply = wallpaperState.canApply
        // Apply needs canApply and not busy. Its text has three cases: one when it cannot apply,
        // one for the DEFAULT style and one for any other style.
        val applyEnabled = canApply && !busy
        val applyButton = binding.applyButton
        applyButton.setEnabled(applyEnabled)
        applyButton.setText(if (!canApply) 2131952516 else if (style == WallpaperStyle.DEFAULT) 2131952527 else 2131952517)
        // hasPhoto is true only for the PHOTO style with a non-null photo URI.
        val hasPhoto = if (isPhoto != 0) config.photoUri != null else false
        // The preview is reloaded only when the cache key or the photo presence differs from the
        // values the fragment holds, so repeated identical states do not reload it.
        if (receiver.previewKey != config.cacheKey() || receiver.previewHasPhoto != hasPhoto) {
            receiver.loadPreview(config.cacheKey())
        }
        // refreshButtons runs on every render, after all the fields above are set.
        receiver.refreshButtons()
    }

    return Unit
}
