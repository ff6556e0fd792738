/*
 * Static helpers that callers use without building a converter: they empty a view container, turn
 * a numeric code into a ClaimStatus, build a one-segment Path, and open the wardrobe screen
 * through ActivityNavigator. Instances keep only their type, and the nullable sharedInstance slot
 * is shared by every caller.
 */
package app.convert

import android.content.Context
import android.graphics.Path
import android.os.Bundle
import android.view.ViewGroup
import app.net.result.ClaimStatus
import app.reflect.ActivityNavigator
import emmo.diary.app.activity.pal.PalWardrobeActivity

/**
 * The companion helpers do the work; the callback members live in
 * TimestampConverterLibraryInternals.
 */
class TimestampConverter(val type: Int) {

    /**
     * The tag argument is dropped, so only type is stored.
     */
    constructor(tag: Any?, type: Int) : this(type)

    companion object {

        @JvmStatic
        var sharedInstance: TimestampConverter? = null;

        @JvmStatic
        fun clearViews(container: ViewGroup) {
            container.removeAllViews()
        }

        @JvmStatic
        fun fromCode(value: Int): ClaimStatus {
            // This is a linear scan over the entries, and the first matching code wins. An
            // unmatched value such as -1 falls back to NORMAL instead of throwing.
            return ClaimStatus.entries.firstOrNull { it.code == value } ?: ClaimStatus.NORMAL
        }

        @JvmStatic
        fun createLine(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        @JvmStatic
        fun openWardrobe(context: Context) {
            val extras = Bundle()
            extras.putString("extra_tab", null);
            extras.putString("extra_cos_id", null);
            ActivityNavigator.startActivity(context, PalWardrobeActivity::class.java, extras);
        }
    }
}
