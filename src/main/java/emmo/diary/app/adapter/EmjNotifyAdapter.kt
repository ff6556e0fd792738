/*
 * Shows a list of EmjNotify entries in a RecyclerView, one row per entry, in the order of the
 * given list. onCreateViewHolder inflates the row layout, and MyHolder looks up its views once and
 * fills them from an item. onBindViewHolder also tints the row background and attaches click
 * handlers. Clicks are forwarded by adapter position to the listener set through
 * setOnEmjNotifyListener, and until one is set, taps do nothing.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.EmjNotify
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.GetTimeAgo

class EmjNotifyAdapter(private val mContext: Context, private val mData: List<EmjNotify>)
    : RecyclerView.Adapter<EmjNotifyAdapter.MyHolder>() {

    /**
     * Stays null until setOnEmjNotifyListener is called, and the ?. calls below turn clicks into
     * no-ops in that case.
     */
    private var mListener: OnEmjNotifyListener? = null

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgAvatar: ImageView = itemView.findViewById(R.id.item_emj_notify_img_avatar)
        var tvUsername: TextView = itemView.findViewById(R.id.item_emj_notify_tv_username)
        var tvDesc: TextView = itemView.findViewById(R.id.item_emj_notify_tv_desc)
        var tvTime: TextView = itemView.findViewById(R.id.item_emj_notify_tv_time)
        var imgEmj: ImageView = itemView.findViewById(R.id.item_emj_notify_img_emj)

        fun setContent(item: EmjNotify) {
            // The image loads asynchronously and uses one drawable for loading, empty URI and
            // failure. It caches in memory and on disk and decodes as RGB_565, which takes two
            // bytes per pixel and drops alpha.
            ImageLoaderUtil.display(item.herAvatar30p(), imgAvatar,
                    DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.img_kx)
                            .showImageForEmptyUri(R.mipmap.img_kx)
                            .showImageOnFail(R.mipmap.img_kx)
                            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                            .build())

            tvUsername.text = item.herUserName.toString()
            tvDesc.text = F.decodeText(item.content)
            // A null or empty gmtCreate clears the text so a recycled row does not keep the time
            // of an earlier item. Otherwise the string must match the fixed pattern to be parsed
            // into a relative time.
            if (!TextUtils.isEmpty(item.gmtCreate)) {
                tvTime.text = GetTimeAgo.getTimeAgo(mContext,
                        DateUtil.stringToDate(item.gmtCreate, "yyyy-MM-dd HH:mm:ss").time)
            } else {
                tvTime.text = ""
            }

            // With a transparent drawable for every state, the emoji slot stays blank while
            // loading, for an empty URI, or after a failed load.
            ImageLoaderUtil.display(item.emmoUrl30p(), imgEmj,
                    DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.img_transparent)
                            .showImageForEmptyUri(R.mipmap.img_transparent)
                            .showImageOnFail(R.mipmap.img_transparent)
                            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                            .build())
        }
    }

    interface OnEmjNotifyListener {
        fun onEmjNotifyUserDetail(position: Int)
        fun onEmjNotifyDetail(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_emj_notify, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mData[position]
        holder.setContent(item)

        // Each channel, alpha included, is scaled by 0.9 and truncated, which darkens and slightly
        // fades the color: red 200 becomes 180 and alpha 255 becomes 229.
        val bgColor = F.mThemeType.bgColor
        val r = Color.red(bgColor) * 0.9
        val g = Color.green(bgColor) * 0.9
        val b = Color.blue(bgColor) * 0.9
        val a = Color.alpha(bgColor) * 0.9
        // The row layout's background has to be a GradientDrawable, because the statement after
        // this one casts to it and would throw otherwise. setColor then replaces that drawable's
        // fill.
        val bgColorArgb = Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())

        (holder.itemView.background as GradientDrawable).setColor(bgColorArgb)

        // The avatar has its own click listener, so tapping it calls onEmjNotifyUserDetail and not
        // the row handler. A tap anywhere else on the row calls onEmjNotifyDetail. Both pass the
        // position captured at bind time.
        holder.imgAvatar.setOnClickListener {
            mListener?.onEmjNotifyUserDetail(position)
        }

        holder.itemView.setOnClickListener {
            mListener?.onEmjNotifyDetail(position)
        }
    }

    /**
     * Only one listener is kept, and a new call replaces the previous one.
     */
    fun setOnEmjNotifyListener(listener: OnEmjNotifyListener) {
        this.mListener = listener
    }

}
