/*
 * Routes clicks from many screens through one listener. The integer kind picks a branch, and
 * target is cast to the type that branch expects, so pairing a kind with the wrong target throws a
 * ClassCastException when clicked. Each branch is a Unit-typed property whose getter does the
 * work, so reading it in onClick runs it. Most branches forward to a callback, toggle a checkbox
 * or open a screen. Kind 6 drives the diary companion: it picks a gesture and possibly a prompt
 * from tap history, saves that history as JSON, and shows a speech bubble whose own listener uses
 * kind 5 to hide it.
 */
package app.diary.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.TextView
import app.diary.media.UserSessionManager
import app.diary.prompt.DiaryPalBubbleController
import app.diary.prompt.DiaryPalPrompt
import app.diary.prompt.DiaryPalPromptContext
import app.diary.prompt.Response
import app.pal.DiaryPalCompanionGesture
import app.diary.prompt.SpeechBackground
import app.galretec.callbacks.PuzzleSetupFunction
import app.galretec.callbacks.ViewSetupFunction
import app.event.HistoryGroupEvent
import app.AppBootstrap
import app.sync2.DiaryViewModel2
import app.util.ArrayUtils
import ads.nativead.NativeAdController
import app.util2.AppUtils
import app.world.DiaryListFragment
import emmo.diary.app.R
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.setting.PrivacySettingActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.adapter.PickerSectionAdapter
import emmo.diary.app.adapter.PostListAdapter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.EmmoCheckBox
import emmo.diary.app.view.PalFirstLetterView
import emmo.diary.app.view.PalWorldLoadingView
import emmo.diary.app.view.adapter.HistoryGroupAdapter
import emmo.diary.app.view.dialog.SingleChoiceDialog
import emmo.diary.app.view.galretec.ui.EasyPhotosActivity
import emmo.diary.app.view.world.TippingStatsView
import java.util.Calendar
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind without a branch here falls through to the upload-options dialog, so an
        // unlisted number still needs a DiaryListFragment as target.
        when (kind) {
            0 -> value0
            1 -> value1
            2 -> value2
            3 -> value3
            4 -> value4
            5 -> value5
            6 -> value6
            7 -> value7
            16 -> value16
            19 -> value19
            21 -> value21
            22 -> value22
            23 -> value23
            24 -> value24
            25 -> value25
            else -> showUploadOptions()
        }
    }

    private val value0: Unit
        get() {
            val checkbox = target as EmmoCheckBox
            checkbox.isChecked = !checkbox.isChecked
        }

    private val value1: Unit
        get() {
            val card = target as PalFirstLetterView
            // The icon is disabled before onOpen is called, and nothing in this branch enables it
            // again.
            card.binding.icon.isEnabled = false
            card.onOpen?.invoke()
        }

    private val value2: Unit
        get() {
            (target as PalWorldLoadingView).onRetry?.invoke()
        }

    private val value3: Unit
        get() {
            val activity = target as Activity
            activity.startActivity(Intent(activity, SyncActivity::class.java))
        }

    private val value4: Unit
        get() {
            (target as TippingStatsView).performClick()
        }

    private val value5: Unit
        get() {
            (target as DiaryPalBubbleController).hide()
        }

    private val value6: Unit
        get() {
            val activity = target as DiaryEditActivity
            // The flag is read with a default of true. If it is off, no user is logged in, or the
            // activity is exiting or finishing, the tap ends with no gesture, no prompt and no
            // saved history.
            if (!AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true) ||
                !UserSessionManager.isLoggedIn() ||
                activity.isExiting ||
                activity.isFinishing
            ) {
                return
            }
            val controller = activity.historyManager
            val diary = (activity.viewModel as DiaryViewModel2).diaryStateAlias.value as Diary?
            val isEditing = diary != null && diary.id != 0L
            val loading = (activity.viewModel as DiaryViewModel2).isLoading
            val hour = activity.bindingHolder.binding.diaryView.getEmoji().rate
            val selectedDate = activity.bindingHolder.binding.diaryView.getDate()
            val today = System.currentTimeMillis()
            // mood is edit for an existing diary, otherwise draft while the view model is loading,
            // otherwise create.
            val mood = if (isEditing) "edit" else if (loading) "draft" else "create"
            // The value named hour maps 1 to 4 to gentle and 8 to 10 to bright. Everything else,
            // including 0, 5 to 7 and anything above 10, gives everyday.
            val timeOfDay = if (hour in 1..4) "gentle" else if (hour in 8..10) "bright" else "everyday"
            // Only a new diary dated the same formatted day as now is present; an edited diary is
            // always memory, whatever its date.
            val dateRelation = if (!isEditing && AppUtils.formatDate(selectedDate) == AppUtils.formatDate(today)) {
                "present"
            } else {
                "memory"
            }
            val promptContext = DiaryPalPromptContext(mood, timeOfDay, dateRelation)
            // A missing prompt key, a detached host or a hidden companion each stop the tap
            // silently, before any history is loaded or written.
            val promptKey = controller.promptKey ?: return
            val host = controller.host
            if (!host.isAttachedToWindow) return
            val companionView = controller.companion
            if (!companionView.isShown) return

            val history = controller.loadHistory(promptKey)
            val tracker = controller.promptTracker
            tracker.updateHistory(history)
            val now = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = now
            // The day key is built as era-year-month-day with a 1-based month. When it differs
            // from the stored day, the stored promptID is cleared and the tracker reset.
            val dayKey = "${calendar.get(Calendar.ERA)}-${calendar.get(Calendar.YEAR)}-" +
                "${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
            // Tap and gesture timing use uptime, while lastQuestionAt uses wall-clock now; the two
            // clocks are never compared with each other.
            val nowElapsed = SystemClock.uptimeMillis()
            val bubbleShowing = controller.bubbleView != null

            val random = Random.Default
            if (tracker.history.day != dayKey) {
                tracker.history = tracker.history.copy(day = dayKey, promptID = null)
                tracker.reset()
            }
            val lastPromptAt = tracker.lastPromptAt
            // A tap less than 1,200 ms after the last gesture gets no gesture and leaves
            // lastPrompt as it was. Otherwise a random gesture other than the previous one is
            // picked and timestamped.
            val repeatedFastTap = lastPromptAt != null && nowElapsed >= lastPromptAt && nowElapsed - lastPromptAt < 1_200L
            val clarification: DiaryPalCompanionGesture? =
                if (repeatedFastTap) {
                    null
                } else {
                    val candidate = DiaryPalCompanionGesture.entries.filterNot { it == tracker.lastPrompt }.random(random)
                    tracker.lastPrompt = candidate
                    tracker.lastPromptAt = nowElapsed
                    candidate
                }

            // While a bubble is already showing, the tap yields only a gesture and resets the
            // tracker; no prompt is chosen.
            val decision = if (bubbleShowing) {
                tracker.reset()
                Response(clarification, null)
            } else {
                // The tap count restarts at 1 on the first tap, after a gap over 3,000 ms, if the
                // clock went backwards, or if the context changed. Example: taps 800 ms apart in
                // the same context count 1, 2, 3, 4.
                val tapCount = tracker.lastTapAt?.let { previousAt ->
                    if (nowElapsed < previousAt || nowElapsed - previousAt > 3_000L || tracker.lastTapContext != promptContext) {
                        1
                    } else {
                        tracker.tapCount + 1
                    }
                } ?: 1
                tracker.tapCount = tapCount
                tracker.lastTapAt = nowElapsed
                tracker.lastTapContext = promptContext

                // Four or more quick taps ask a question even inside the quiet minute.
                val forceQuestion = tracker.tapCount >= 4
                if (forceQuestion) {
                    tracker.reset()
                }
                // Within 60,000 ms after the last question, and not before it, a tap gets only a
                // gesture unless forceQuestion is set.
                val quietLocal = !forceQuestion &&
                    (tracker.history.lastQuestionAt?.let { lastQuestionMs ->
                        now >= lastQuestionMs && now - lastQuestionMs < 60_000L
                    } ?: false)
                if (quietLocal) {
                    Response(clarification, null)
                } else {
                    val previousId = tracker.history.promptID
                    // A prompt already picked today takes precedence over the mood and perspective
                    // filter. The same question then repeats for the rest of the day, and
                    // recentIDs is left unchanged.
                    val previous = tracker.prompts.firstOrNull { it.id == previousId }
                    val matching = tracker.prompts
                        .filter { it.mood == promptContext.mood && it.perspective == promptContext.perspective }
                    val available = matching
                        .map { it.id }
                        .toSet()
                    // Blocks at most the last matching size minus one recent ids, so at least one
                    // matching prompt stays eligible. Example: 5 matching prompts block up to 4
                    // recent ones.
                    val blocked = tracker.history.recentIDs
                        .filter { it in available }
                        .takeLast(maxOf(0, matching.size - 1))
                    val nonRecent = matching.filter { it.id !in blocked }
                    val question = previous ?: nonRecent.randomOrNull(random)
                        ?: matching.randomOrNull(random)
                    if (question == null) {
                        Response(clarification, null)
                    } else {
                        // A newly picked id is moved to the end of recentIDs without duplicates,
                        // and only the last 36 are kept.
                        val nextRecent =
                            if (previous == null) {
                                (tracker.history.recentIDs.filter { it != question.id } + question.id).takeLast(36)
                            } else {
                                tracker.history.recentIDs
                            }
                        tracker.history = tracker.history.copy(promptID = question.id, lastQuestionAt = now, recentIDs = nextRecent)
                        tracker.reset()
                        Response(clarification, question)
                    }
                }
            }

            val history2 = tracker.history
            // History is written under the prompt key on every tap that passed the early checks,
            // whatever the decision, as JSON with day, promptID, lastQuestionAt and recentIDs.
            controller.prefs
                .edit()
                .putString(
                    promptKey,
                    JSONObject()
                        .put("day", history2.day)
                        .put("promptID", history2.promptID)
                        .put("lastQuestionAt", history2.lastQuestionAt)
                        .put("recentIDs", JSONArray(history2.recentIDs))
                        .toString(),
                ).apply()

            decision.gesture?.let {
                // The gesture is applied only when animations are allowed, but the haptic below
                // still fires for it.
                if (companionView.canUseAnimations()) {
                    companionView.gesture = it
                    companionView.gestureStartTime = SystemClock.uptimeMillis()
                }
            }

            if (decision.prompt != null || decision.gesture != null) {
                companionView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            // With no prompt, the tap ends after the haptic, so a gesture-only tap never builds a
            // bubble.
            val speech = decision.prompt ?: return
            val text = host.context.getString(speech.textRes)
            val bubble =
                TextView(host.context).apply {
                    this.text = text
                    textSize = 15f
                    setTextColor(companionView.skinColor)
                    setPadding(
                        controller.dpToPx(16),
                        controller.dpToPx(22),
                        controller.dpToPx(16),
                        controller.dpToPx(14),
                    )
                    val density = controller.host.resources.displayMetrics.density
                    background = SpeechBackground(density)
                    elevation = controller.dpToPx(6).toFloat()
                    isClickable = true
                    isFocusable = false
                    contentDescription = "$text. ${context.getString(R.string.diary_pal_bubble_dismiss)}"
                    // Tapping the bubble goes through kind 5, which calls the controller's hide.
                    setOnClickListener(ClickHandler(controller, 5))
                }
            // Setting bubbleView is what sends the next tap down the bubble-showing branch.
            controller.bubbleView = bubble
            companionView.setSpeaking(true)
            host.addView(
                bubble,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT),
            )
            // The pre-draw listener and the immediate updatePosition place the bubble relative to
            // the companion after it is added.
            host.viewTreeObserver.addOnPreDrawListener(controller.preDrawListener)
            controller.updatePosition()

            val manager = host.context.getSystemService(
                Context.ACCESSIBILITY_SERVICE,
            ) as AccessibilityManager
            // With touch exploration on, the text is announced and the bubble stays for a fixed
            // 12,000 ms.
            if (manager.isTouchExplorationEnabled) {
                bubble.announceForAccessibility(text)
            }

            if (companionView.canUseAnimations()) {
                bubble.alpha = 0f
                bubble.animate().alpha(1f).setDuration(180).start()
            }

            val delay =
                if (manager.isTouchExplorationEnabled) {
                    12_000L
                } else {
                    (text.length * 130L).coerceIn(
                        7_000L,
                        10_000L,
                    )
                }
            // hideRunnable is posted on the host, so it runs on the host's handler after the
            // delay.
            host.postDelayed(controller.hideRunnable, delay)
        }

    private val value7: Unit
        get() {
            val activity = target as PrivacySettingActivity
            // The state is read before it is flipped, so onPermissionToggled receives the old
            // value, not the new one.
            val checked = activity.bindingHolder.binding.checkBox.isChecked
            activity.bindingHolder.binding.checkBox.isChecked = !checked
            activity.onPermissionToggled(checked)
        }

    private val value16: Unit
        get() {
            (target as NativeAdController).clearAd()
        }

    private val value19: Unit
        get() {
            (target as PostListAdapter).onActionClick.invoke()
        }

    private val value21: Unit
        get() {
            (target as PickerSectionAdapter).listener.invoke()
        }

    private val value22: Unit
        get() {
            (target as HistoryGroupAdapter).onEvent.invoke(HistoryGroupEvent(27))
        }

    private val value23: Unit
        get() {
            val activity = target as EasyPhotosActivity
            // Kinds 23, 24 and 25 each open the app details screen for the activity's own package
            // name.
            ArrayUtils.openAppDetails(activity, activity.packageName)
        }

    private val value24: Unit
        get() {
            val activity = (target as PuzzleSetupFunction).activity
            ArrayUtils.openAppDetails(activity, activity.packageName)
        }

    private val value25: Unit
        get() {
            val activity = (target as ViewSetupFunction).activity as EasyPhotosActivity
            ArrayUtils.openAppDetails(activity, activity.packageName)
        }

    private fun showUploadOptions() {
        val fragment = target as DiaryListFragment
        // The dialog starts from the view model's current uploadOption, and the chosen index goes
        // to onFilterSelected. requireContext throws if the fragment is not attached.
        SingleChoiceDialog(
            fragment.requireContext(),
            fragment.viewModel.uploadOption,
            R.string.for_time_how_to_one_by_one_upload,
        ) { index -> fragment.onFilterSelected(index) }.show()
    }
}
