/*
 * Binds the icon_title layout, whose root must be a LinearLayout, to three images and a title
 * text. inflate builds the layout detached, adds it to viewGroup when asked, and passes the root
 * to bind. bind looks up four IDs in order and throws NullPointerException naming the first one
 * that is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class IconTitleBinding implements ViewBinding {
        public final LinearLayout root;
        /**
         * Filled from the view with ID back_icon_2.
         */
        public final ImageView backIcon;
        /**
         * Filled from the view with ID search_icon.
         */
        public final ImageView searchIcon;
        /**
         * Filled from the view with ID tv_title_2.
         */
        public final TextView tvTitle;
        /**
         * Filled from the view with ID preview_layout, which bind casts to ImageView.
         */
        public final ImageView closeIcon;

        public IconTitleBinding(LinearLayout root, ImageView backIcon, ImageView searchIcon, TextView tvTitle, ImageView closeIcon) {
                this.root = root;
                this.backIcon = backIcon;
                this.searchIcon = searchIcon;
                this.tvTitle = tvTitle;
                this.closeIcon = closeIcon;
        }

        /**
         * i follows the ID under lookup. For example, if back_icon_2 is found but search_icon is
         * not, the walk ends and the message names search_icon. A found child of the wrong class
         * fails at its cast with ClassCastException.
         */
        public static IconTitleBinding bind(View view) {
                int i = R.id.back_icon_2;
                ImageView imageView = (ImageView) ViewFinder.findChildView(view, R.id.back_icon_2);
                if (imageView != null) {
                        i = R.id.search_icon;
                        ImageView imageView2 = (ImageView) ViewFinder.findChildView(view, R.id.search_icon);
                        if (imageView2 != null) {
                                i = R.id.tv_title_2;
                                TextView textView = (TextView) ViewFinder.findChildView(view, R.id.tv_title_2);
                                if (textView != null) {
                                        i = R.id.preview_layout;
                                        ImageView imageView3 = (ImageView) ViewFinder.findChildView(view, R.id.preview_layout);
                                        if (imageView3 != null) {
                                                // The root is cast only here, after all four
                                                // children were found, so a root of another type
                                                // fails with ClassCastException at this point.
                                                return new IconTitleBinding((LinearLayout) view, imageView, imageView2, textView, imageView3);
                                        }
                                }
                        }
                }
                // Reached only when some lookup returned null; getResourceName gives the full
                // resource name of i.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        public static IconTitleBinding inflate(LayoutInflater inflater) {
                // Delegates with a null parent and false, so nothing is attached.
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                // Returns the LinearLayout that bind received.
                return this.root;
        }

        /**
         * Attachment is done by addView after inflating, so bind always receives the inflated
         * root. viewGroup must be non-null when attachToParent is true.
         */
        public static IconTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                // attachToRoot stays false whatever attachToParent is.
                View inflate = layoutInflater.inflate(R.layout.icon_title, viewGroup, false);
                if (attachToParent) {
                        viewGroup.addView(inflate);
                }
                return bind(inflate);
        }
}
