/*
 * Manages the user's emoji items in a reorderable grid, with actions to pin, edit, delete, share,
 * download and upload each one. mEmjList is the in-memory list the adapter also holds. Every
 * reorder goes through updateIndex, which renumbers and saves the whole list and then posts
 * EmjListEvent. Deleting takes two steps: onEmjDelete only records the item and asks the host to
 * confirm, and the host then calls deleteEmj. Uploading is a chain: uploadFile leads to
 * onFinishUpload, which stores the file id and requests SHARE_EMMO; initParams builds that request
 * from mUploadEmj and mFileId, and disposeResult handles the reply.
 */
package emmo.diary.app.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import de.greenrobot.event.EventBus

import emmo.diary.library.util.ImageTools
import emmo.diary.library.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.JoinActivity
import emmo.diary.app.adapter.EmjManageAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.dialog.EditEmjDialog
import emmo.diary.app.dialog.EmjManageDialog
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.queryAll
import emmo.diary.app.entity.db.addOrUpdate
import emmo.diary.app.entity.db.delete
import emmo.diary.app.model.EmjListEvent
import emmo.diary.app.model.EmjManageEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.model.ShareEmmoEvent
import emmo.diary.app.result.Result
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.ShareEmjView

import java.io.File
import java.net.URLEncoder
import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Besides being a fragment, it receives callbacks from the grid adapter, from the per-item action
 * dialog and from the keyboard listener view.
 */
class EmjManageFragment : UploadFileBaseFragment(), View.OnClickListener, EmjManageAdapter.OnEmjManageListener,
    EmjManageDialog.OnEmjManageActionListener, KeyboardListenerView.KeyboardStateChangedListener {
    /**
     * The adapter is given this same list instance, so it is changed in place and the adapter is
     * then notified. Each item's position here is what updateIndex writes into its index.
     */
    private val mEmjList: MutableList<Emj> = ArrayList()
    private lateinit var mLlAb: LinearLayout
    private lateinit var mRvEmj: RecyclerView
    private lateinit var mEmjAdapter: EmjManageAdapter
    private var mListener: OnEmjManageListener? = null
    private lateinit var mKlContent: KeyboardListenerView
    private var mEditEmjDialog: EditEmjDialog? = null
    /**
     * Holds the item between the delete request and the host's confirmation.
     */
    private var mDelEmj: Emj? = null
    /**
     * Read by initParams once the upload finishes, together with mFileId.
     */
    private var mUploadEmj: Emj? = null
    private var mFileId = ""
    /**
     * The helper supports dragging only: swipe flags are 0 and long-press drag is off. It is
     * passed to the adapter in initView.
     */
    private val mItemHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // In a grid, neighbours also sit to the left and right, so all four drag directions
            // are allowed.
            return if (recyclerView.layoutManager is GridLayoutManager) {
                makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    0
                )
            } else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(recyclerView: RecyclerView, from_vh: RecyclerView.ViewHolder, to_vh: RecyclerView.ViewHolder): Boolean {
            val fromPosition = from_vh.adapterPosition
            val toPosition = to_vh.adapterPosition
            // Adjacent swaps shift every item in between by one place. For example, moving from 1
            // to 4 swaps (1,2), (2,3) and (3,4): the dragged item lands at 4 and the old items
            // 2..4 move to 1..3.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(mEmjList, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(mEmjList, i, i - 1)
                }
            }
            mEmjAdapter.notifyItemMoved(fromPosition, toPosition)
            // Runs on every single move step of a drag, so the whole list is saved repeatedly
            // while an item is being dragged.
            updateIndex()
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }
    })

    /**
     * Implemented by the host, which must confirm a deletion and then call deleteEmj.
     */
    fun interface OnEmjManageListener {
        fun onEmjConfirmDelete()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_manage
    }

    override fun init() {
        initView()
        setListener()
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.SHARE_EMMO -> {
                param.addParam("userId", F.mUser.uid.toString())
                // The description is URL-encoded before it is added as a request parameter.
                val emmoName = URLEncoder.encode("${mUploadEmj?.desc}")
                param.addParam("emmoName", emmoName)
                param.addParam("fileId", mFileId)
                param.addParam("score", mUploadEmj?.rate.toString())
            }

            else -> {}
        }
    }

    /**
     * A null response is ignored. The server message is shown as a toast whether or not the call
     * succeeded, and only a successful result posts ShareEmmoEvent.
     */
    override fun disposeResult(api: API, response: String?) {
        if (response == null) return
        when (api) {
            API.SHARE_EMMO -> {
                val result = fromJson(response, Result::class.java)
                this.showToast(result.msg)
                if (!result.isSuccess) return
                EventBus.getDefault().post(ShareEmmoEvent())
            }

            else -> {}
        }
    }

    private fun initView() {
        mLlAb = findViewById(R.id.emj_manage_ll_ab) as LinearLayout
        // The bar's height is the status bar height plus the y100 dimension. Its top padding
        // equals the status bar height, so its content sits below the status bar.
        mLlAb.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100)
        )
        mLlAb.setPadding(
            0,
            statusBarHeight, 0, 0
        )
        mKlContent = findViewById(R.id.emj_manage_kl_content) as KeyboardListenerView
        mEmjList.addAll(Emj.queryAll())
        mEmjAdapter = EmjManageAdapter(mContext!!, mEmjList, mItemHelper)
        mRvEmj = findViewById(R.id.emj_manage_rv_emj) as RecyclerView
        mRvEmj.layoutManager = GridLayoutManager(mContext, mRvEmj.resources.getInteger(R.integer.search_emj_column_cnt))
        (mRvEmj.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mRvEmj.adapter = mEmjAdapter
        mItemHelper.attachToRecyclerView(mRvEmj)
    }

    private fun setListener() {
        val ids = intArrayOf(
            R.id.btn_back,
            R.id.emj_manage_btn_recover_sys_emj
        )
        for (id in ids) {
            // The safe call skips any id that is not found in the layout.
            findViewById(id)?.setOnClickListener(this)
        }
        mEmjAdapter.setOnEmjManageListener(this)
        mKlContent.setKeyboardStateChangedListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> activity?.finish()
            R.id.emj_manage_btn_recover_sys_emj -> {
                // First removes every item equal to a default item, then inserts a fresh default
                // list at position 0. The defaults end up first, in their default order, and the
                // remaining items keep their relative order.
                mEmjList.removeAll(EmjUtil.getDefaultEmjsWithId(mContext!!))
                mEmjList.addAll(0, EmjUtil.getDefaultEmjsWithId(mContext!!))
                mEmjAdapter.notifyDataSetChanged()
                updateIndex()
            }
        }
    }

    override fun onEmjManageClick(emj: Emj) {
        vibratorAndSound()
        val dialog = EmjManageDialog(mContext!!, emj)
        dialog.setData(emj)
        dialog.setOnEmjManageActionListener(this)
        dialog.show()
    }

    /**
     * Pins the item to the top. The new positions are then saved through updateIndex.
     */
    override fun onEmjTop(emj: Emj) {
        mEmjList.remove(emj)
        mEmjList.add(0, emj)
        mEmjAdapter.notifyDataSetChanged()
        updateIndex()
    }

    /**
     * The share image is rendered on the IO dispatcher while the loading dialog is shown. The
     * chooser opens only if a file was produced.
     */
    override fun onEmjShare(emj: Emj) {
        var file: File? = null
        lifecycleScope.launch {
            showLoadingDialog()
            withContext(Dispatchers.IO) {
                file = createEmjShareFile(
                    emj.type, java.lang.String.valueOf(
                        emj.path
                    )
                )
            }
            dismissLoadingDialog()
            if (null != file) {
                shareFile(file!!, "image/*")
            }
        }
    }

    /**
     * Only runs when every requested permission is granted. For type 0, path holds an integer that
     * is passed to EmjUtil.getEmjImgInArray to pick a bundled image; any other type decodes path
     * as an image file. The file is named from the current time in milliseconds, and the toast
     * reports whether saving succeeded.
     */
    override fun onEmjDownload(emj: Emj) {
        XXPermissions.with(requireActivity())
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .request { permissions: MutableList<String?>?, all: Boolean ->
                if (all) {
                    var bitmap: Bitmap? = null
                    if (emj.type == 0) {
                        bitmap = BitmapFactory.decodeResource(
                            mContext!!.resources,
                            EmjUtil.getEmjImgInArray(
                                mContext!!,
                                NumberParser.parseInt(emj.path.toString())
                            )
                        )
                    } else {
                        bitmap = BitmapFactory.decodeFile(emj.path)
                    }
                    showToast(
                        if (ImageTools.saveImgToGallery(
                                mContext!!,
                                bitmap,
                                System.currentTimeMillis().toString() + ".png"
                            )
                        ) R.string.download_successfully else R.string.download_failed
                    )
                }
            }
    }

    /**
     * A user who is not logged in is sent to JoinActivity, and an item with an empty path is
     * skipped. Otherwise the item is kept for initParams.
     */
    override fun onEmjUpload(emj: Emj) {
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }
        if (TextUtils.isEmpty(emj.path)) return
        mUploadEmj = emj
        uploadFile(emj.path.toString())
    }

    override fun onEmjEdit(emj: Emj) {
        showEditEmjDialog(emj)
    }

    /**
     * Saving in the dialog writes the new description and rate to the database, redraws the grid
     * and posts EmjListEvent. The dialog is sized to the stored display size and kept in
     * mEditEmjDialog so the keyboard callback can dismiss it.
     */
    private fun showEditEmjDialog(emj: Emj) {
        val dialog = EditEmjDialog(mContext!!)
        dialog.setEmjWork(emj)
        dialog.setOnEditEmjListener(object : EditEmjDialog.OnEditEmjListener {
            override fun onEditEmj(content: String, level: Int) {
                emj.desc = content
                emj.rate = level
                Emj.addOrUpdate(emj)
                mEmjAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(EmjListEvent())
            }
        })
        val attrs = dialog.window?.attributes
        attrs?.width = F.mDisplayWidth
        attrs?.height = F.mDisplayHeight
        dialog.window?.attributes = attrs
        dialog.window?.setGravity(Gravity.CENTER)
        mEditEmjDialog = dialog
        dialog.show()
    }

    /**
     * Does not delete anything by itself. If no host listener is set, the request goes nowhere.
     */
    override fun onEmjDelete(emj: Emj) {
        mDelEmj = emj
        if (null != mListener) mListener!!.onEmjConfirmDelete()
    }

    /**
     * Removes the recorded item from the database and the list, renumbers the rest and tells other
     * screens.
     */
    fun deleteEmj() {
        if (null == mDelEmj) return
        Emj.delete(mDelEmj!!)
        mEmjList.remove(mDelEmj!!)
        mEmjAdapter.notifyDataSetChanged()
        updateIndex()
        EventBus.getDefault().post(EmjListEvent())
    }

    /**
     * For example, [A,B,C] after pinning C becomes [C,A,B] with indices 0, 1, 2. All items are
     * saved, not just the ones that moved.
     */
    private fun updateIndex() {
        val size = mEmjList.size
        for (i in 0 until size) {
            mEmjList[i].index = i
        }
        Emj.addOrUpdate(mEmjList)
        EventBus.getDefault().post(EmjListEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here is paired with unregistering in onDestroy. EventBus delivers
        // EmjManageEvent to onEventMainThread on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads the whole list from the database, dropping any in-memory order that has not been
     * saved.
     */
    fun onEventMainThread(event: EmjManageEvent) {
        mEmjList.clear()
        mEmjList.addAll(Emj.queryAll())
        mEmjAdapter.notifyDataSetChanged()
    }

    fun setOnEmjManageListener(listener: OnEmjManageListener) {
        mListener = listener
    }

    override fun onKeyboardStateChanged(state: Int) {
        // On keyboard state 2, an open edit dialog is dismissed.
        if (state == 2) {
            if (null != mEditEmjDialog) mEditEmjDialog!!.dismiss()
        }
    }

    override fun onFinishUpload(fileId: String?) {
        // A null id becomes an empty string before the share request is made.
        mFileId = fileId.orEmpty()
        this.loadData(API.SHARE_EMMO, true)
    }

    /**
     * Called on the IO dispatcher by onEmjShare. The view is measured at exactly the screen width
     * and at most the screen height, then laid out as an x360 by x360 square, which sets the
     * bitmap's size. The bitmap is recycled once it has been written to the temp folder.
     */
    fun createEmjShareFile(type: Int, path: String?): File {
        val emjShareView = ShareEmjView(mContext!!)
        emjShareView.setData(type, path.orEmpty())
        val dm = DisplayMetrics()
        // 获取屏幕信息
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        emjShareView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST)
        emjShareView.measure(widthSpec, heightSpec)
        emjShareView.layout(
            0, 0, emjShareView.resources.getDimensionPixelSize(R.dimen.x360),
            emjShareView.resources.getDimensionPixelSize(R.dimen.x360)
        )
        emjShareView.isDrawingCacheEnabled = true
        emjShareView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val bitmap = createBitmap(emjShareView)
        val fileName = System.currentTimeMillis().toString() + ".png"
        ImageTools.savePhotoToSDCard(bitmap, F.tempFolder, fileName)
        bitmap.recycle()
        return File(F.tempFolder, fileName)
    }

    /**
     * Needs a laid-out view, because Bitmap.createBitmap rejects a zero width or height. The
     * transparent fill keeps areas the view does not paint see-through in the PNG.
     */
    private fun createBitmap(v: View): Bitmap {
        val screenshot: Bitmap
        screenshot = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenshot)
        canvas.drawColor(Color.TRANSPARENT)
        v.draw(canvas)
        return screenshot
    }

    private fun shareFile(file: File, mimeType: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = mimeType
        // The authority, package name plus ".FileProvider", must match a provider declared for the
        // app, or getUriForFile throws.
        val mediaUri = FileProvider.getUriForFile(
            mContext!!,
            mContext!!.packageName + ".FileProvider", file
        )
        shareIntent.putExtra(Intent.EXTRA_STREAM, mediaUri)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_emmo)))
    }
}
