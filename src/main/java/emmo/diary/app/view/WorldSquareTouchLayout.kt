package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Root of the world square feed (world_square); its children stack as in a FrameLayout. */
class WorldSquareTouchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
