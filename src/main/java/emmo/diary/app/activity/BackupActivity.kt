/*
 * Screen that runs a manual backup, starts a restore and holds the auto-backup switch, all through
 * the default MMKV store and the two backup helpers. initView sizes the action bar for the status
 * bar, binds the checkbox to the "is_open_auto_backup" key, tints the backgrounds and shows the
 * last backup time. onClick hands backup and restore to BackupUtils and RecoverUtils. Their
 * listener callbacks drive a single loading dialog and toasts, and a successful backup re-reads
 * "last_backup_time" to refresh the label.
 */
package emmo.diary.app.activity

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.mmkv.MMKV

import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.L
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.dialog.RecoverHintDialog
import emmo.diary.app.util.backup.BackupUtils
import emmo.diary.app.util.backup.RecoverUtils
import emmo.diary.app.view.ThemeBackground

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BackupActivity : EMMOUnlockActivity(), View.OnClickListener {

    /**
     * Action bar container, resized and padded in initView so it extends under the translucent
     * status bar.
     */
    private lateinit var mRlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var cbAutoBackup: CheckBox

    override fun getLayoutResID(): Int {
        return R.layout.activity_backup
    }

    override fun init() {
        initView()
        initListener()
    }

    // 初始化页面
    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mRlAb = findViewById(R.id.backup_rl_ab)
        // Height is the status bar plus the y100 dimension; with a 24px status bar and y100 =
        // 100px the bar is 124px tall.
        mRlAb.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100)
        )
        // Top padding equal to the status bar keeps the bar's children below it, in the bottom
        // y100 part.
        mRlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        cbAutoBackup = findViewById(R.id.cb_auto_backup)
        // Defaults to true, so a user who never touched the switch sees it on; the listener is
        // attached after isChecked is set, so this initial assignment writes nothing back.
        val isOpenAutoBackup = MMKV.defaultMMKV().getBoolean("is_open_auto_backup", true)
        cbAutoBackup.isChecked = isOpenAutoBackup
        cbAutoBackup.setOnCheckedChangeListener { _, isChecked ->
            MMKV.defaultMMKV().putBoolean("is_open_auto_backup", isChecked)
        }
        updateThemeBg()
        updateLastBackupTime()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.btn_backup).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_recover).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
    }

    private fun updateLastBackupTime() {
        // A stored 0 (the default) means no backup time is recorded, and the label keeps its
        // layout text.
        val lastBackupTime = MMKV.defaultMMKV().getLong("last_backup_time", 0)
        if (lastBackupTime > 0) {
            val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())
            // Label reads as the string resource, a full-width colon, then the formatted local
            // date and time.
            findViewById<TextView>(R.id.tv_last_backup_time).text = loadStringRes(R.string.last_backup_time) + "：" + dateFormat.format(Date(lastBackupTime))
        }
    }

    /**
     * 设置主题背景
     */
    private fun updateThemeBg() {
        // The settings panel is tinted 10% darker than the theme colour, while the full-screen
        // background gets the theme colour itself.
        val tintColor = F.mThemeType.darken(0.1f)
        mThemeBg.setColor(F.mThemeType)
        // The cast requires ll_backup_setting's background to be a GradientDrawable, or it throws.
        val bg = findViewById<LinearLayout>(R.id.ll_backup_setting).background as GradientDrawable
        bg.setColor(tintColor)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.btn_backup -> BackupUtils.backup(object : BackupUtils.BackupListener {
                override fun onStartBackup() {
                    // The same loading dialog is reused across phases; each phase callback calls
                    // showLoadingDialog again with new text.
                    showLoadingDialog(loadStringRes(R.string.is_backuping_1))
                }

                override fun onSuccess() {
                    dismissLoadingDialog()
                    // Re-reads "last_backup_time" from MMKV so the label shows the value stored at
                    // that moment.
                    updateLastBackupTime()
                    showToast(R.string.backup_success)
                }

                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    showToast(msg)
                }

                override fun onStartBackupEmoji() {
                    L.d("backupProgress-->onStartBackupEmoji")
                    showLoadingDialog(loadStringRes(R.string.is_backuping_custom_emoji))
                }

                override fun onProgressDiary(totalCount: Int, hasBackupCount: Int) {
                    // Percentage is truncated, not rounded: 3 of 8 diaries gives 0.375 × 100 =
                    // 37.5, shown as 37%.
                    val tip = "${loadStringRes(R.string.diary_backup_progress)}:${((hasBackupCount.toFloat() / totalCount) * 100).toInt()}%"
                    L.d("backupProgress-->onProgressDiary: $tip")
                    showLoadingDialog(tip)
                }

                override fun onNeedUpdate() {
                    dismissLoadingDialog()
                    // Uses the clicked view's context captured from onClick, and titles the hint
                    // dialog with the backup failure text.
                    val dialog = RecoverHintDialog(v.context)
                    dialog.setTitle(loadStringRes(R.string.backup_failure))
                    dialog.show()
                }
            })

            R.id.btn_recover -> RecoverUtils.recover(object : RecoverUtils.RecoverListener {
                override fun onRecoverStart() {
                    showLoadingDialog(loadStringRes(R.string.is_recover_data))
                }

                // Unlike the backup path, the toast is shown before the loading dialog is
                // dismissed.
                override fun onSuccess() {
                    showToast(R.string.recover_success)
                    dismissLoadingDialog()
                }

                override fun onError(msg: String) {
                    showToast(msg)
                    dismissLoadingDialog()
                }

                override fun onIsNewest() {

                }

            })
        }

    }


}
