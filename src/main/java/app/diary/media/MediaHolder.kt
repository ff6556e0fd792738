package app.diary.media

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A picked photo or video in the preview strip: the picture, its selection mark and the video length. */
class MediaHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var photoView: ImageView
    lateinit var selectedView: View
    lateinit var durationView: TextView
}
