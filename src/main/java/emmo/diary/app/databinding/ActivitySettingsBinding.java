/*
 * Inflates the layout R.layout.activity_settings, or wraps an already inflated copy of it, and
 * keeps a typed reference to each view with an id that the screen needs. The two inflate methods
 * build the hierarchy and hand its root to bind. bind looks up each id in a fixed order and calls
 * the private constructor only when every lookup succeeds; otherwise it throws, naming the first
 * id it could not find. The resulting object holds no state beyond these final references, so any
 * change made through it acts directly on the shown views.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.HourMinutePickerView;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold06TextView;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.YearMonthPicker;

/**
 * Implements ViewBinding, so callers receive the layout root through getRoot. Instances exist only
 * through bind, because the constructor is private. Each field is final and set exactly once, so a
 * binding object always points at the one hierarchy it was built from. To bind another copy of the
 * layout, call inflate or bind again rather than reusing an existing object.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Held as a RelativeLayout because bind casts the view it is given to that type. It is private
     * and exposed only through getRoot, which is the view a caller adds to a window or passes to
     * setContentView.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field names are the layout ids turned into camel case: btn_back becomes btnBack, and
     * settings_ll_block_1 becomes settingsLlBlock1. Renaming an id in the layout therefore renames
     * the field, and every caller that uses it has to change too.
     */
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView imvCloseVipTip;

    /**
     * Found by id under the root like every other field, so it is a RelativeLayout inside the
     * hierarchy and a different object from rootView, even though both share the same type.
     */
    @NonNull
    public final RelativeLayout rlVipTip;

    @NonNull
    public final MediumBold08TextView settingsBtnEmailCopy;

    @NonNull
    public final MediumBold03TextView settingsBtnEmailGotIt;

    @NonNull
    public final ImageView settingsBtnExportMonthCancel;

    @NonNull
    public final ImageView settingsBtnExportMonthConfirm;

    @NonNull
    public final ImageView settingsBtnHintConfirm;

    @NonNull
    public final ImageView settingsBtnNoticeTimeCancel;

    @NonNull
    public final ImageView settingsBtnNoticeTimeConfirm;

    @NonNull
    public final MediumBold08TextView settingsBtnPwdModify;

    @NonNull
    public final ImageView settingsBtnVip;

    @NonNull
    public final MediumBold03TextView settingsBtnWxCopyCancel;

    @NonNull
    public final MediumBold08TextView settingsBtnWxCopyGo;

    /**
     * Refers to the very CheckBox instance that sits in the hierarchy, not a copy, so its checked
     * state and listeners act directly on the view that is on screen.
     */
    @NonNull
    public final CheckBox settingsCbNotification;

    @NonNull
    public final CheckBox settingsCbPwd;

    /**
     * The field type is fixed by this class, so the layout must declare settings_export_month_pick
     * as a view that can be assigned to YearMonthPicker. Otherwise the assignment in bind fails
     * with a ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final YearMonthPicker settingsExportMonthPick;

    /**
     * Its type comes from the rounded image view library that this class imports, so the layout
     * has to use that library's view for settings_img_avatar, or binding fails on the type.
     */
    @NonNull
    public final RoundedImageView settingsImgAvatar;

    @NonNull
    public final LinearLayout settingsLlAb;

    @NonNull
    public final LinearLayout settingsLlBackup;

    /**
     * The four block fields map ids settings_ll_block_1 to settings_ll_block_4 in turn, with the
     * digit kept at the end of the name, as in settingsLlBlock1.
     */
    @NonNull
    public final LinearLayout settingsLlBlock1;

    @NonNull
    public final LinearLayout settingsLlBlock2;

    @NonNull
    public final LinearLayout settingsLlBlock3;

    @NonNull
    public final LinearLayout settingsLlBlock4;

    @NonNull
    public final LinearLayout settingsLlChart;

    @NonNull
    public final LinearLayout settingsLlEmail;

    @NonNull
    public final LinearLayout settingsLlEmailBlock;

    @NonNull
    public final LinearLayout settingsLlEncourage;

    @NonNull
    public final LinearLayout settingsLlExport;

    @NonNull
    public final LinearLayout settingsLlExportMonth;

    @NonNull
    public final LinearLayout settingsLlExportMonthBlock;

    @NonNull
    public final LinearLayout settingsLlHint;

    @NonNull
    public final LinearLayout settingsLlHintBlock;

    @NonNull
    public final LinearLayout settingsLlInstagram;

    @NonNull
    public final LinearLayout settingsLlNoticeTime;

    @NonNull
    public final LinearLayout settingsLlNoticeTimeBlock;

    @NonNull
    public final LinearLayout settingsLlOther;

    @NonNull
    public final LinearLayout settingsLlPreference;

    @NonNull
    public final LinearLayout settingsLlTheme;

    @NonNull
    public final LinearLayout settingsLlUse;

    @NonNull
    public final LinearLayout settingsLlUser;

    @NonNull
    public final LinearLayout settingsLlWechat;

    @NonNull
    public final LinearLayout settingsLlWxCopy;

    @NonNull
    public final LinearLayout settingsLlWxCopyBlock;

    /**
     * Typed as the app's HourMinutePickerView. Only the reference is held here; nothing in this
     * class reads or sets the value that view shows.
     */
    @NonNull
    public final HourMinutePickerView settingsNoticeTimePick;

    @NonNull
    public final LinearLayout settingsRecommendCharge;

    @NonNull
    public final ScrollView settingsSvContent;

    @NonNull
    public final MediumBold06TextView settingsTvDiary;

    @NonNull
    public final MediumBold06TextView settingsTvDiaryCnt;

    @NonNull
    public final MediumBold08TextView settingsTvHintText;

    @NonNull
    public final MediumBold06TextView settingsTvMotto;

    @NonNull
    public final MediumBold08TextView settingsTvNoticeTime;

    @NonNull
    public final MediumBold13TextView settingsTvUsername;

    @NonNull
    public final MediumBold08TextView settingsTvVersion;

    @NonNull
    public final MediumBold06TextView settingsTvWord;

    @NonNull
    public final MediumBold06TextView settingsTvWordCnt;

    /**
     * Bound to theme_background, which comes last in bind's lookup order, so its absence is
     * reported only after every other id has been found.
     */
    @NonNull
    public final ThemeBackground themeBackground;

    /**
     * Takes one argument per field, in the order the fields are declared, and only stores them.
     * Because every lookup in bind ends with a null check, no argument reaching here is ever null,
     * which is what the NonNull markers on the parameters and fields promise.
     */
    private ActivitySettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
            @NonNull ImageView imvCloseVipTip, @NonNull RelativeLayout rlVipTip,
            @NonNull MediumBold08TextView settingsBtnEmailCopy,
            @NonNull MediumBold03TextView settingsBtnEmailGotIt,
            @NonNull ImageView settingsBtnExportMonthCancel,
            @NonNull ImageView settingsBtnExportMonthConfirm,
            @NonNull ImageView settingsBtnHintConfirm,
            @NonNull ImageView settingsBtnNoticeTimeCancel,
            @NonNull ImageView settingsBtnNoticeTimeConfirm,
            @NonNull MediumBold08TextView settingsBtnPwdModify, @NonNull ImageView settingsBtnVip,
            @NonNull MediumBold03TextView settingsBtnWxCopyCancel,
            @NonNull MediumBold08TextView settingsBtnWxCopyGo,
            @NonNull CheckBox settingsCbNotification, @NonNull CheckBox settingsCbPwd,
            @NonNull YearMonthPicker settingsExportMonthPick,
            @NonNull RoundedImageView settingsImgAvatar, @NonNull LinearLayout settingsLlAb,
            @NonNull LinearLayout settingsLlBackup, @NonNull LinearLayout settingsLlBlock1,
            @NonNull LinearLayout settingsLlBlock2, @NonNull LinearLayout settingsLlBlock3,
            @NonNull LinearLayout settingsLlBlock4, @NonNull LinearLayout settingsLlChart,
            @NonNull LinearLayout settingsLlEmail, @NonNull LinearLayout settingsLlEmailBlock,
            @NonNull LinearLayout settingsLlEncourage, @NonNull LinearLayout settingsLlExport,
            @NonNull LinearLayout settingsLlExportMonth,
            @NonNull LinearLayout settingsLlExportMonthBlock, @NonNull LinearLayout settingsLlHint,
            @NonNull LinearLayout settingsLlHintBlock, @NonNull LinearLayout settingsLlInstagram,
            @NonNull LinearLayout settingsLlNoticeTime,
            @NonNull LinearLayout settingsLlNoticeTimeBlock,
            @NonNull LinearLayout settingsLlOther, @NonNull LinearLayout settingsLlPreference,
            @NonNull LinearLayout settingsLlTheme, @NonNull LinearLayout settingsLlUse,
            @NonNull LinearLayout settingsLlUser, @NonNull LinearLayout settingsLlWechat,
            @NonNull LinearLayout settingsLlWxCopy, @NonNull LinearLayout settingsLlWxCopyBlock,
            @NonNull HourMinutePickerView settingsNoticeTimePick,
            @NonNull LinearLayout settingsRecommendCharge, @NonNull ScrollView settingsSvContent,
            @NonNull MediumBold06TextView settingsTvDiary,
            @NonNull MediumBold06TextView settingsTvDiaryCnt,
            @NonNull MediumBold08TextView settingsTvHintText,
            @NonNull MediumBold06TextView settingsTvMotto,
            @NonNull MediumBold08TextView settingsTvNoticeTime,
            @NonNull MediumBold13TextView settingsTvUsername,
            @NonNull MediumBold08TextView settingsTvVersion,
            @NonNull MediumBold06TextView settingsTvWord,
            @NonNull MediumBold06TextView settingsTvWordCnt,
            @NonNull ThemeBackground themeBackground) {
        // These are plain stores in which no field reads another, so their order has no effect.
        // Adding a view means adding a field, a parameter, a store here and a lookup in bind.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.imvCloseVipTip = imvCloseVipTip;
        this.rlVipTip = rlVipTip;
        this.settingsBtnEmailCopy = settingsBtnEmailCopy;
        this.settingsBtnEmailGotIt = settingsBtnEmailGotIt;
        this.settingsBtnExportMonthCancel = settingsBtnExportMonthCancel;
        this.settingsBtnExportMonthConfirm = settingsBtnExportMonthConfirm;
        this.settingsBtnHintConfirm = settingsBtnHintConfirm;
        this.settingsBtnNoticeTimeCancel = settingsBtnNoticeTimeCancel;
        this.settingsBtnNoticeTimeConfirm = settingsBtnNoticeTimeConfirm;
        this.settingsBtnPwdModify = settingsBtnPwdModify;
        this.settingsBtnVip = settingsBtnVip;
        this.settingsBtnWxCopyCancel = settingsBtnWxCopyCancel;
        this.settingsBtnWxCopyGo = settingsBtnWxCopyGo;
        this.settingsCbNotification = settingsCbNotification;
        this.settingsCbPwd = settingsCbPwd;
        this.settingsExportMonthPick = settingsExportMonthPick;
        this.settingsImgAvatar = settingsImgAvatar;
        this.settingsLlAb = settingsLlAb;
        this.settingsLlBackup = settingsLlBackup;
        this.settingsLlBlock1 = settingsLlBlock1;
        this.settingsLlBlock2 = settingsLlBlock2;
        this.settingsLlBlock3 = settingsLlBlock3;
        this.settingsLlBlock4 = settingsLlBlock4;
        this.settingsLlChart = settingsLlChart;
        this.settingsLlEmail = settingsLlEmail;
        this.settingsLlEmailBlock = settingsLlEmailBlock;
        this.settingsLlEncourage = settingsLlEncourage;
        this.settingsLlExport = settingsLlExport;
        this.settingsLlExportMonth = settingsLlExportMonth;
        this.settingsLlExportMonthBlock = settingsLlExportMonthBlock;
        this.settingsLlHint = settingsLlHint;
        this.settingsLlHintBlock = settingsLlHintBlock;
        this.settingsLlInstagram = settingsLlInstagram;
        this.settingsLlNoticeTime = settingsLlNoticeTime;
        this.settingsLlNoticeTimeBlock = settingsLlNoticeTimeBlock;
        this.settingsLlOther = settingsLlOther;
        this.settingsLlPreference = settingsLlPreference;
        this.settingsLlTheme = settingsLlTheme;
        this.settingsLlUse = settingsLlUse;
        this.settingsLlUser = settingsLlUser;
        this.settingsLlWechat = settingsLlWechat;
        this.settingsLlWxCopy = settingsLlWxCopy;
        this.settingsLlWxCopyBlock = settingsLlWxCopyBlock;
        this.settingsNoticeTimePick = settingsNoticeTimePick;
        this.settingsRecommendCharge = settingsRecommendCharge;
        this.settingsSvContent = settingsSvContent;
        this.settingsTvDiary = settingsTvDiary;
        this.settingsTvDiaryCnt = settingsTvDiaryCnt;
        this.settingsTvHintText = settingsTvHintText;
        this.settingsTvMotto = settingsTvMotto;
        this.settingsTvNoticeTime = settingsTvNoticeTime;
        this.settingsTvUsername = settingsTvUsername;
        this.settingsTvVersion = settingsTvVersion;
        this.settingsTvWord = settingsTvWord;
        this.settingsTvWordCnt = settingsTvWordCnt;
        this.themeBackground = themeBackground;
    }

    /**
     * Returns the same RelativeLayout that bind received, without any further lookup, so it is
     * cheap to call repeatedly and the result never changes for a given binding.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching. Without a parent, the
     * inflater does not turn the root's layout_ width and height attributes into LayoutParams, so
     * whoever adds the root later supplies those params, as setContentView does.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent, because parent.addView is then called
     * on it. With a parent and attachToParent set to false, the root gets LayoutParams from the
     * parent but is not added, and the caller adds it later.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching is wanted. With true, LayoutInflater
        // returns the parent rather than the layout's root, and bind would then cast the parent
        // and search the wrong tree.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // Attaching is done here by hand, after inflation, so that root keeps pointing at the
        // layout's own RelativeLayout while the parent still ends up holding it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every path goes through bind, so a binding made by inflate checks the ids exactly as one
        // made from an existing view does.
        return bind(root);
    }

    /**
     * rootView must be the root of an activity_settings hierarchy, whether inflated here or
     * elsewhere. The method returns a fully populated binding or throws; it never returns null and
     * never gives back a partly filled object.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The label missingId and the String missingId below can share a name because Java keeps
        // labels and variables in separate namespaces. Code after the block runs only through a
        // break, since the block itself ends with a return.
        missingId: {
            // id is reassigned just before each lookup, so at any break it still holds the id that
            // failed. The lookups run in id order, from btn_back to theme_background, which
            // decides which id is reported when several are missing. For example, with both
            // settings_cb_pwd and theme_background absent, the message names settings_cb_pwd.
            id = R.id.btn_back;
            // ViewBindings.findChildViewById searches the children of rootView and their subtrees,
            // not rootView itself, and returns null when nothing matches. Its result type is
            // inferred from the variable, so a view of another class with this id throws
            // ClassCastException here.
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            // A null result stops the whole bind at the first gap, and the remaining lookups are
            // skipped, so the later local variables are never used in that case.
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.imv_close_vip_tip;
            ImageView imvCloseVipTip = ViewBindings.findChildViewById(rootView, id);
            if (imvCloseVipTip == null) {
                break missingId;
            }

            id = R.id.rl_vip_tip;
            RelativeLayout rlVipTip = ViewBindings.findChildViewById(rootView, id);
            if (rlVipTip == null) {
                break missingId;
            }

            id = R.id.settings_btn_email_copy;
            // The local's declared class is the only type check: a plain TextView under
            // settings_btn_email_copy would make this assignment fail instead of reaching the null
            // check.
            MediumBold08TextView settingsBtnEmailCopy = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnEmailCopy == null) {
                break missingId;
            }

            id = R.id.settings_btn_email_got_it;
            MediumBold03TextView settingsBtnEmailGotIt = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnEmailGotIt == null) {
                break missingId;
            }

            id = R.id.settings_btn_export_month_cancel;
            ImageView settingsBtnExportMonthCancel = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnExportMonthCancel == null) {
                break missingId;
            }

            id = R.id.settings_btn_export_month_confirm;
            ImageView settingsBtnExportMonthConfirm = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnExportMonthConfirm == null) {
                break missingId;
            }

            id = R.id.settings_btn_hint_confirm;
            ImageView settingsBtnHintConfirm = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnHintConfirm == null) {
                break missingId;
            }

            id = R.id.settings_btn_notice_time_cancel;
            ImageView settingsBtnNoticeTimeCancel = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnNoticeTimeCancel == null) {
                break missingId;
            }

            id = R.id.settings_btn_notice_time_confirm;
            ImageView settingsBtnNoticeTimeConfirm = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnNoticeTimeConfirm == null) {
                break missingId;
            }

            id = R.id.settings_btn_pwd_modify;
            MediumBold08TextView settingsBtnPwdModify = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnPwdModify == null) {
                break missingId;
            }

            id = R.id.settings_btn_vip;
            ImageView settingsBtnVip = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnVip == null) {
                break missingId;
            }

            id = R.id.settings_btn_wx_copy_cancel;
            MediumBold03TextView settingsBtnWxCopyCancel = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnWxCopyCancel == null) {
                break missingId;
            }

            id = R.id.settings_btn_wx_copy_go;
            MediumBold08TextView settingsBtnWxCopyGo = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtnWxCopyGo == null) {
                break missingId;
            }

            id = R.id.settings_cb_notification;
            CheckBox settingsCbNotification = ViewBindings.findChildViewById(rootView, id);
            if (settingsCbNotification == null) {
                break missingId;
            }

            id = R.id.settings_cb_pwd;
            CheckBox settingsCbPwd = ViewBindings.findChildViewById(rootView, id);
            if (settingsCbPwd == null) {
                break missingId;
            }

            id = R.id.settings_export_month_pick;
            YearMonthPicker settingsExportMonthPick = ViewBindings.findChildViewById(rootView, id);
            if (settingsExportMonthPick == null) {
                break missingId;
            }

            id = R.id.settings_img_avatar;
            RoundedImageView settingsImgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (settingsImgAvatar == null) {
                break missingId;
            }

            id = R.id.settings_ll_ab;
            LinearLayout settingsLlAb = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlAb == null) {
                break missingId;
            }

            id = R.id.settings_ll_backup;
            LinearLayout settingsLlBackup = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlBackup == null) {
                break missingId;
            }

            id = R.id.settings_ll_block_1;
            LinearLayout settingsLlBlock1 = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlBlock1 == null) {
                break missingId;
            }

            id = R.id.settings_ll_block_2;
            LinearLayout settingsLlBlock2 = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlBlock2 == null) {
                break missingId;
            }

            id = R.id.settings_ll_block_3;
            LinearLayout settingsLlBlock3 = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlBlock3 == null) {
                break missingId;
            }

            id = R.id.settings_ll_block_4;
            LinearLayout settingsLlBlock4 = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlBlock4 == null) {
                break missingId;
            }

            id = R.id.settings_ll_chart;
            LinearLayout settingsLlChart = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlChart == null) {
                break missingId;
            }

            id = R.id.settings_ll_email;
            LinearLayout settingsLlEmail = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlEmail == null) {
                break missingId;
            }

            id = R.id.settings_ll_email_block;
            LinearLayout settingsLlEmailBlock = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlEmailBlock == null) {
                break missingId;
            }

            id = R.id.settings_ll_encourage;
            LinearLayout settingsLlEncourage = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlEncourage == null) {
                break missingId;
            }

            id = R.id.settings_ll_export;
            LinearLayout settingsLlExport = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlExport == null) {
                break missingId;
            }

            id = R.id.settings_ll_export_month;
            LinearLayout settingsLlExportMonth = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlExportMonth == null) {
                break missingId;
            }

            id = R.id.settings_ll_export_month_block;
            LinearLayout settingsLlExportMonthBlock = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlExportMonthBlock == null) {
                break missingId;
            }

            id = R.id.settings_ll_hint;
            LinearLayout settingsLlHint = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlHint == null) {
                break missingId;
            }

            id = R.id.settings_ll_hint_block;
            LinearLayout settingsLlHintBlock = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlHintBlock == null) {
                break missingId;
            }

            id = R.id.settings_ll_instagram;
            LinearLayout settingsLlInstagram = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlInstagram == null) {
                break missingId;
            }

            id = R.id.settings_ll_notice_time;
            LinearLayout settingsLlNoticeTime = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlNoticeTime == null) {
                break missingId;
            }

            id = R.id.settings_ll_notice_time_block;
            LinearLayout settingsLlNoticeTimeBlock = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlNoticeTimeBlock == null) {
                break missingId;
            }

            id = R.id.settings_ll_other;
            LinearLayout settingsLlOther = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlOther == null) {
                break missingId;
            }

            id = R.id.settings_ll_preference;
            LinearLayout settingsLlPreference = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlPreference == null) {
                break missingId;
            }

            id = R.id.settings_ll_theme;
            LinearLayout settingsLlTheme = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlTheme == null) {
                break missingId;
            }

            id = R.id.settings_ll_use;
            LinearLayout settingsLlUse = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlUse == null) {
                break missingId;
            }

            id = R.id.settings_ll_user;
            LinearLayout settingsLlUser = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlUser == null) {
                break missingId;
            }

            id = R.id.settings_ll_wechat;
            LinearLayout settingsLlWechat = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlWechat == null) {
                break missingId;
            }

            id = R.id.settings_ll_wx_copy;
            LinearLayout settingsLlWxCopy = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlWxCopy == null) {
                break missingId;
            }

            id = R.id.settings_ll_wx_copy_block;
            LinearLayout settingsLlWxCopyBlock = ViewBindings.findChildViewById(rootView, id);
            if (settingsLlWxCopyBlock == null) {
                break missingId;
            }

            id = R.id.settings_notice_time_pick;
            HourMinutePickerView settingsNoticeTimePick = ViewBindings.findChildViewById(rootView, id);
            if (settingsNoticeTimePick == null) {
                break missingId;
            }

            // settings_recommend_charge is looked up like the rest, and its field name
            // settingsRecommendCharge follows the same camel-case rule even though it does not
            // share the _ll_ or _tv_ pattern of its neighbours.
            id = R.id.settings_recommend_charge;
            LinearLayout settingsRecommendCharge = ViewBindings.findChildViewById(rootView, id);
            if (settingsRecommendCharge == null) {
                break missingId;
            }

            id = R.id.settings_sv_content;
            ScrollView settingsSvContent = ViewBindings.findChildViewById(rootView, id);
            if (settingsSvContent == null) {
                break missingId;
            }

            id = R.id.settings_tv_diary;
            MediumBold06TextView settingsTvDiary = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvDiary == null) {
                break missingId;
            }

            id = R.id.settings_tv_diary_cnt;
            MediumBold06TextView settingsTvDiaryCnt = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvDiaryCnt == null) {
                break missingId;
            }

            id = R.id.settings_tv_hint_text;
            MediumBold08TextView settingsTvHintText = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvHintText == null) {
                break missingId;
            }

            id = R.id.settings_tv_motto;
            MediumBold06TextView settingsTvMotto = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvMotto == null) {
                break missingId;
            }

            id = R.id.settings_tv_notice_time;
            MediumBold08TextView settingsTvNoticeTime = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvNoticeTime == null) {
                break missingId;
            }

            id = R.id.settings_tv_username;
            MediumBold13TextView settingsTvUsername = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvUsername == null) {
                break missingId;
            }

            id = R.id.settings_tv_version;
            MediumBold08TextView settingsTvVersion = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvVersion == null) {
                break missingId;
            }

            id = R.id.settings_tv_word;
            MediumBold06TextView settingsTvWord = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvWord == null) {
                break missingId;
            }

            id = R.id.settings_tv_word_cnt;
            MediumBold06TextView settingsTvWordCnt = ViewBindings.findChildViewById(rootView, id);
            if (settingsTvWordCnt == null) {
                break missingId;
            }

            // This is the last required lookup. Once it passes, every local holds a non-null view,
            // which is the precondition for the constructor call below.
            id = R.id.theme_background;
            ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
            if (themeBackground == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout only here, after all lookups have succeeded. If a
            // root of another type is passed, the method fails with ClassCastException at this
            // point rather than with the missing-view message.
            return new ActivitySettingsBinding((RelativeLayout) rootView, btnBack, imvCloseVipTip,
                    rlVipTip, settingsBtnEmailCopy, settingsBtnEmailGotIt,
                    settingsBtnExportMonthCancel, settingsBtnExportMonthConfirm,
                    settingsBtnHintConfirm, settingsBtnNoticeTimeCancel,
                    settingsBtnNoticeTimeConfirm, settingsBtnPwdModify, settingsBtnVip,
                    settingsBtnWxCopyCancel, settingsBtnWxCopyGo, settingsCbNotification,
                    settingsCbPwd, settingsExportMonthPick, settingsImgAvatar, settingsLlAb,
                    settingsLlBackup, settingsLlBlock1, settingsLlBlock2, settingsLlBlock3,
                    settingsLlBlock4, settingsLlChart, settingsLlEmail, settingsLlEmailBlock,
                    settingsLlEncourage, settingsLlExport, settingsLlExportMonth,
                    settingsLlExportMonthBlock, settingsLlHint, settingsLlHintBlock,
                    settingsLlInstagram, settingsLlNoticeTime, settingsLlNoticeTimeBlock,
                    settingsLlOther, settingsLlPreference, settingsLlTheme, settingsLlUse,
                    settingsLlUser, settingsLlWechat, settingsLlWxCopy, settingsLlWxCopyBlock,
                    settingsNoticeTimePick, settingsRecommendCharge, settingsSvContent,
                    settingsTvDiary, settingsTvDiaryCnt, settingsTvHintText, settingsTvMotto,
                    settingsTvNoticeTime, settingsTvUsername, settingsTvVersion, settingsTvWord,
                    settingsTvWordCnt, themeBackground);
        }
        // Reached only through a break, with id holding the first id not found. getResourceName
        // turns the number into its package:id/name form, so the message shows a readable name
        // such as the settings_cb_pwd entry instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as a NullPointerException carrying the id name. Callers
        // therefore never see a binding with null fields, and a layout that lacks an id fails as
        // soon as bind or inflate is called.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
