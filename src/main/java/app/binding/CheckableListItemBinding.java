/*
 * Binds the checkable_list_item layout, whose root is a LinearLayout holding two LinearLayout
 * buttons, an AppCompatCheckBox, an ImageView and two price texts. bind checks eight ids in a
 * fixed order, ends at the first one not found, and builds the holder only when every one is
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class CheckableListItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout btnCrystal;

    public final LinearLayout btnGem;

    public final AppCompatCheckBox cbSkipAnimation;

    /**
     * Found under R.id.iv_pro, the same id BackgroundContentBinding reads its firstImage from;
     * each bind searches from the root it is handed.
     */
    public final ImageView btnClose;

    public final TextView tvCrystalPrice;

    public final TextView tvGemPrice;

    public CheckableListItemBinding(LinearLayout rootView, LinearLayout btnCrystal,
                                    LinearLayout btnGem, AppCompatCheckBox cbSkipAnimation,
                                    ImageView btnClose, TextView tvCrystalPrice, TextView tvGemPrice) {
        this.rootView = rootView;
        this.btnCrystal = btnCrystal;
        this.btnGem = btnGem;
        this.cbSkipAnimation = cbSkipAnimation;
        this.btnClose = btnClose;
        this.tvCrystalPrice = tvCrystalPrice;
        this.tvGemPrice = tvGemPrice;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckableListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckableListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated with attachToRoot false so the item's own root comes back, given the parent's
        // layout params when a parent is passed; addView then attaches it only on request, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.checkable_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckableListItemBinding bind(View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit: break leaves id at the id that
        // failed, and the code after the block turns it into a resource name for the exception.
        missingId: {
            id = R.id.linear_layout_view_5;
            LinearLayout btnCrystal = ViewFinder.findView(rootView, id);
            if (btnCrystal == null) {
                break missingId;
            }
            id = R.id.linear_layout_view_6;
            LinearLayout btnGem = ViewFinder.findView(rootView, id);
            if (btnGem == null) {
                break missingId;
            }
            id = R.id.app_compat_check_box_view;
            AppCompatCheckBox cbSkipAnimation = ViewFinder.findView(rootView, id);
            if (cbSkipAnimation == null) {
                break missingId;
            }
            id = R.id.iv_pro;
            ImageView btnClose = ViewFinder.findView(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.text_view_view_12;
            TextView tvCrystalPrice = ViewFinder.findView(rootView, id);
            if (tvCrystalPrice == null) {
                break missingId;
            }
            id = R.id.text_view_view_13;
            TextView tvGemPrice = ViewFinder.findView(rootView, id);
            if (tvGemPrice == null) {
                break missingId;
            }

            // The last two ids are also required: if either is absent, bind throws even though the
            // six views before them were found.
            id = R.id.text_view_view_14;
            TextView infoText = ViewFinder.findView(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            id = R.id.text_view_view;
            TextView trailingText = ViewFinder.findView(rootView, id);
            if (trailingText == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a different root class fails here with
            // ClassCastException after the eight lookups pass.
            return new CheckableListItemBinding((LinearLayout) rootView, btnCrystal,
                                                btnGem, cbSkipAnimation, btnClose, tvCrystalPrice,
                                                tvGemPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
