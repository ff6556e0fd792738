/*
 * Shows EmjWork images as square cells in a RecyclerView grid. Each bind shows a loading view and
 * starts a Glide load into the cell, and the request listener hides that view once the image
 * arrives or the load fails. onBindViewHolder also sizes every cell from the display width and a
 * column-count resource. Taps are forwarded by position to the listener set through
 * setOnEmjRankItemClickListener.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.EmjWork

class EmjRankAdapter(private val mContext: Context, private val mData: List<EmjWork>)
    : RecyclerView.Adapter<EmjRankAdapter.MyHolder>() {

    /**
     * Stays null until set, and taps are ignored in that case.
     */
    private var mListener: OnEmjRankItemClickListener? = null

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgEmj: ImageView = itemView.findViewById(R.id.item_emj_rank_img_emj)
        var loadingView: View = itemView.findViewById(R.id.item_emj_rank_loading_view)

        fun setContent(item: EmjWork) {
            // Reset to visible on every bind because a recycled holder may have hidden it for an
            // earlier item.
            loadingView.visibility = View.VISIBLE
            Glide.with(mContext)
                    .load(item.emmoUrl30p())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(object : RequestListener<Drawable> {
                        // Both callbacks return false, so Glide still applies the loaded image or
                        // its own failure handling to the target. The listener only hides the
                        // loading view, and INVISIBLE keeps its layout space.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            loadingView.visibility = View.INVISIBLE
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            loadingView.visibility = View.INVISIBLE
                            return false
                        }

                    })
                    .into(imgEmj)
        }
    }

    interface OnEmjRankItemClickListener {
        fun onEmjRankItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_emj_rank, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mData[position]
        holder.setContent(item)


        // Cell width is the display width minus two margins for each of columns + 1, split over
        // the columns with integer division. For example, 1080 px with 15 px margins and 4 columns
        // gives (1080 - 150) / 4 = 232. Height equals width, so cells are square.
        val columns = mContext.resources.getInteger(R.integer.search_emj_column_cnt)
        val marginWidth = mContext.resources.getDimensionPixelSize(R.dimen.x15)
        val marginHeight = mContext.resources.getDimensionPixelSize(R.dimen.y8)
        val emjItemWidth = (F.mDisplayWidth - marginWidth * 2 * (columns + 1)) / columns
        val emjItemHeight = emjItemWidth
        val layoutParams = LinearLayout.LayoutParams(emjItemWidth, emjItemHeight)
        // The horizontal margin goes on the left and right, and the vertical one on the top and
        // bottom of each cell.
        layoutParams.setMargins(marginWidth, marginHeight, marginWidth, marginHeight)

        holder.itemView.layoutParams = layoutParams

        // Passes the position captured at bind time unchanged to onEmjRankItemClick.
        holder.itemView.setOnClickListener {
            mListener?.onEmjRankItemClick(position)
        }
    }

    /**
     * A new call replaces any earlier listener.
     */
    fun setOnEmjRankItemClickListener(listener: OnEmjRankItemClickListener) {
        this.mListener = listener
    }
}
