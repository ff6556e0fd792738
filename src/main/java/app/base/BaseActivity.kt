/*
 * Base for the app's binding-based screens. It sets the layout direction and AutoSize display
 * density of each screen's resources. In onCreate it wires the view model's error and loading
 * LiveData to a toast and a shared loading dialog, then calls the subclass hooks in a fixed order.
 * Loading requests are counted in pendingCount, so overlapping requests keep one dialog up until
 * the last one ends. Window insets flow from InsetsListenerUtils into onInsets, which forwards
 * them to applyInsets and, for screens that opt in, reports keyboard height changes; system bar
 * styling is applied at start and again after each configuration change.
 */
package app.base

import android.widget.Toast
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.core.graphics.Insets
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.view.dialog.DialogRefresher
import emmo.diary.base.BaseBindingActivity
import insets.InsetsListenerUtils
import insets.WindowInsetsUtils
import app.ui2.BackgroundStyles
import theme.ColorPickerTab
import app.diary.media.DiaryUtils
import app.diary.media.ReminderManager
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.external.ExternalAdaptInfo
import me.jessyan.autosize.internal.CancelAdapt
import me.jessyan.autosize.internal.CustomAdapt
import androidx.activity.enableEdgeToEdge
import androidx.viewbinding.ViewBinding
import java.util.Locale

/**
 * 基础Activity
 */
abstract class BaseActivity<VB : ViewBinding, VM : BillingViewModel> : BaseBindingActivity<VB, VM>() {

    /**
     * Number of loading requests still open: raised on each true from loadingStatus and lowered on
     * each false, never below zero. It is changed only inside synchronized(this).
     */
    var pendingCount = 0

    /**
     * Created on the first showLoading call and then reused; dismissLoading hides it but keeps the
     * instance.
     */
    var loadingDialog: DialogRefresher? = null

    /** The keyboard height last passed to [onKeyboardChanged]. */
    private var keyboardHeight = -1

    /**
     * Assigned in onCreate before any observer is registered, because showLoading builds the
     * dialog from it. Reading it earlier, or after onCreate returned early, throws.
     */
    lateinit var mContext: Context

    final override fun attachBaseContext(newBase: Context) {
        // The main activity keeps the system context unchanged. Every other screen gets a copy of
        // the configuration whose layout direction comes from Locale.ROOT, which is left-to-right,
        // so right-to-left system locales do not mirror those screens.
        val currentBase = if (isMainActivity()) {
            newBase
        } else {
            // 禁用系统布局方向修改
            val config = Configuration(newBase.resources.configuration)
            config.setLayoutDirection(Locale.ROOT)
            newBase.createConfigurationContext(config)
        }
        super.attachBaseContext(currentBase)
    }

    /**
     * 替换获取资源方法
     */
    final override fun getResources(): Resources {
        // Returns the activity's resources after making sure AutoSize's density is applied. The
        // conversion runs only on the main thread, with AutoSize initialised, DiaryUtils.counter
        // not positive and adaptation not stopped. It is also skipped when the screen is a
        // CancelAdapt or is cancelled by the running external adapt manager.
        val resources = super.getResources()!!
        if (AutoSize.checkInit() && Looper.myLooper() == Looper.getMainLooper() && DiaryUtils.counter <= 0) {
            val instance = AutoSizeConfig.getInstance()
            if (!instance.isStop && this !is CancelAdapt) {
                val externalAdaptManager = instance.externalAdaptManager
                if (!externalAdaptManager.isRun || !externalAdaptManager.isCancelAdapt(javaClass)) {
                    var externalAdaptInfo: ExternalAdaptInfo? = null
                    if (externalAdaptManager.isRun) {
                        externalAdaptInfo = externalAdaptManager.getExternalAdaptInfoOfActivity(
                            javaClass
                        )
                    }
                    val activityAdaptInfo =
                        if (this is CustomAdapt) this as CustomAdapt else null
                    // Settings are taken in order of precedence: external adapt info first, then
                    // the screen's own CustomAdapt, then the global AutoSize config.
                    val isBaseOnWidth: Boolean = if (externalAdaptInfo != null) {
                        externalAdaptInfo.isBaseOnWidth
                    } else if (activityAdaptInfo != null) {
                        activityAdaptInfo.isBaseOnWidth
                    } else {
                        instance.isBaseOnWidth
                    }
                    var sizeInDp = 0f
                    if (externalAdaptInfo != null) {
                        sizeInDp = externalAdaptInfo.sizeInDp
                    } else if (activityAdaptInfo != null) {
                        sizeInDp = activityAdaptInfo.sizeInDp
                    }
                    // A size of zero or less falls back to the config's design width or height,
                    // matching the chosen axis.
                    if (sizeInDp <= 0) sizeInDp =
                        if (isBaseOnWidth) instance.designWidthInDp.toFloat() else instance.designHeightInDp
                        .toFloat()
                    val screenSize = (if (isBaseOnWidth) instance.screenWidth
                    else instance.screenHeight).toFloat()
                    // Example: a 1080 px wide screen with a 360 dp design width gives density 3.0
                    // and densityDpi 480.
                    val targetDensity = screenSize / sizeInDp
                    val targetDensityDpi = (160 * targetDensity).toInt()
                    // Scaled density for sp text. A private font scale of 1.2 gives 3.6, and
                    // excluding font scale gives 3.0. Otherwise the initial scaled-to-normal ratio
                    // is kept, so initial values 2.75 and 3.025 (ratio 1.1) give 3.3.
                    val targetScaledDensity: Float = if (instance.privateFontScale > 0) {
                        targetDensity * instance.privateFontScale
                    } else if (instance.isExcludeFontScale) {
                        targetDensity
                    } else {
                        targetDensity * (instance.initScaledDensity / instance.initDensity)
                    }
                    val unitsManager = instance.unitsManager
                    val targetDM = instance.application.resources.displayMetrics
                    val activityDM = resources.displayMetrics
                    // If every supported unit already matches the target in both the activity's
                    // and the application's display metrics, the resources are returned as they
                    // are, so repeated getResources calls skip the conversion.
                    if ((!unitsManager.isSupportDP || activityDM.density == targetDensity && activityDM.densityDpi == targetDensityDpi) && (!unitsManager.isSupportSP || activityDM.scaledDensity == targetScaledDensity) && (!unitsManager.isSupportDP || targetDM.density == targetDensity && targetDM.densityDpi == targetDensityDpi) && (!unitsManager.isSupportSP || targetDM.scaledDensity == targetScaledDensity)) {
                        return resources
                    }
                    // The conversion uses the same source that supplied sizeInDp above.
                    if (externalAdaptInfo != null) {
                        AutoSizeCompat.autoConvertDensityOfExternalAdaptInfo(resources, externalAdaptInfo)
                    } else if (activityAdaptInfo != null) {
                        AutoSizeCompat.autoConvertDensityOfCustomAdapt(resources, activityAdaptInfo)
                    } else {
                        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                    }
                }
            }
        }
        return resources
    }

    /**
     * Read in attachBaseContext to decide whether the layout direction override is skipped;
     * subclasses may widen it.
     */
    open fun isMainActivity(): Boolean = this is MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化未完成时跳过后续设置
        if (!isInitialized) return

        // Must be set before the observers below, since a loading event calls showLoading, which
        // reads it.
        mContext = this
        viewModel.errorMessage.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // Counts nested loading. Two true events followed by one false leave pendingCount at 1 and
        // the dialog showing; only the false that brings it to 0 dismisses the dialog. A false
        // arriving at 0 still calls dismissLoading.
        viewModel.loadingStatus.observe(this) { show ->
            if (show == true) {
                synchronized(this) {
                    pendingCount++
                }
                showLoading()
            } else {
                synchronized(this) {
                    if (pendingCount > 0) {
                        pendingCount--
                    }
                    if (pendingCount > 0) {
                        return@observe
                    }
                }
                dismissLoading()
            }
        }
        // Subclass hooks run in this order: bar style, views, observers, data, listeners.
        initStatusBar()
        initView()
        initObserver()
        initData2()
        initListener()
        // 增加吸顶布局处理
        InsetsListenerUtils.setOnApplyWindowInsetsListener(bindingHolder.binding.root, ::onInsets)
        // When the root is already attached, insets are requested again so the listener just set
        // receives them.
        if (bindingHolder.binding.root.isAttachedToWindow) {
            WindowInsetsUtils.requestApplyInsets(bindingHolder.binding.root)
        }
    }

    /**
     * Final, so the bar style is always re-applied after a configuration change, picking up a
     * changed night mode, and the decor view is redrawn.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applySystemBarStyle()
        window.decorView.invalidate()
    }

    /** A screen that styles its own bars overrides this. */
    open fun initStatusBar() = applySystemBarStyle()

    /**
     * Applies the same night-mode-dependent style to the status and navigation bars through
     * enableEdgeToEdge. From Android Q on, the system contrast scrim behind the navigation bar is
     * turned off.
     */
    fun applySystemBarStyle() {
        enableEdgeToEdge(
            DiaryUtils.getNightModeTheme(resources),
            DiaryUtils.getNightModeTheme(resources)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogRefresher(mContext)
        }
        if (loadingDialog != null) {
            loadingDialog!!.show()
        }
    }

    /**
     * Subclasses may override this; by default it only dismisses the dialog and leaves
     * pendingCount unchanged.
     */
    open fun hideLoading() = dismissLoading()

    fun dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    abstract fun applyInsets(imeBottom: Int, insets: Insets)

    /** A screen returning true is told through [onKeyboardChanged] each time the keyboard height changes. */
    open fun listenKeyboard(): Boolean = false

    /** [keyboardHeight] is the keyboard's bottom inset (0 when closed); [style] is a solid fill of the page colour. */
    open fun onKeyboardChanged(keyboardHeight: Int, style: ColorPickerTab) {}

    /**
     * Every inset pass reaches applyInsets. onKeyboardChanged fires only for screens that opt in,
     * and only when the IME bottom differs from the last value. Because keyboardHeight starts at
     * -1, the first pass is always reported, even with the keyboard closed (0).
     */
    private fun onInsets(imeBottom: Int, bars: Insets) {
        applyInsets(imeBottom, bars)
        if (listenKeyboard() && imeBottom != keyboardHeight) {
            keyboardHeight = imeBottom
            // The style is built from the background colour current at the moment of the change.
            onKeyboardChanged(imeBottom, ColorPickerTab(BackgroundStyles.current().color))
        }
    }

    abstract fun initView()

    abstract fun initData2()

    abstract fun initListener()

    abstract fun initObserver()

    override fun onDestroy() {
        // Dismissed before super so the dialog is not left showing on the finishing window.
        dismissLoading()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

    }


    override fun onResume() {
        super.onResume()
        // Runs each time any screen based on this class resumes.
        ReminderManager.syncUserData(true, null)
    }

    companion object {
        const val HANDLE_ERROR: Int = 0
    }
}
