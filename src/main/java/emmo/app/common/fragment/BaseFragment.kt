/*
 * Base fragment that inflates the subclass's layout, keeps its root view and remembers the context
 * it is attached to. Android calls onAttach, then onCreateView, then onActivityCreated, so init
 * runs once both the context and the views exist. It offers the same toast, activity-launch and
 * status-bar helpers as the activity base, built on the stored context or on the host activity.
 */
package emmo.app.common.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dovar.dtoast.DToast

import emmo.diary.app.R

abstract class BaseFragment : Fragment() {

    /**
     * This is the root returned from onCreateView, and rootView and findViewById read it, so both
     * give null before inflation.
     */
    private var mContentView: View? = null
    var mContext: Context? = null
        protected set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init runs after onCreateView has stored the root, so findViewById inside init finds the
        // layout's views.
        init()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view is inflated without a parent, and the fragment manager attaches the returned
        // view to container itself.
        mContentView = inflater.inflate(getLayoutResID(), null)
        return mContentView
    }

    protected abstract fun getLayoutResID(): Int

    protected abstract fun init()

    protected fun showToast(resId: Int) {
        DToast.make(mContext)
                .setView(View.inflate(mContext, R.layout.center_toast, null))
                .setText(R.id.tips_msg, getString(resId))
                .setGravity(Gravity.CENTER, 0, 0)
                .show()
    }

    protected fun showToast(msg: String) {
        DToast.make(mContext)
                .setView(View.inflate(mContext, R.layout.center_toast, null))
                .setText(R.id.tips_msg, msg)
                .setGravity(Gravity.CENTER, 0, 0)
                .show()
    }

    protected val rootView: View?
        get() = mContentView

    /**
     * This returns null before the view is created or when id is not in this layout.
     */
    protected fun findViewById(id: Int): View? = mContentView?.findViewById(id)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    protected fun switchActivity(cls: Class<*>, extras: Bundle?) {
        val intent = Intent(mContext, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        // The launch goes through the stored context, so the fragment must be attached, or the !!
        // throws.
        mContext!!.startActivity(intent)
    }

    protected fun switchActivity(cls: Class<*>, extras: Bundle?, flags: Int) {
        val intent = Intent(mContext, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.flags = flags
        // This variant uses Fragment.startActivity, and assigning flags replaces any flags already
        // on the intent.
        startActivity(intent)
    }

    protected fun switchActivityAndFinish(cls: Class<*>, extras: Bundle?) {
        switchActivity(cls, extras)
        // Finishes the host activity after launching, and throws if the fragment is no longer
        // attached.
        activity!!.finish()
    }

    protected fun switchActivityAndFinish(cls: Class<*>, extras: Bundle?, flags: Int) {
        switchActivity(cls, extras, flags)
        activity!!.finish()
    }

    protected fun switchActivityForResult(cls: Class<*>, requestCode: Int, extras: Bundle?) {
        val intent = Intent(mContext, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        // Fragment.startActivityForResult sends the result to this fragment's onActivityResult
        // with the same requestCode.
        startActivityForResult(intent, requestCode)
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    protected val statusBarHeight: Int
        /**
         * The JvmName avoids a JVM signature clash with getStatusBarHeight below.
         */
        @JvmName("statusBarHeightPx") get() = getStatusBarHeight()

    protected fun getStatusBarHeight(): Int {
        val resources = resources
        val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }
}
