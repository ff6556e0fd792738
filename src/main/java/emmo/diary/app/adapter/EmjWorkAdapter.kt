/*
 * Binds a list of EmjWork items to grid cells in a RecyclerView, each showing a Glide-loaded
 * image, a description, the author's avatar and name, and a praise toggle with a count.
 * onCreateViewHolder inflates item_emj_work, and onBindViewHolder passes the item to
 * MyHolder.setContent, then sizes the image container and wires the click handlers. Clicks are not
 * acted on here: each is forwarded, with the position it was bound at, to the listener set through
 * setOnEmjWorkActionListener. The adapter reads the list it was given on every bind, so callers
 * must notify it after changing that list.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.nostra13.universalimageloader.core.DisplayImageOptions

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.EmjWork
import emmo.diary.app.view.likeanim.LikeButtonView

class EmjWorkAdapter(private val mContext: Context, private val mData: List<EmjWork>) : RecyclerView.Adapter<EmjWorkAdapter.MyHolder>() {
    /**
     * Nullable; the safe call in each click lambda makes clicks do nothing until a listener is
     * set, and passing null removes it again.
     */
    private var mListener: OnEmjWorkActionListener? = null

    interface OnEmjWorkActionListener {
        fun onEmjDetail(position: Int)
        fun onEmjUserDetail(position: Int)
        fun onEmjPraise(position: Int)
    }

    fun setOnEmjWorkActionListener(listener: OnEmjWorkActionListener?) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_emj_work, parent, false))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rlEmj: View = itemView.findViewById(R.id.item_emj_work_rl_img)
        var imgEmj: ImageView = itemView.findViewById(R.id.item_emj_work_img_emj)
        var loadingView: View = itemView.findViewById(R.id.item_emj_work_loading_view)
        var tvDesc: TextView = itemView.findViewById(R.id.item_emj_work_tv_desc)
        var imgVipHat: ImageView = itemView.findViewById(R.id.item_emj_work_img_vip_hat)
        var imgAvatar: ImageView = itemView.findViewById(R.id.item_emj_work_img_avatar)
        var tvUsername: TextView = itemView.findViewById(R.id.item_emj_work_tv_username)
        var imgPraise: LikeButtonView = itemView.findViewById(R.id.item_emj_work_img_praise)
        var tvPraiseCnt: TextView = itemView.findViewById(R.id.item_emj_work_tv_praise_cnt)

        /**
         * Every view is written on each call, so a recycled holder carries nothing over from the
         * item it showed before.
         */
        fun setContent(emjWork: EmjWork) {
            // Shown before each request and hidden by both listener callbacks, so the indicator
            // clears whether the load succeeds or fails.
            loadingView.visibility = View.VISIBLE
            Glide.with(mContext).load(emjWork.emmoUrl30p()).transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        loadingView.visibility = View.INVISIBLE
                        // Returning false leaves Glide to apply its normal failure handling to the
                        // target instead of treating the event as consumed.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable,
                                                 model: Any,
                                                 target: Target<Drawable>,
                                                 dataSource: DataSource,
                                                 isFirstResource: Boolean): Boolean {
                        loadingView.visibility = View.INVISIBLE
                        // Returning false lets Glide still put the drawable into imgEmj with the
                        // cross-fade; returning true would skip that.
                        return false
                    }
                }).into(imgEmj)
            tvDesc.text = F.decodeText(emjWork.emmoName)
            // Only an isVip of exactly 1 shows the hat, and INVISIBLE keeps its space so the row
            // layout does not shift; the same test picks the name color below.
            imgVipHat.visibility = if (emjWork.isVip == 1) View.VISIBLE else View.INVISIBLE
            // One placeholder serves while loading, for an empty URI and on failure; RGB_565 drops
            // alpha to use two bytes per pixel, and results are cached in memory and on disk.
            ImageLoaderUtil.display(emjWork.avatarUrl30p(), imgAvatar, DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.img_kx).showImageForEmptyUri(R.mipmap.img_kx).showImageOnFail(R.mipmap.img_kx)
                    .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build())
            // A null or empty name is replaced with an empty string before it reaches
            // F.decodeText.
            tvUsername.text = F.decodeText(if (TextUtils.isEmpty(emjWork.userName)) "" else emjWork.userName)
            tvUsername.setTextColor(mContext.resources.getColor(if (emjWork.isVip == 1) R.color.flamenco else R.color.black))
            // Any nonzero isLike checks the button, not only 1.
            imgPraise.isChecked = !(emjWork.isLike == 0)
            // A count of zero or below hides the label with GONE; the text is still set, so it is
            // correct if a later bind shows it.
            tvPraiseCnt.visibility = if (emjWork.likeCount <= 0) View.GONE else View.VISIBLE
            tvPraiseCnt.text = emjWork.likeCount.toString()
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        // Square cell: screen width minus margins, split evenly across the columns
        val column = mContext.resources.getInteger(R.integer.search_emj_column_cnt)
        // Worked example: with a width of 1080, a dimension of 40 and 3 columns, (1080 - 120) / 3
        // = 320; integer division drops any remainder.
        val w = (F.mDisplayWidth - mContext.resources.getDimensionPixelSize(R.dimen.x100) * column) / column
        // Using w for both width and height makes the image area square.
        holder.rlEmj.layoutParams = LinearLayout.LayoutParams(w, w)
        // Listeners are reattached on every bind and capture this bind's position, which is the
        // value the listener receives.
        holder.itemView.setOnClickListener { mListener?.onEmjDetail(position) }
        // Avatar and username both lead to onEmjUserDetail.
        holder.imgAvatar.setOnClickListener { mListener?.onEmjUserDetail(position) }
        holder.tvUsername.setOnClickListener { mListener?.onEmjUserDetail(position) }
        holder.imgPraise.setOnClickListener { mListener?.onEmjPraise(position) }
    }
}
