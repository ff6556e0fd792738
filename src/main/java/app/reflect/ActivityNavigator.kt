package app.reflect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import app.diary.ui.BlendMode
import app.codec.FoldState
import androidx.core.content.FileProvider
import java.io.File

/** Screen helpers shared by activities: opening screens, the keyboard, transitions, theme colours, locales. */
object ActivityNavigator {
    private val registered = ArrayList<Activity>()

    /** Opens [target] with [extras]; from a non-activity context it starts a new task. */
    @JvmStatic
    fun start(context: Context, target: Class<*>, extras: Bundle?) {
        val intent = Intent(context, target)
        if (extras != null) intent.putExtras(extras)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startActivity(context: Context, target: Class<*>, extras: Bundle?) = start(context, target, extras)

    @JvmStatic
    fun navigate(context: Context, target: Class<*>, extras: Bundle?) = start(context, target, extras)

    @JvmStatic
    fun launch(context: Context, target: Class<*>, extras: Bundle?) = start(context, target, extras)

    @JvmStatic
    fun open(context: Context, target: Class<*>, extras: Bundle?) = start(context, target, extras)

    @JvmStatic
    fun navigateTo(context: Context, target: Class<*>, extras: Bundle?) = start(context, target, extras)

    /** Closes the soft keyboard of the activity's focused view (or its window). */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun dismissKeyboard(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun castToActivity(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun prepare(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Lets the window resize with the keyboard, so the focused input stays visible. */
    @JvmStatic
    fun observeKeyboard(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Keeps the activity among the open screens until [unregister]. */
    @JvmStatic
    fun register(activity: Activity) {
        if (activity !in registered) registered.add(activity)
    }

    @JvmStatic
    fun unregister(activity: Activity) {
        registered.remove(activity)
    }

    @JvmStatic
    fun attach(activity: Activity) = register(activity)

    @JvmStatic
    fun detach(activity: Activity) = unregister(activity)

    @JvmStatic
    fun applyOpenTransition(activity: Activity) =
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    @JvmStatic
    fun applyCloseTransition(activity: Activity) =
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    @JvmStatic
    fun applyExitTransition(activity: Activity) = applyCloseTransition(activity)

    @JvmStatic
    fun afterFinish(activity: Activity) = applyCloseTransition(activity)

    @JvmStatic
    fun toColorValue(mode: BlendMode): Int = mode.resolveColor()

    @JvmStatic
    fun colorFor(mode: BlendMode): Int = mode.resolveColor()

    @JvmStatic
    fun resolveColor(mode: BlendMode): Int = mode.resolveColor()

    @JvmStatic
    fun resolveTint(mode: BlendMode): Int = mode.resolveColor()

    @JvmStatic
    fun blendColor(mode: BlendMode): Int = mode.resolveColor()

    @JvmStatic
    fun getBlendTint(mode: BlendMode): Int = mode.resolveColor()

    @JvmStatic
    fun getThemeColor(): Int = BlendMode.baseColor

    @JvmStatic
    fun getLocales(configuration: Configuration): LocaleListCompat = ConfigurationCompat.getLocales(configuration)

    @JvmStatic
    fun localesOf(configuration: Configuration): LocaleListCompat = getLocales(configuration)

    @JvmStatic
    fun localeList(configuration: Configuration): LocaleListCompat = getLocales(configuration)

    /** The bitmap's corners (top-left, top-right, bottom-left, bottom-right) as x,y pairs mapped through [matrix]. */
    @JvmStatic
    fun mapCorners(bitmap: Bitmap, matrix: Matrix): FloatArray {
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        val corners = floatArrayOf(0f, 0f, w, 0f, 0f, h, w, h)
        matrix.mapPoints(corners)
        return corners
    }

    @JvmStatic
    fun getMappedCorners(bitmap: Bitmap, matrix: Matrix): FloatArray = mapCorners(bitmap, matrix)

    /** Shakes [view] sideways to point at a field that needs input. */
    @JvmStatic
    fun shakeView(view: View) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 16f, -16f, 12f, -12f, 6f, -6f, 0f)
            .setDuration(400L)
            .start()
    }

    /** Draws [drawable] into a bitmap of its intrinsic size (at least 1x1). */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Opens the built notebook PDF in a viewer app through the app's file provider. The viewer
     * shows any [format] (one page or printed sheets) as it is laid out in the file.
     */
    @JvmStatic
    fun openFile(activity: Activity, file: File, format: FoldState) {
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.FileProvider", file)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }
}
