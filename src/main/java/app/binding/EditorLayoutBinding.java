/*
 * Binds the editor layout: a LinearLayout root with title, icon, date, content, photo, photo
 * container and a trailing text view. bind walks nine ids in order, keeps seven of them in fields,
 * and builds the binding only after the last lookup succeeds. The first lookup that returns null
 * yields a NullPointerException naming that id. The inflate overloads create the view and pass it
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;

/**
 * 带滚动区域的页面绑定，包含标题、图标、日期、正文、图片、容器和底部文本。
 */
public final class EditorLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bound from R.id.photo_container.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * Bound from R.id.content_text; dateText comes from R.id.content_date.
     */
    @NonNull
    public final EmmoTextView contentText;

    @NonNull
    public final EmmoTextView dateText;

    /**
     * Bound from R.id.back, even though the field is called iconImage.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final EmmoTextView titleText;

    /**
     * Bound from R.id.text, the last id bind checks.
     */
    @NonNull
    public final EmmoTextView footerText;

    /**
     * Parameter order follows the lookup order in bind, not the field declaration order.
     */
    public EditorLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull EmmoTextView titleText,
            @NonNull ImageView iconImage, @NonNull EmmoTextView dateText,
            @NonNull EmmoTextView contentText, @NonNull ImageView photoImage,
            @NonNull FrameLayout container, @NonNull EmmoTextView footerText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.dateText = dateText;
        this.contentText = contentText;
        this.photoImage = photoImage;
        this.container = container;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passing root with attach set to false gives the new view root's layout parameters while
        // keeping the returned view as the layout's root for bind.
        View view = inflater.inflate(R.layout.layout_editor, root, false);
        // A true attachToRoot with a null root throws NullPointerException at addView.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EditorLayoutBinding bind(@NonNull View view) {
        int id;
        id = R.id.bar_title;
        // R.id.bar_title supplies the titleText field.
        EmmoTextView titleText = ViewFinder.findView(view, id);
        if (titleText != null) {
            id = R.id.back;
            ImageView iconImage = ViewFinder.findView(view, id);
            if (iconImage != null) {
                id = R.id.title_layout;
                // title_layout, and further down scrollview, must exist for bind to succeed, but
                // no field holds either of them.
                LinearLayout headerLayout = ViewFinder.findView(view, id);
                if (headerLayout != null) {
                    id = R.id.content_date;
                    EmmoTextView dateText = ViewFinder.findView(view, id);
                    if (dateText != null) {
                        id = R.id.content_text;
                        EmmoTextView contentText = ViewFinder.findView(view, id);
                        if (contentText != null) {
                            id = R.id.photo_image;
                            ImageView photoImage = ViewFinder.findView(view, id);
                            if (photoImage != null) {
                                id = R.id.photo_container;
                                FrameLayout container = ViewFinder.findView(view, id);
                                if (container != null) {
                                    id = R.id.scrollview;
                                    if (ViewFinder.findView(view, id) != null) {
                                        id = R.id.text;
                                        EmmoTextView footerText = ViewFinder.findView(view, id);
                                        if (footerText != null) {
                                            // The passed view must be a LinearLayout, or the cast
                                            // throws ClassCastException.
                                            return new EditorLayoutBinding((LinearLayout) view, titleText, iconImage,
                                                    dateText, contentText, photoImage, container, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failed lookup. For example, a layout lacking photo_image stops there,
        // the message names R.id.photo_image, and later ids are never checked.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
