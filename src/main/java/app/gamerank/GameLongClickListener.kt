package app.gamerank

import android.view.View

/** Swallows long presses on the game page, so no text selection or link menu opens over the game. */
class GameLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
