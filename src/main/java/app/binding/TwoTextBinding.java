/*
 * Binds the two_text layout, whose root must be a FrameLayout, to two text views that are looked
 * up as text_first and then text_second. inflate builds the layout detached, adds it to viewGroup
 * when asked, and passes the root to bind. bind throws NullPointerException naming the first ID
 * that is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import emmo.diary.app.view.EmmoTextView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class TwoTextBinding implements ViewBinding {
        public final FrameLayout root;
        /**
         * Filled from the view with ID text_first.
         */
        public final EmmoTextView textFirst;
        /**
         * Filled from the view with ID text_second.
         */
        public final EmmoTextView textSecond;

        /**
         * Both text parameters share a type, so swapping them compiles but puts each view in the
         * other field.
         */
        public TwoTextBinding(FrameLayout root, EmmoTextView textFirst, EmmoTextView textSecond) {
                this.root = root;
                this.textFirst = textFirst;
                this.textSecond = textSecond;
        }

        public static TwoTextBinding bind(View view) {
                int missingId = R.id.text_first;
                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildView(view, R.id.text_first);
                if (emmoTextView != null) {
                        missingId = R.id.text_second;
                        EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findChildView(view, R.id.text_second);
                        if (emmoTextView2 != null) {
                                // The root cast comes after both lookups, so a root of another
                                // type fails with ClassCastException only once both children are
                                // found.
                                return new TwoTextBinding((FrameLayout) view, emmoTextView, emmoTextView2);
                        }
                }
                // missingId holds the first ID whose lookup returned null. getResourceName turns it into a
                // resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        public static TwoTextBinding inflate(LayoutInflater inflater) {
                // Delegates with a null parent and false, so nothing is attached.
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.root;
        }

        /**
         * attachToRoot stays false, so bind receives the inflated root; with attachToParent true,
         * viewGroup must be non-null or addView throws NullPointerException.
         */
        public static TwoTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                View inflate = layoutInflater.inflate(R.layout.two_text, viewGroup, false);
                if (attachToParent) {
                        viewGroup.addView(inflate);
                }
                // bind runs after addView, so a missing child throws with the view already in
                // viewGroup.
                return bind(inflate);
        }
}
