/*
 * Wraps the card layout, keeping its root, a content container and a nested MarqueeBinding built
 * from one of its children. bind checks six ids in order and builds the nested binding as soon as
 * the marquee view is found. It returns the binding only if the remaining checks also pass;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;

/**
 * 卡片布局绑定，包含内嵌的跑马灯绑定和内容容器。
 */
public final class CardLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    /**
     * Created by MarqueeBinding.bind on the child found under R.id.marquee, so its views belong to
     * the same tree as this binding's root.
     */
    @NonNull
    public final MarqueeBinding innerBinding;

    /**
     * Argument order differs from field order: the nested binding comes before the container.
     */
    public CardLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull MarqueeBinding innerBinding,
            @NonNull FrameLayout container) {
        this.rootLayout = rootLayout;
        this.innerBinding = innerBinding;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The parent only contributes layout parameters here; attaching happens afterwards, so
        // bind gets the layout's root.
        View view = inflater.inflate(R.layout.layout_card, root, false);
        if (attachToRoot) {
            // Throws NullPointerException if attachToRoot is true and root is null.
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardLayoutBinding bind(@NonNull View view) {
        int id;
        id = R.id.app_info_card;
        // The card, icon, summary and app name views are required, but bind only checks that they
        // are present and stores none of them.
        CardView card = ViewFinder.findView(view, id);
        if (card != null) {
            id = R.id.app_icon;
            ImageView icon = ViewFinder.findView(view, id);
            if (icon != null) {
                id = R.id.marquee;
                View marqueeView = ViewFinder.findView(view, id);
                if (marqueeView != null) {
                    // Runs before card_summary, card_container and app_name are checked. Any
                    // exception from the nested bind therefore leaves this method first, and no
                    // missing-view message is produced for those later ids.
                    MarqueeBinding marquee = MarqueeBinding.bind(marqueeView);
                    id = R.id.card_summary;
                    if (ViewFinder.findView(view, id) != null) {
                        id = R.id.card_container;
                        FrameLayout container = ViewFinder.findView(view, id);
                        if (container != null) {
                            id = R.id.app_name;
                            if (ViewFinder.findView(view, id) != null) {
                                // Requires the passed view to be a RelativeLayout, else
                                // ClassCastException.
                                return new CardLayoutBinding((RelativeLayout) view, marquee, container);
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that failed, e.g. R.id.card_container when only the container
        // is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
