/*
 * One adapter class serves three list kinds: an emoji pack menu, a photo/video grid backed by
 * MediaCache.photos, and a puzzle layout picker. The kind is fixed at construction and is not
 * chosen per row. The untyped items field holds each mode's data (pack list, LayoutInflater or
 * puzzle groups), and creating, binding and counting all cast it the same way for that mode. The
 * media and puzzle modes share selectedPosition: a tap moves it and rebinds the old and new rows,
 * so only one selection mark shows.
 */
package emmo.diary.app.adapter

import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.view.easyphotos.setting.AlbumConfig
import app.binding.CircleMenuBinding2
import app.diary.media.MediaHolder
import app.diary.media.PuzzleHolder
import puzzle.PuzzleGroup
import app.world.MediaCache
import emmo.diary.app.R
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.galretec.models.puzzle.PuzzleView

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The mode for the whole list. Every row uses it, and getItemViewType is not overridden.
     */
    val viewType : Int
    /**
     * Its type depends on the mode; reading it with another mode's cast throws ClassCastException.
     */
    var items: Any? = null
    var selectedPosition: Int = 0
    var clickListener: Any? = null
    constructor(viewType: Int) : super() {
        this.viewType = viewType
    }
    /**
     * Emoji menu mode: warehouses becomes items, and onClick is called on every bind so the caller
     * can fill the row. The selected map is not stored.
     */
    constructor(
        warehouses: ArrayList<*>,
        selected: Map<String, *>,
        selectedPosition: Int,
        onClick: (Int, CircleMenuBinding2) -> Any?
    ) : this(TYPE_EMOJI_MENU) {
    this.items = warehouses
    this.selectedPosition = selectedPosition
    this.clickListener =onClick
}

    companion object {
        private const val TYPE_EMOJI_MENU = 0
        private const val TYPE_MEDIA = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on the field, not on the viewType parameter, so the parameter plays no part.
        return when (this.viewType) {
            TYPE_EMOJI_MENU -> {
                MediaBindingHolder(
                    CircleMenuBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_MEDIA -> {
                // The media adapter keeps its LayoutInflater in the items field
                val view = (items as LayoutInflater).inflate(R.layout.item_photo, parent, false)
                MediaHolder(view).apply {
                    this.photoView = view.findViewById(R.id.photo_image)
                    this.selectedView = view.findViewById(R.id.ckyg_photo_isSelected)
                    this.durationView = view.findViewById(R.id.video_duration)
                }
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_puzzle, parent, false)
                PuzzleHolder(view).apply {
                    this.puzzleView = view.findViewById(R.id.puzzle)
                    this.selectedView = view.findViewById(R.id.iv_puzzle_isSelected)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            TYPE_EMOJI_MENU -> {
                val mediaHolder = holder as MediaBindingHolder
                val packs = items as ArrayList<EmjPack>
                val pack = packs[position]
                with(mediaHolder.binding) {
                    // The inner adapter is created only when the recycled row has none, so it
                    // keeps the selectedPosition it was created with on later binds.
                    if (circleMenu.adapter !is EmojiMenuAdapter) {
                        val adapter = EmojiMenuAdapter(root.context,selectedPosition)
                        circleMenu.adapter = adapter
                    }
                    (clickListener as (Int, CircleMenuBinding2) -> Unit).invoke(position,this)
                }
            }
            TYPE_MEDIA -> {
                val mediaHolder = holder as MediaHolder
                val imagePath = MediaCache.photos[position].path
                val mimeType = MediaCache.photos[position].type.orEmpty()
                val imageUri = MediaCache.photos[position].uri
                val videoDuration = MediaCache.photos[position].duration

                // Checks the suffix of either the path or the MIME type, so a ".gif" file or an
                // "image/gif" type both count.
                val isGif = imagePath.endsWith("gif") || mimeType.endsWith("gif")

                // نمایش تصویر یا ویدئو بر اساس تنظیمات
                if (AlbumConfig.showGif && isGif) {
                    // نمایش گیف
                    AlbumConfig.imageEngine.loadGif(mediaHolder.photoView.context,
                        imageUri,
                        mediaHolder.photoView)

                    mediaHolder.durationView.setText(R.string.duration_placeholder)
                    mediaHolder.durationView.visibility = View.VISIBLE

                } else if (AlbumConfig.showVideo && mimeType.contains("video")) {
                    AlbumConfig.imageEngine.loadPhoto(mediaHolder.photoView.context,
                        imageUri,
                        mediaHolder.photoView)

                    // Integer division truncates. A value under 1000, such as 400, gives 0 and is
                    // shown as 1, so it reads 00:01 rather than 00:00; 125000 gives 125, shown as
                    // 02:05.
                    val seconds = videoDuration/1000

                    val duration =DateUtils.formatElapsedTime( if (seconds == 0L) seconds + 1 else seconds)


                    mediaHolder.durationView.setText(duration)
                    mediaHolder.durationView.visibility = View.VISIBLE
                } else {
                    AlbumConfig.imageEngine.loadPhoto(mediaHolder.photoView.context,
                        imageUri,
                        mediaHolder.photoView)

                    // Plain photos hide the badge; rows are recycled, so it must be reset here.
                    mediaHolder.durationView.visibility = View.GONE
                }


                // The mark is set both ways because a recycled row keeps its previous visibility.
                if (selectedPosition == position) {
                    mediaHolder.selectedView.visibility =View.VISIBLE
                } else {
                    mediaHolder.selectedView.visibility =View.GONE
                }

                // Example: with row 2 selected, tapping row 5 sets selectedPosition to 5 and
                // rebinds rows 2 and 5, hiding the mark on 2 and showing it on 5. The true payload
                // marks these as partial updates.
                mediaHolder.photoView.setOnClickListener {
                    val oldPos = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(oldPos,true)
                    notifyItemChanged(selectedPosition,true)
                }

            }
            else -> {
                val puzzleHolder = holder as PuzzleHolder
                val group = items as ArrayList<PuzzleGroup>?
                val puzzleLayout = group!![position]

                // Shows the mark for the chosen layout. The preview below is drawn with black
                // inner and outer lines, and touch on it is turned off.
                if (selectedPosition == position) {
                    (puzzleHolder.selectedView as View).visibility = View.VISIBLE
                } else {
                    (puzzleHolder.selectedView as View).visibility = View.GONE
                }
                (puzzleHolder.puzzleView as PuzzleView).setNeedDrawLine(true)
                (puzzleHolder.puzzleView as PuzzleView).setNeedDrawOuterLine(true)
                (puzzleHolder.puzzleView as PuzzleView).setTouchEnable(false)
                (puzzleHolder.puzzleView as PuzzleView).setLineColor(Color.BLACK)
                (puzzleHolder.puzzleView as PuzzleView).setPuzzleLayout(puzzleLayout)
                // Moves the selection as in the media grid, but without a payload, so both rows
                // are fully rebound.
                puzzleHolder.itemView.setOnClickListener {
                    val oldPos = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(oldPos)
                    notifyItemChanged(selectedPosition)
                }
            }
        }
    }

    /**
     * Counts per mode: the pack list, the shared photo cache, or the puzzle groups, where a null
     * list gives 0.
     */
    override fun getItemCount()  =
        when (viewType) {
            TYPE_EMOJI_MENU -> (items as ArrayList<*>).size
            TYPE_MEDIA -> MediaCache.photos.size
            else -> (items as ArrayList<*>?)?.size ?: 0
        }

}
