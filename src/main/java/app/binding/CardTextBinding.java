/*
 * Binds the text card item layout, exposing its frame root, an inner constraint layout, three text
 * views and a divider. bind finds each id in order, maps it to a field, and throws a
 * NullPointerException naming the first id whose lookup returned null. The inflate overloads only
 * create the view and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;

/**
 * 文本卡片项绑定，包含主文本、时间、次文本和分割线。
 */
public final class CardTextBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the passed view cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Bound from R.id.end_line.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Bound from R.id.string2, while titleText comes from R.id.string1 and timeText from
     * R.id.time.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order (title, subtitle, time, divider) does not follow field declaration order, so
     * positional calls must match these parameters, not the fields.
     */
    public CardTextBinding(@NonNull FrameLayout rootLayout, @NonNull ConstraintLayout constraintLayout,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forcing attach to false while still passing root lets root supply layout parameters; the
        // optional addView follows, so bind gets the layout's root view.
        View view = inflater.inflate(R.layout.layout_card_text, root, false);
        // root must be non-null when attachToRoot is true, or addView throws NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardTextBinding bind(@NonNull View view) {
        // id tracks the most recent lookup so the failure message names the id that returned null;
        // with time absent, the message names R.id.time.
        int id;
        id = R.id.card;
        // R.id.card resolves to the ConstraintLayout stored as constraintLayout.
        ConstraintLayout constraintLayout = ViewFinder.findView(view, id);
        if (constraintLayout != null) {
            id = R.id.string1;
            TextView titleText = ViewFinder.findView(view, id);
            if (titleText != null) {
                id = R.id.string2;
                TextView subtitleText = ViewFinder.findView(view, id);
                if (subtitleText != null) {
                    id = R.id.time;
                    TextView timeText = ViewFinder.findView(view, id);
                    if (timeText != null) {
                        id = R.id.end_line;
                        View divider = ViewFinder.findView(view, id);
                        if (divider != null) {
                            // Throws ClassCastException if the passed view is not a FrameLayout.
                            return new CardTextBinding((FrameLayout) view, constraintLayout, titleText,
                                    subtitleText, timeText, divider);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
