package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeShadowLayout;

/**
 * Views of R.layout.item_comment_row, one comment in a list: avatar, name, reply target, text and
 * the like and menu actions.
 */
public final class CommentRowBinding implements ViewBinding {
    public final LinearLayout root;

    public final FrameLayout frame;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final View divider;

    public final LinearLayout infoLayout;

    public final ThemeShadowLayout shadowLayout;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    public final TextView textSeven;

    public CommentRowBinding(LinearLayout root, FrameLayout frame, ImageView imageOne, ImageView imageTwo,
            ImageView imageThree, View divider, LinearLayout infoLayout, ThemeShadowLayout shadowLayout,
            TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive,
            TextView textSix, TextView textSeven) {
        this.root = root;
        this.frame = frame;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.divider = divider;
        this.infoLayout = infoLayout;
        this.shadowLayout = shadowLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
    }

    public static CommentRowBinding bind(View view) {
        int[] ids = {R.id.comment_frame, R.id.comment_avatar, R.id.comment_same_mark, R.id.comment_vip_badge,
                R.id.comment_divider, R.id.comment_reply_layout, R.id.comment_card, R.id.comment_content,
                R.id.comment_location, R.id.comment_like, R.id.comment_menu, R.id.comment_reply_name,
                R.id.comment_time, R.id.comment_name};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findView(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new CommentRowBinding((LinearLayout) view, (FrameLayout) views[0], (ImageView) views[1],
                (ImageView) views[2], (ImageView) views[3], views[4], (LinearLayout) views[5],
                (ThemeShadowLayout) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9],
                (TextView) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13]);
    }

    public static CommentRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CommentRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_comment_row, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
