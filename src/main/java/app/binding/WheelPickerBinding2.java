/*
 * Binds the wheel_picker2 layout, a FrameLayout holding three text views, three WheelViews and a
 * progress bar. bind checks that all seven children exist but keeps only the root, so code that
 * sets up the wheels must reach them through getRoot. inflate creates the tree from the layout
 * resource and always passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.wheelview.widget.WheelView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class WheelPickerBinding2 implements ViewBinding {

    public final FrameLayout rootFrame;


    /**
     * Accepts any FrameLayout without checks, so building the holder directly skips the seven
     * presence checks in bind.
     */
    public WheelPickerBinding2(FrameLayout frameLayout) {
        this.rootFrame = frameLayout;
    }

    /**
     * Checks text_view_view_50, wheel_view_view, progress_bar_view, text_view_view_51,
     * wheel_view_view_2, text_view_view_52 and wheel_view_view_3 in that order. The first null
     * sets i. If, say, text_view_view_51 is absent, the exception names it, and the second and
     * third wheels are never looked up. The found views stay in locals.
     */
    public static WheelPickerBinding2 bind(View view) {
        int i;
        TextView textView = (TextView) ViewFinder.findView(view, R.id.text_view_view_50);
        if (textView != null) {
            WheelView wheelView = (WheelView) ViewFinder.findView(view, R.id.wheel_view_view);
            if (wheelView != null) {
                ProgressBar progressBar = (ProgressBar) ViewFinder.findView(view, R.id.progress_bar_view);
                if (progressBar != null) {
                    TextView textView2 = (TextView) ViewFinder.findView(view, R.id.text_view_view_51);
                    if (textView2 != null) {
                        WheelView wheelView2 = (WheelView) ViewFinder.findView(view, R.id.wheel_view_view_2);
                        if (wheelView2 != null) {
                            TextView textView3 = (TextView) ViewFinder.findView(view, R.id.text_view_view_52);
                            if (textView3 != null) {
                                WheelView wheelView3 = (WheelView) ViewFinder.findView(view, R.id.wheel_view_view_3);
                                if (wheelView3 != null) {
                                    // The cast to FrameLayout happens only after all seven
                                    // children are found, so a wrongly typed root gives
                                    // ClassCastException, not the missing-view message.
                                    return new WheelPickerBinding2((FrameLayout) view);
                                }
                                i = R.id.wheel_view_view_3;
                            } else {
                                i = R.id.text_view_view_52;
                            }
                        } else {
                            i = R.id.wheel_view_view_2;
                        }
                    } else {
                        i = R.id.text_view_view_51;
                    }
                } else {
                    i = R.id.progress_bar_view;
                }
            } else {
                i = R.id.wheel_view_view;
            }
        } else {
            i = R.id.text_view_view_50;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent without attaching, so the returned root has no parent layout params and
     * no parent.
     */
    public static WheelPickerBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }

    /**
     * Attaches through addView only when attachToParent is true; otherwise the root keeps the parent's layout
     * params but has no parent.
     */
    public static WheelPickerBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.wheel_picker2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
