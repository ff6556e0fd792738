/*
 * Holds typed references to the views of the activity_vip layout, so callers read fields instead
 * of repeating id lookups. An instance comes from inflate, which builds the layout and hands its
 * root to bind, or from bind on a root that is already inflated. bind resolves all twelve child
 * views before the constructor runs, so each public field is set once and is never null
 * afterwards.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.dialog.BeautyContentDialog;
import emmo.diary.app.dialog.PayDialog;
import emmo.diary.app.view.MediumBold06TextView;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.ThemeBackground;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class ActivityVipBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it is private and is reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * Although typed as a dialog, this is a view inside the layout, found by dv_confirm_pay with
     * the same lookup as the other fields.
     */
    @NonNull
    public final BeautyContentDialog dvConfirmPay;

    @NonNull
    public final PayDialog dvPay;

    @NonNull
    public final ImageView imvVipHeader;

    @NonNull
    public final KonfettiView kftView;

    @NonNull
    public final ThemeBackground themeBackground;

    @NonNull
    public final MediumBold06TextView tvProProtocol;

    @NonNull
    public final MediumBold13TextView tvRestore;

    @NonNull
    public final MediumBold13TextView tvVipState;

    @NonNull
    public final MediumBold08TextView vipBtnBuy;

    @NonNull
    public final LinearLayout vipLlAb;

    @NonNull
    public final ScrollView vipSvContent;

    /**
     * Only bind calls this, after it has confirmed that every argument was found; the constructor
     * itself checks nothing.
     */
    private ActivityVipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
            @NonNull BeautyContentDialog dvConfirmPay, @NonNull PayDialog dvPay,
            @NonNull ImageView imvVipHeader, @NonNull KonfettiView kftView,
            @NonNull ThemeBackground themeBackground, @NonNull MediumBold06TextView tvProProtocol,
            @NonNull MediumBold13TextView tvRestore, @NonNull MediumBold13TextView tvVipState,
            @NonNull MediumBold08TextView vipBtnBuy, @NonNull LinearLayout vipLlAb,
            @NonNull ScrollView vipSvContent) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.dvConfirmPay = dvConfirmPay;
        this.dvPay = dvPay;
        this.imvVipHeader = imvVipHeader;
        this.kftView = kftView;
        this.themeBackground = themeBackground;
        this.tvProProtocol = tvProProtocol;
        this.tvRestore = tvRestore;
        this.tvVipState = tvVipState;
        this.vipBtnBuy = vipBtnBuy;
        this.vipLlAb = vipLlAb;
        this.vipSvContent = vipSvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater uses parent only to build layout params for the
        // root and returns the root itself. Attaching happens below, so bind always receives the
        // layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // break missingId leaves the block while id still holds the id just looked up, so the code
        // after the block knows which view failed.
        missingId: {
            // The order of these lookups decides which id is reported when several views are
            // missing at once.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.dv_confirm_pay;
            BeautyContentDialog dvConfirmPay = ViewBindings.findChildViewById(rootView, id);
            if (dvConfirmPay == null) {
                break missingId;
            }

            id = R.id.dv_pay;
            PayDialog dvPay = ViewBindings.findChildViewById(rootView, id);
            if (dvPay == null) {
                break missingId;
            }

            id = R.id.imv_vip_header;
            ImageView imvVipHeader = ViewBindings.findChildViewById(rootView, id);
            if (imvVipHeader == null) {
                break missingId;
            }

            id = R.id.kftView;
            KonfettiView kftView = ViewBindings.findChildViewById(rootView, id);
            if (kftView == null) {
                break missingId;
            }

            id = R.id.theme_background;
            ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
            if (themeBackground == null) {
                break missingId;
            }

            id = R.id.tv_pro_protocol;
            MediumBold06TextView tvProProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvProProtocol == null) {
                break missingId;
            }

            id = R.id.tv_restore;
            MediumBold13TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvRestore == null) {
                break missingId;
            }

            id = R.id.tv_vip_state;
            MediumBold13TextView tvVipState = ViewBindings.findChildViewById(rootView, id);
            if (tvVipState == null) {
                break missingId;
            }

            id = R.id.vip_btn_buy;
            MediumBold08TextView vipBtnBuy = ViewBindings.findChildViewById(rootView, id);
            if (vipBtnBuy == null) {
                break missingId;
            }

            id = R.id.vip_ll_ab;
            LinearLayout vipLlAb = ViewBindings.findChildViewById(rootView, id);
            if (vipLlAb == null) {
                break missingId;
            }

            id = R.id.vip_sv_content;
            ScrollView vipSvContent = ViewBindings.findChildViewById(rootView, id);
            if (vipSvContent == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ActivityVipBinding((RelativeLayout) rootView, btnBack, dvConfirmPay, dvPay,
                    imvVipHeader, kftView, themeBackground, tvProProtocol, tvRestore, tvVipState,
                    vipBtnBuy, vipLlAb, vipSvContent);
        }
        // getResourceName turns the int id into a readable package:type/entry name. For example,
        // if btn_back and dv_confirm_pay are found but dv_pay is not, the message ends with the
        // id/dv_pay name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
