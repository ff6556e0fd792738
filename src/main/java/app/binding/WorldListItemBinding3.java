/*
 * Binds the world_list_item3 layout, a ConstraintLayout root, to twelve children: five ImageViews,
 * a WorldListAvatarView, a FrameLayout and five EmmoTextViews. bind resolves them in a fixed
 * order, stops at the first null lookup and reports its resource name. The inflate overloads build
 * the tree before calling bind. Field names do not follow id names, so the id behind each field is
 * set only by its lookup in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.WorldListAvatarView;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class WorldListItemBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final WorldListAvatarView avatarView;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final EmmoTextView textOne;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final EmmoTextView textTwo;

    @NonNull
    public final EmmoTextView textFive;

    @NonNull
    public final EmmoTextView textFour;

    @NonNull
    public final EmmoTextView textThree;

    /**
     * The parameter order matches the field order, not the lookup order in bind; anyone calling
     * this directly must follow the parameter list.
     */
    public WorldListItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView imageFour,
            @NonNull WorldListAvatarView avatarView, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull ImageView avatarImage, @NonNull EmmoTextView textOne,
            @NonNull FrameLayout frame, @NonNull EmmoTextView textTwo,
            @NonNull EmmoTextView textFive, @NonNull EmmoTextView textFour,
            @NonNull EmmoTextView textThree) {
        this.rootView = rootView;
        this.imageFour = imageFour;
        this.avatarView = avatarView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.avatarImage = avatarImage;
        this.textOne = textOne;
        this.frame = frame;
        this.textTwo = textTwo;
        this.textFive = textFive;
        this.textFour = textFour;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldListItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldListItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; the root is added below when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.world_list_item3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldListItemBinding3 bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the message after a break always names the
        // view the walk stopped on.
        int id;
        missingId: {
            id = R.id.image_view_view_83;
            ImageView imageFour = (ImageView) ViewFinder.findChildView(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            id = R.id.image_view_view_9;
            // The id reads as an image view, but the result is cast to WorldListAvatarView, so a
            // plain ImageView under this id raises ClassCastException.
            WorldListAvatarView avatarView = (WorldListAvatarView) ViewFinder.findChildView(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.image_view_view_85;
            ImageView imageOne = (ImageView) ViewFinder.findChildView(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.share_icon;
            // imageTwo is filled from R.id.share_icon, not from one of the image_view_view_NN ids.
            ImageView imageTwo = (ImageView) ViewFinder.findChildView(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.image_view_view_15;
            ImageView imageThree = (ImageView) ViewFinder.findChildView(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.image_view_view_86;
            // avatarImage is a plain ImageView, separate from avatarView above, and is filled from
            // image_view_view_86.
            ImageView avatarImage = (ImageView) ViewFinder.findChildView(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.emmo_text_view_view_62;
            EmmoTextView textOne = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.second_frame_layout;
            FrameLayout frame = (FrameLayout) ViewFinder.findChildView(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.text_view_view_11;
            // Cast to EmmoTextView even though the id reads text_view_view_11, so that view must
            // be an EmmoTextView.
            EmmoTextView textTwo = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.text_three;
            // textFive is filled from R.id.text_three, and textThree below from
            // emmo_text_view_view_8, so match fields to ids here rather than by their names.
            EmmoTextView textFive = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.emmo_text_view_view_17;
            EmmoTextView textFour = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.emmo_text_view_view_8;
            EmmoTextView textThree = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            // The ConstraintLayout cast on the root comes after all twelve lookups, so it fails
            // with ClassCastException only when every child was found.
            return new WorldListItemBinding3((ConstraintLayout) rootView, imageFour, avatarView,
                    imageOne, imageTwo, imageThree, avatarImage, textOne, frame, textTwo,
                    textFive, textFour, textThree);
        }
        // Example: if imageFour and avatarView are found but image_view_view_85 is not, id holds
        // R.id.image_view_view_85 and none of the later nine lookups run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
