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

/**
 * Exposes only the root; three labels, three wheels and a progress bar are required but not kept.
 */
public final class WheelPickerBinding2 implements ViewBinding {

    public final FrameLayout rootFrame;


    public WheelPickerBinding2(FrameLayout frameLayout) {
        this.rootFrame = frameLayout;
    }

    /**
     * The seven IDs are checked in sequence, and the first missing one is reported by resource
     * name. None of the found views outlive this call, so callers needing a wheel have to find it
     * from the root.
     */
    public static WheelPickerBinding2 bind(View view) {
        int i;
        TextView textView = (TextView) ViewFinder.findView(view, 2131364272);
        if (textView != null) {
            WheelView wheelView = (WheelView) ViewFinder.findView(view, 2131364273);
            if (wheelView != null) {
                ProgressBar progressBar = (ProgressBar) ViewFinder.findView(view, 2131364274);
                if (progressBar != null) {
                    TextView textView2 = (TextView) ViewFinder.findView(view, 2131364275);
                    if (textView2 != null) {
                        WheelView wheelView2 = (WheelView) ViewFinder.findView(view, 2131364276);
                        if (wheelView2 != null) {
                            TextView textView3 = (TextView) ViewFinder.findView(view, 2131364277);
                            if (textView3 != null) {
                                WheelView wheelView3 = (WheelView) ViewFinder.findView(view, 2131364278);
                                if (wheelView3 != null) {
                                    return new WheelPickerBinding2((FrameLayout) view);
                                }
                                i = 2131364278;
                            } else {
                                i = 2131364277;
                            }
                        } else {
                            i = 2131364276;
                        }
                    } else {
                        i = 2131364275;
                    }
                } else {
                    i = 2131364274;
                }
            } else {
                i = 2131364273;
            }
        } else {
            i = 2131364272;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WheelPickerBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }

    /**
     * Attaches through addView only when z is true; otherwise the root keeps the parent's layout
     * params but has no parent.
     */
    public static WheelPickerBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131560126, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
