/*
 * Binds the dialog_buttons layout, whose root is cast to GlobalEmmoBackground, to two buttons, a
 * title bar and a message text. inflate builds the layout detached, adds it to viewGroup when
 * asked, and passes the root to bind. bind checks four IDs in order and throws naming the first
 * one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class DialogButtonsBinding implements ViewBinding {
        public final GlobalEmmoBackground root;
        /**
         * Filled from the view with ID button_left.
         */
        public final Button buttonLeft;
        /**
         * Filled from the view with ID button_right.
         */
        public final Button buttonRight;
        public final EmmoTitleBar titleBar;
        public final TextView tvMessage;

        public DialogButtonsBinding(GlobalEmmoBackground root, Button buttonLeft, Button buttonRight, EmmoTitleBar titleBar, TextView tvMessage) {
                this.root = root;
                this.buttonLeft = buttonLeft;
                this.buttonRight = buttonRight;
                this.titleBar = titleBar;
                this.tvMessage = tvMessage;
        }

        /**
         * i follows the ID under lookup. For example, if button_left and button_right are found
         * but title_bar is not, the walk stops there and the message names title_bar.
         */
        public static DialogButtonsBinding bind(View view) {
                int i = R.id.button_left;
                Button button = (Button) ViewFinder.findChildView(view, R.id.button_left);
                if (button != null) {
                        i = R.id.button_right;
                        Button button2 = (Button) ViewFinder.findChildView(view, R.id.button_right);
                        if (button2 != null) {
                                i = R.id.title_bar;
                                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildView(view, R.id.title_bar);
                                if (emmoTitleBar != null) {
                                        i = R.id.tv_message;
                                        TextView textView = (TextView) ViewFinder.findChildView(view, R.id.tv_message);
                                        if (textView != null) {
                                                // The root cast happens only here, after all four
                                                // children were found; a root of another type fails
                                                // with ClassCastException.
                                                return new DialogButtonsBinding((GlobalEmmoBackground) view, button, button2, emmoTitleBar, textView);
                                        }
                                }
                        }
                }
                // Reached only when a lookup returned null; the numeric ID in i is turned into its
                // resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        /**
         * Delegates with a null parent and false, so nothing is attached and no parent layout
         * params apply.
         */
        public static DialogButtonsBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.root;
        }

        /**
         * Inflated with attachToRoot false so that bind gets the inflated root. With attachToParent true,
         * viewGroup must not be null.
         */
        public static DialogButtonsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                // attachToRoot stays false, so the returned view is the layout root that bind
                // needs.
                View inflate = layoutInflater.inflate(R.layout.dialog_buttons, viewGroup, false);
                if (attachToParent) {
                        // The new view has no parent yet, so addView accepts it.
                        viewGroup.addView(inflate);
                }
                // bind runs after addView, so a missing child throws with the view already in
                // viewGroup.
                return bind(inflate);
        }
}
