package emmo.diary.app.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a row with nothing to bind (the shadow layout of [DelegateAdapter]). */
class Sticker(view: View) : RecyclerView.ViewHolder(view)
