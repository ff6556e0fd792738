/*
 * Base for screens: onCreate sets the content view from the subclass's layoutResID and then calls
 * init, so init can already find views. The helpers wrap toasts centred in a custom layout,
 * activity navigation, fragment swapping and the status bar height.
 */
package emmo.diary.library.activity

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
        setContentView(layoutResID)
        init()
    }

    fun showToast(resId: Int) {
        DToast.make(this)
            .setView(View.inflate(this, R.layout.center_toast, null))
            .setText(R.id.tips_msg, getString(resId))
            .setGravity(Gravity.CENTER, 0, 0)
            .show()
    }

    protected fun showToast(msg: String) {
        DToast.make(this)
            .setView(View.inflate(this, R.layout.center_toast, null))
            .setText(R.id.tips_msg, msg)
            .setGravity(Gravity.CENTER, 0, 0)
            .show()
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of cls in this task to the front instead of
     * creating another; null extras add nothing.
     */
    protected fun switchActivity(cls: Class<*>, extras: Bundle?) {
        val intent = Intent(this, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivity(intent)
    }

    protected fun switchActivity(cls: Class<*>, extras: Bundle?, flags: Int) {
        val intent = Intent(this, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        if (extras != null) {
            intent.putExtras(extras)
        }
        // Assigning flags replaces every flag set so far, so REORDER_TO_FRONT is dropped unless
        // the caller includes it in flags.
        intent.flags = flags
        startActivity(intent)
    }

    /**
     * Starts the next screen before finishing this one, so this activity leaves the back stack.
     */
    protected fun switchActivityAndFinish(cls: Class<*>, extras: Bundle?) {
        switchActivity(cls, extras)
        finish()
    }

    protected fun switchActivityAndFinish(cls: Class<*>, extras: Bundle?, flags: Int) {
        switchActivity(cls, extras, flags)
        finish()
    }

    /**
     * The result arrives in this activity's onActivityResult with the same requestCode.
     */
    protected fun switchActivityForResult(cls: Class<*>, requestCode: Int, extras: Bundle?) {
        val intent = Intent(this, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivityForResult(intent, requestCode)
    }

    protected fun switchActivityForResult(
        cls: Class<*>,
        requestCode: Int,
        extras: Bundle?,
        flags: Int
    ) {
        val intent = Intent(this, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.flags = flags
        startActivityForResult(intent, requestCode)
    }

    protected fun switchActivityReorder2Front(cls: Class<*>) {
        val intent = Intent(this, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    protected fun switchActivityReorder2Front(cls: Class<*>, requestCode: Int) {
        val intent = Intent(this, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivityForResult(intent, requestCode)
    }

    protected fun switchActivityReorder2Front(cls: Class<*>, requestCode: Int, extras: Bundle?) {
        val intent = Intent(this, cls)
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Replaces whatever is in container resId; null extras keep the fragment's existing arguments,
     * and commit applies the change asynchronously.
     */
    protected fun switchFragment(fragment: Fragment, resId: Int, extras: Bundle?) {
        if (extras != null) {
            fragment.arguments = extras
        }
        supportFragmentManager.beginTransaction().replace(resId, fragment).commit()
    }

    /**
     * Looks the size up by name in the platform resources; if the name is not found the identifier
     * is 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    protected fun getStatusBarHeight(): Int {
        return resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )
    }

    /**
     * Read once in onCreate, before init.
     */
    protected abstract val layoutResID: Int

    /**
     * Runs on each onCreate, after the content view is set.
     */
    protected abstract fun init()
}
