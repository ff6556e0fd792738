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

/**
 * Typed references for one world list item. It is a ConstraintLayout with an avatar, an art image,
 * four icons and several text views.
 */
public final class WorldListItemBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView artImage;

    @NonNull
    public final WorldListAvatarView avatar;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final EmmoTextView artDistance;

    @NonNull
    public final FrameLayout artRight;

    @NonNull
    public final EmmoTextView text;

    @NonNull
    public final EmmoTextView textDistance;

    @NonNull
    public final EmmoTextView textTime;

    @NonNull
    public final EmmoTextView typeName;

    /**
     * All thirteen views are passed by position. Same-typed neighbours, such as the four icons or
     * the EmmoTextViews, can be swapped without a compile error.
     */
    public WorldListItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView artImage,
            @NonNull WorldListAvatarView avatar, @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
            @NonNull ImageView fourthIcon, @NonNull EmmoTextView artDistance,
            @NonNull FrameLayout artRight, @NonNull EmmoTextView text,
            @NonNull EmmoTextView textDistance, @NonNull EmmoTextView textTime,
            @NonNull EmmoTextView typeName) {
        this.rootView = rootView;
        this.artImage = artImage;
        this.avatar = avatar;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.artDistance = artDistance;
        this.artRight = artRight;
        this.text = text;
        this.textDistance = textDistance;
        this.textTime = textTime;
        this.typeName = typeName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldListItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the item root's layout params are not resolved. For list items, use
        // the three-argument form with the list as parent and attachToParent false; RecyclerView
        // adds the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldListItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the item root. Attaching follows only when asked
        // for.
        View root = inflater.inflate(2131559336, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldListItemBinding3 bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order listed and id is updated before each one, so the thrown message
        // names the first absent view.
        missingId: {
            id = 2131362002;
            ImageView artImage = (ImageView) ViewFinder.findChildView(rootView, id);
            if (artImage == null) {
                break missingId;
            }

            id = 2131362769;
            WorldListAvatarView avatar = (WorldListAvatarView) ViewFinder.findChildView(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131362789;
            ImageView firstIcon = (ImageView) ViewFinder.findChildView(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = 2131362805;
            ImageView secondIcon = (ImageView) ViewFinder.findChildView(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = 2131362848;
            ImageView thirdIcon = (ImageView) ViewFinder.findChildView(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = 2131362850;
            ImageView fourthIcon = (ImageView) ViewFinder.findChildView(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = 2131363069;
            EmmoTextView artDistance = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (artDistance == null) {
                break missingId;
            }

            id = 2131363352;
            FrameLayout artRight = (FrameLayout) ViewFinder.findChildView(rootView, id);
            if (artRight == null) {
                break missingId;
            }

            id = 2131363976;
            EmmoTextView text = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = 2131364067;
            EmmoTextView textDistance = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (textDistance == null) {
                break missingId;
            }

            id = 2131364150;
            EmmoTextView textTime = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = 2131364158;
            EmmoTextView typeName = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (typeName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Otherwise a ClassCastException is raised, but
            // only after all twelve children are found.
            return new WorldListItemBinding3((ConstraintLayout) rootView, artImage, avatar,
                    firstIcon, secondIcon, thirdIcon, fourthIcon, artDistance, artRight, text,
                    textDistance, textTime, typeName);
        }
        // Only reached through break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
