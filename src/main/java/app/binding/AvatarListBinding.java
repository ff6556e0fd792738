/*
 * Inflates or wraps the avatar-list layout and exposes five of its views as final fields. Both
 * inflate overloads create the view and pass it to bind, and callers may also call bind directly
 * on a view they already hold. bind looks up eight ids in a fixed order and builds the binding
 * only after all of them succeed. The first id whose lookup returns null is reported through a
 * NullPointerException naming that resource, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.OverlapAvatarView;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import app.core.handler.ViewFinder;

/**
 * 头像列表绑定，包含头像、列表和名称文本。
 */
public final class AvatarListBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns; bind gets it by casting the passed view
     * itself, not by an id lookup.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Found under R.id.avatar_container, the first id bind checks.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final OverlapAvatarView avatarView;

    /**
     * Bound from R.id.emojo_list.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final EmmoTextView nameText;

    /**
     * Only stores references and performs no checks, so direct callers must supply matching views
     * themselves; bind guarantees they all come from one layout.
     */
    public AvatarListBinding(@NonNull LinearLayout rootLayout, @NonNull ConstraintLayout constraintLayout,
            @NonNull OverlapAvatarView avatarView, @NonNull RecyclerView list, @NonNull EmmoTextView nameText) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.avatarView = avatarView;
        this.list = list;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AvatarListBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view with no parent, so it gets no parent layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passing root while forcing attach to false lets the inflater apply root's layout
        // parameters to the new view. Attaching is left to the next step, so bind still receives
        // the layout's own root view rather than the parent.
        View view = inflater.inflate(R.layout.layout_avatar_list, root, false);
        // With attachToRoot true, root must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AvatarListBinding bind(@NonNull View view) {
        // id always holds the last id looked up, so on failure it names the first missing view.
        // For example, if avatar_view is absent the checks stop there and the message names
        // R.id.avatar_view.
        int id;
        id = R.id.avatar_container;
        ConstraintLayout constraintLayout = ViewFinder.findView(view, id);
        if (constraintLayout != null) {
            id = R.id.avatar_layout;
            // avatar_layout, line_1, line_2 and name_label must be present for bind to succeed,
            // though no field keeps them.
            LinearLayout avatarLayout = ViewFinder.findView(view, id);
            if (avatarLayout != null) {
                id = R.id.avatar_view;
                OverlapAvatarView avatarView = ViewFinder.findView(view, id);
                if (avatarView != null) {
                    id = R.id.emojo_list;
                    RecyclerView list = ViewFinder.findView(view, id);
                    if (list != null) {
                        id = R.id.line_1;
                        ThemeShadowLayout line1 = ViewFinder.findView(view, id);
                        if (line1 != null) {
                            id = R.id.line_2;
                            ThemeShadowLayout line2 = ViewFinder.findView(view, id);
                            if (line2 != null) {
                                id = R.id.name_label;
                                EmmoTextView nameLabel = ViewFinder.findView(view, id);
                                if (nameLabel != null) {
                                    id = R.id.name_text;
                                    EmmoTextView nameText = ViewFinder.findView(view, id);
                                    if (nameText != null) {
                                        // The cast requires the passed view to be a LinearLayout;
                                        // any other type throws ClassCastException, even after
                                        // every lookup passed.
                                        return new AvatarListBinding((LinearLayout) view, constraintLayout,
                                                avatarView, list, nameText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name is resolved from the id
        // still held in id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
