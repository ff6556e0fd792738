/*
 * Shows User entries in a RecyclerView as rows with an avatar, a name and a follow button.
 * MyHolder.setContent fills a row from one User, and onBindViewHolder then attaches click handlers
 * that pass the row position to OnFansActionListener: the button calls onFansFocus and the rest of
 * the row calls onFansDetail. No follow state changes here; the label only reflects isLink of the
 * bound item, so callers must update the list and notify the adapter.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.Bitmap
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
import emmo.diary.app.model.User

class FansAdapter(private val mContext: Context, private val mData: List<User>) : RecyclerView.Adapter<FansAdapter.MyHolder>() {
    private var mListener: OnFansActionListener? = null

    interface OnFansActionListener {
        fun onFansDetail(position: Int)
        fun onFansFocus(position: Int)
    }

    fun setOnFansActionListener(listener: OnFansActionListener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fans, parent, false))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgAvatar: ImageView = itemView.findViewById(R.id.item_fans_img_avatar)
        var tvUsername: TextView = itemView.findViewById(R.id.item_fans_tv_username)
        var btnFollow: TextView = itemView.findViewById(R.id.item_fans_btn_follow)

        fun setContent(item: User) {
            ImageLoaderUtil.display(item.avatarUrl30p(), imgAvatar, DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.img_kx).showImageForEmptyUri(R.mipmap.img_kx).showImageOnFail(R.mipmap.img_kx)
                    .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build())
            // A null or empty name skips F.decodeText entirely and shows an empty string.
            tvUsername.text = if (TextUtils.isEmpty(item.userName)) "" else F.decodeText(item.userName)
            // Hidden when the row's userId equals F.mUser.userId; INVISIBLE keeps the button's
            // space in the layout.
            btnFollow.visibility = if (item.userId == F.mUser.userId) View.INVISIBLE else View.VISIBLE
            // isLink is compared as a string: only exactly "1" gives the unfollow label, and
            // anything else, null included, gives follow.
            btnFollow.setText(if (item.isLink == "1") R.string.unfollow else R.string.follow)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        // The button consumes its own clicks, so tapping it does not also fire the row's
        // onFansDetail.
        holder.btnFollow.setOnClickListener { mListener?.onFansFocus(position) }
        holder.itemView.setOnClickListener { mListener?.onFansDetail(position) }
    }
}
