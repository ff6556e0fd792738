/*
 * Base for fragments: onCreateView inflates layoutResID and keeps the root, and onActivityCreated
 * then calls init, by which time findViewById can reach the fragment's views. mContext is the
 * context from onAttach and backs the toast and navigation helpers.
 */
package emmo.diary.library.fragment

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
    private  var mContentView: View? = null
    /**
     * Null until onAttach.
     */
    protected var mContext: Context? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        mContentView = inflater.inflate(layoutResID, null)
        return mContentView
    }

    protected abstract val layoutResID: Int
    protected abstract fun init()
    protected fun showToast(resId: Int) {
        DToast.make(mContext)
            .setView(View.inflate(mContext, R.layout.center_toast, null))
            .setText(R.id.tips_msg,getString(resId))
            .setGravity(Gravity.CENTER, 0, 0)
            .show()
    }

    protected fun showToast(msg: String) {
        DToast.make(mContext)
            .setView(View.inflate(mContext, R.layout.center_toast, null))
            .setText(R.id.tips_msg,msg)
            .setGravity(Gravity.CENTER, 0, 0)
            .show()
    }

    protected fun findViewById(viewId: Int): View? {
        // Returns null before onCreateView has run or when the id is not in the inflated layout.
        return mContentView?.findViewById(viewId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Unlike BaseActivity, no REORDER_TO_FRONT flag is added; mContext!! throws if the fragment is
     * not attached.
     */
    protected fun switchActivity(cls: Class<*>, extras: Bundle?) {
        val intent= Intent(mContext, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        mContext!!.startActivity(intent)
    }

    protected fun switchActivity(cls: Class<*>, extras: Bundle?, flags: Int) {
        val intent = Intent(mContext, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.flags = flags
        // Uses the fragment's own startActivity rather than mContext.
        startActivity(intent)
    }

    protected fun switchActivityAndFinish(cls: Class<*>, extras: Bundle?) {
        switchActivity(cls, extras)
        // Finishes the host activity after starting the new one; activity!! throws if the fragment
        // is detached.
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
        // The result is delivered to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode)
    }

    protected fun getStatusBarHeight(): Int {
        return resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )
    }
}
