/*
 * Fade-in action sheet for one emoji: it shows the emoji's image and name and turns each button
 * press into a call on OnEmjManageActionListener carrying the emoji given to the constructor. The
 * base dialog drives initView and setListener, and setData writes to the lateinit views, so it
 * needs initView to have run first. Every press, cancel included, gives optional vibration and
 * sound and then closes the dialog.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import emmo.diary.library.dialog.BaseDialog
import emmo.diary.library.dialog.effects.EffectsType
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp

class EmjManageDialog(context: Context, emj: Emj) : BaseDialog(context, R.style.DialogTheme),
    View.OnClickListener {

    private lateinit var mImgEmj: ImageView         // 表情图片
    private lateinit var mTvName: TextView          // 表情名称
    private lateinit var mLlUpload: View            // 上传创作

    /**
     * Stays null until setOnEmjManageActionListener is called; presses then still vibrate, play
     * sound and dismiss, but notify nobody.
     */
    private var mListener: OnEmjManageActionListener? = null

    private var mEmj: Emj = emj

    override fun getLayoutResID(): Int {
        return R.layout.emj_manage_dialog
    }

    override fun initEffectsType(): EffectsType {
        return EffectsType.Fadein
    }

    override fun initView() {
        //主布局
        mainView = findViewById<View>(R.id.main)

        //背景
        (mainView.background as GradientDrawable).setColor(F.mThemeType.lighten(0.1f, 0.9))

        mImgEmj = findViewById(R.id.emj_manage_img_emj)
        mTvName = findViewById(R.id.emj_manage_tv_name)
        mLlUpload = findViewById(R.id.emj_manage_ll_upload_creation)
    }

    override fun setListener() {
        super.setListener()
        // Cancel is registered here but has no branch in onClick, so it only gets the feedback and
        // the dismiss.
        intArrayOf(
            R.id.emj_manage_btn_top,
            R.id.emj_manage_btn_share,
            R.id.emj_manage_btn_download,
            R.id.emj_manage_btn_upload_creation,
            R.id.emj_manage_btn_edit,
            R.id.emj_manage_btn_delete,
            R.id.emj_manage_btn_cancel,
        ).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    fun setData(emj: Emj) {
        // Type 0 stores an index as its path: a path of "5" is parsed to 5 and mapped by EmjUtil
        // to a bundled drawable. Any other type treats the path as an image file on storage.
        when (emj.type) {
            0 -> EmjUtil.getEmjImgInArray(
                mContext,
                NumberParser.parseInt(emj.path.toString())
            ).let { mImgEmj.setImageResource(it) }
            else -> {
                // A transparent placeholder shows while loading, and an empty path or a failed
                // load shows img_kx; RGB_565 drops alpha and uses two bytes per pixel.
                ImageLoaderUtil.displayFromSDCard(
                    emj.path, mImgEmj, DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.img_transparent)
                        .showImageForEmptyUri(R.mipmap.img_kx)
                        .showImageOnFail(R.mipmap.img_kx)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build()
                )
            }
        }
        mTvName.text = emj.desc
        // The upload-creation row is offered only for type 1.
        mLlUpload.visibility = if (emj.type == 1) View.VISIBLE else View.GONE
    }

    /**
     * A null view or an unlisted id calls no listener method but still falls through to the
     * feedback and the dismiss.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.emj_manage_btn_upload_creation -> mListener?.onEmjUpload(mEmj)
            R.id.emj_manage_btn_top -> mListener?.onEmjTop(mEmj)
            R.id.emj_manage_btn_share -> mListener?.onEmjShare(mEmj)
            R.id.emj_manage_btn_download -> mListener?.onEmjDownload(mEmj)
            R.id.emj_manage_btn_edit -> mListener?.onEmjEdit(mEmj)
            R.id.emj_manage_btn_delete -> mListener?.onEmjDelete(mEmj)
        }
        vibratorAndSound()
        dismiss()
    }

    //表情操作回调
    interface OnEmjManageActionListener {
        //置顶
        fun onEmjTop(emj: Emj)
        //分享
        fun onEmjShare(emj: Emj)
        //下载
        fun onEmjDownload(emj: Emj)
        //上传
        fun onEmjUpload(emj: Emj)
        //编辑
        fun onEmjEdit(emj: Emj)
        //删除
        fun onEmjDelete(emj: Emj)
    }

    //实现触动和声音效果
    private fun vibratorAndSound() {
        // Both effects follow the global settings in F and run independently, so either one, both
        // or neither may fire.
        if (F.mSetVibrate) VibrateHelp.vSimple(mContext, 38)
        if (F.mSetSound) SoundPoolUtil.getInstance(mContext).play(2)
    }

    fun setOnEmjManageActionListener(listener: OnEmjManageActionListener) {
        mListener = listener
    }
}
