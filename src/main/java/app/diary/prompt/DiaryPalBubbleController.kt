/*
 * Positions and themes a speech-bubble TextView inside the host background view, placing it just
 * below the companion's body and re-running updatePosition each time the pre-draw listener fires.
 * hide tears down in order: the pending hide runnable, the listener, any running animation and the
 * view, then stops the companion speaking and resets the prompt tracker. The bubble's
 * SpeechBackground is shared state: updatePosition and refreshTheme both rewrite its fill colour,
 * and updatePosition also aims its tail at the companion. Prompt history is read as JSON from a
 * private SharedPreferences file.
 */
package app.diary.prompt

import app.diary.ui.BlendMode
import emmo.diary.app.view.background.GlobalEmmoBackground
import emmo.diary.app.view.diary.DiaryPalCompanionView
import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.min
import kotlin.math.roundToInt

internal class DiaryPalBubbleController(
    val host: GlobalEmmoBackground,
    val companion: DiaryPalCompanionView,
) {
    val prefs = host.context.getSharedPreferences("diary_pal_prompts", Context.MODE_PRIVATE)
    val promptTracker = PromptTracker(DiaryPalPrompts.prompts)
    var bubbleView: TextView? = null
    var promptKey: String? = null
    /**
     * hide removes this from host's queue first, so a pending delayed hide cannot run after the
     * bubble is already gone.
     */
    val hideRunnable = Runnable { hide() }
    /**
     * Returning true lets the current frame draw with the freshly placed bubble.
     */
    val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updatePosition()
        true
    }

    fun hide() {
        host.removeCallbacks(hideRunnable)
        // Removing a listener from an observer that is no longer alive throws, so this is guarded.
        if (host.viewTreeObserver.isAlive) host.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        bubbleView?.let { it.animate().cancel(); host.removeView(it) }
        bubbleView = null
        companion.setSpeaking(false)
        // reset leaves the tracker's history untouched.
        promptTracker.reset()
    }

    /** Re-reads the theme colours into a shown bubble: text from the companion's skin, fill from the lightened theme colour. */
    fun refreshTheme() {
        val bubble = bubbleView ?: return
        bubble.setTextColor(companion.skinColor)
        (bubble.background as? SpeechBackground)?.paint?.color = BlendMode.LIGHTEN.resolveColor()
        bubble.invalidate()
    }

    /**
     * Truncates toward zero, e.g. 3dp at density 2.75 gives 8px.
     */
    fun dpToPx(dp: Int): Int =
        (dp * host.resources.displayMetrics.density).toInt()

    fun updatePosition() {
        val bubble = bubbleView ?: return
        // A host no wider than the two 16dp side margins leaves no room to place the bubble.
        if (host.width <= dpToPx(32)) return
        val petRect = localRect(companion.body) ?: return
        // At most 280dp wide, and never wider than the host minus 16dp on each side.
        val width = min(dpToPx(280), host.width - dpToPx(32))
        // AT_MOST lets short text produce a narrower bubble; height grows freely with wrapped
        // lines.
        bubble.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val measuredWidth = bubble.measuredWidth
        val measuredHeight = bubble.measuredHeight
        // Centres the bubble on the companion, then clamps it into the side margins, e.g. centre
        // 100, width 300, host 1080, 16dp=32: 100-150=-50 clamps up to 32. coerceAtLeast keeps the
        // upper bound at or above the lower one, since coerceIn throws if max < min.
        val left = (petRect.centerX() - measuredWidth / 2f)
            .roundToInt()
            .coerceIn(dpToPx(16), (host.width - measuredWidth - dpToPx(16)).coerceAtLeast(dpToPx(16)))
        // The bubble hangs 3dp below the bottom of the companion's body.
        val top = (petRect.bottom + dpToPx(3)).roundToInt()
        (bubble.layoutParams as FrameLayout.LayoutParams)
            .takeIf {
                // New layout params are assigned only when size or margins changed, since
                // assigning them requests a layout pass on every pre-draw otherwise.
                it.width != measuredWidth ||
                    it.height != measuredHeight ||
                    it.leftMargin != left ||
                    it.topMargin != top
            }
            ?.let {
                bubble.layoutParams = FrameLayout.LayoutParams(measuredWidth, measuredHeight, Gravity.TOP or Gravity.LEFT).apply {
                    leftMargin = left
                    topMargin = top
                }
            }
        // Laying out directly puts the bubble in place for this frame without waiting for the next
        // layout pass.
        bubble.layout(left, top, left + measuredWidth, top + measuredHeight)
        (bubble.background as SpeechBackground).let { drawable ->
            val nextTailOffset = petRect.centerX() - left
            if (drawable.tailOffset != nextTailOffset) {
                drawable.tailOffset = nextTailOffset
                drawable.invalidateSelf()
            }
            val nextColor = BlendMode.LIGHTEN.resolveColor()
            if (drawable.paint.color != nextColor) {
                drawable.paint.color = nextColor
                drawable.invalidateSelf()
            }
        }
        // Keeps the bubble drawn above every other child, reordering only when it is not already
        // last.
        if (host.getChildAt(host.childCount - 1) !== bubble) host.bringChildToFront(bubble)
    }

    // Maps the target's bounds into host coordinates; null when the target is not laid out under host.
    private fun localRect(target: View): RectF? {
        val rect = RectF(0f, 0f, target.width.toFloat(), target.height.toFloat())
        var view: View = target
        while (view !== host) {
            val parent = view.parent as? View ?: return null
            view.matrix.mapRect(rect)
            rect.offset((view.left - parent.scrollX).toFloat(), (view.top - parent.scrollY).toFloat())
            view = parent
        }
        return rect
    }

    /**
     * A missing key or any parse failure yields an empty History; a blank promptID becomes null
     * and a missing lastQuestionAt stays null.
     */
    fun loadHistory(key: String): History =
        runCatching {
            val raw = prefs.getString(key, null) ?: return@runCatching History(recentIDs = emptyList())
            val value = JSONObject(raw)
            val array = value.optJSONArray("recentIDs") ?: JSONArray()
            History(
                day = value.optString("day"),
                promptID = value.optString("promptID").takeIf { it.isNotBlank() },
                lastQuestionAt = if (value.has("lastQuestionAt")) value.getLong("lastQuestionAt") else null,
                recentIDs = (0 until array.length()).map(array::getString),
            )
        }.getOrDefault(History(recentIDs = emptyList()))

}
