/*
 * Base activity that shows the subclass's layout and then hands over to the subclass's init, so
 * init can always find its views. It also offers shared helpers: centered custom toasts, starting
 * other activities with optional extras, flags or a request code, bringing an existing activity to
 * the front, swapping fragments, and reading the status bar height. Extras are added only when the
 * bundle is non-null.
 */
package emmo.app.common.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.dovar.dtoast.DToast

import emmo.diary.app.R

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init runs, because subclasses look up views inside init.
        setContentView(getLayoutResID())
        init()
    }

    protected abstract fun getLayoutResID(): Int
    protected abstract fun init()

    /**
     * Each call inflates a fresh R.layout.center_toast, puts the text into R.id.tips_msg and
     * centers it with zero offset.
     */
    fun showToast(resId: Int) {
        DToast.make(this)
                .setView(View.inflate(this, R.layout.center_toast, null))
                .setText(R.id.tips_msg, getString(resId))
                .setGravity(Gravity.CENTER, 0, 0)
                .show()
    }

    fun showToast(msg: String) {
        DToast.make(this)
                .setView(View.inflate(this, R.layout.center_toast, null))
                .setText(R.id.tips_msg, msg)
                .setGravity(Gravity.CENTER, 0, 0)
                .show()
    }

    fun switchActivity(cls: Class<*>, extras: Bundle?) {
        val intent = Intent(this, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivity(intent)
    }

    protected fun switchActivity(cls: Class<*>, extras: Bundle?, flags: Int) {
        val intent = Intent(this, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        // Assigning flags replaces any flags already on the intent rather than adding to them.
        intent.flags = flags
        startActivity(intent)
    }

    protected fun switchActivityAndFinish(cls: Class<*>, extras: Bundle?) {
        switchActivity(cls, extras)
        // finish runs after startActivity, so the new screen is launched first and this one then
        // leaves the back stack.
        finish()
    }

    protected fun switchActivityAndFinish(cls: Class<*>, extras: Bundle?, flags: Int) {
        switchActivity(cls, extras, flags)
        finish()
    }

    protected fun switchActivityForResult(cls: Class<*>, requestCode: Int, extras: Bundle?) {
        val intent = Intent(this, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        // The result comes back to this activity's onActivityResult under the same requestCode.
        startActivityForResult(intent, requestCode)
    }

    protected fun switchActivityForResult(cls: Class<*>,
                                          requestCode: Int,
                                          extras: Bundle?,
                                          flags: Int) {
        val intent = Intent(this, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.flags = flags
        startActivityForResult(intent, requestCode)
    }

    /**
     * 跳转到Activity并放到最前
     */
    protected fun switchActivityReorder2Front(cls: Class<*>) {
        val intent = Intent(this, cls)
        // addFlags keeps other flags, and REORDER_TO_FRONT moves an existing instance of cls to
        // the top instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    /**
     * 跳转到Activity并放到最前
     */
    protected fun switchActivityReorder2Front(cls: Class<*>, requestCode: Int) {
        val intent = Intent(this, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivityForResult(intent, requestCode)
    }

    /**
     * 跳转到Activity并放到最前
     */
    protected fun switchActivityReorder2Front(cls: Class<*>, requestCode: Int, extras: Bundle?) {
        val intent = Intent(this, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivityForResult(intent, requestCode)
    }

    protected fun switchFragment(fragment: Fragment, resId: Int, extras: Bundle?) {
        if (extras != null) {
            // Arguments are only replaced when extras are given, so a null bundle keeps whatever
            // the fragment already had.
            fragment.arguments = extras
        }
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment is in container resId, and commit is applied
        // asynchronously.
        transaction.replace(resId, fragment).commit()
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    protected val statusBarHeight: Int
        /**
         * The JvmName keeps this getter from clashing on the JVM with the getStatusBarHeight
         * function below.
         */
        @JvmName("statusBarHeightPx") get() = getStatusBarHeight()

    protected fun getStatusBarHeight(): Int {
        val resources = resources
        val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

}
