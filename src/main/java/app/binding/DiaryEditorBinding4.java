/*
 * Binds a layout rooted at a GlobalEmmoBackground and exposes the root plus one FrameLayout child.
 * bind walks through fifteen child lookups in a fixed order; each must return a non-null view of
 * the cast type. The first ID that fails is named in a NullPointerException. Thirteen of the found
 * views are then passed to the constructor, which stores the root and the ad_container
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoPalBodyView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.theme.ThemeFrameLayout;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class DiaryEditorBinding4 implements ViewBinding {
    public final GlobalEmmoBackground rootView;
    /**
     * Filled from ad_container, the third lookup in bind.
     */
    public final FrameLayout adContainer;

    /**
     * Arguments follow bind's lookup order. Several share a type (three ImageViews, two
     * LinearLayouts and two TextViews), so only position tells them apart.
     */
    public DiaryEditorBinding4(GlobalEmmoBackground globalEmmoBackground, EmmoEditText emmoEditText, ThemeFrameLayout themeFrameLayout, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, LinearLayout linearLayout2, EmmoPalBodyView emmoPalBodyView, RecyclerView recyclerView, TextView textView, TextView textView2, EmmoTextView emmoTextView) {
        this.rootView = globalEmmoBackground;
        this.adContainer = frameLayout;
    }

    public static DiaryEditorBinding4 inflate(LayoutInflater layoutInflater) {
        // A null parent means no LayoutParams are built from the root's layout attributes, and the
        // view is returned unattached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating against viewGroup without attaching lets the parent supply layout parameters, and
     * attaching is then done by hand. When attachToParent is true, viewGroup must not be null.
     */
    public static DiaryEditorBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the inflated root, not
        // viewGroup, so bind always receives the layout's own root.
        View inflate = layoutInflater.inflate(R.layout.diary_editor4, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // If bind throws, a view already added by the branch above stays in viewGroup.
        return bind(inflate);
    }

    public static DiaryEditorBinding4 bind(View view) {
        // i is reassigned to each ID right before its lookup, so a null result leaves i naming the
        // view that was missing, and the throw below reports it.
        int i = R.id.emmo_edit_text;
        EmmoEditText emmoEditText = (EmmoEditText) ViewFinder.findChildViewById(view, R.id.emmo_edit_text);
        if (emmoEditText != null) {
            i = R.id.theme_frame_layout;
            ThemeFrameLayout themeFrameLayout = (ThemeFrameLayout) ViewFinder.findChildViewById(view, R.id.theme_frame_layout);
            if (themeFrameLayout != null) {
                // i still holds theme_frame_layout when this lookup runs; the else branch replaces
                // it with ad_container so that the message names the right view.
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, R.id.ad_container);
                if (frameLayout != null) {
                    i = R.id.image_view_2;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.image_view_2);
                    if (imageView != null) {
                        i = R.id.iv_pro;
                        ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_pro);
                        if (imageView2 != null) {
                            i = R.id.image_view_view_29;
                            // image_view_view_29 is checked for presence and type only: it must
                            // exist as an ImageView for bind to succeed, and the found view is not
                            // passed on.
                            if (((ImageView) ViewFinder.findChildViewById(view, R.id.image_view_view_29)) != null) {
                                i = R.id.image_view3;
                                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_view3);
                                if (imageView3 != null) {
                                    i = R.id.linear_layout;
                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.linear_layout);
                                    if (linearLayout != null) {
                                        i = R.id.linear_layout_view_17;
                                        // The same presence-only check applies to
                                        // linear_layout_view_17, placed between linear_layout and
                                        // linear_layout2 in the lookup order.
                                        if (((LinearLayout) ViewFinder.findChildViewById(view, R.id.linear_layout_view_17)) != null) {
                                            i = R.id.linear_layout2;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.linear_layout2);
                                            if (linearLayout2 != null) {
                                                i = R.id.view_view;
                                                EmmoPalBodyView emmoPalBodyView = (EmmoPalBodyView) ViewFinder.findChildViewById(view, R.id.view_view);
                                                if (emmoPalBodyView != null) {
                                                    i = R.id.recycler_view;
                                                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                                                    if (recyclerView != null) {
                                                        i = R.id.text_view_2;
                                                        // text_view_2 and text_view2 are distinct IDs:
                                                        // textView comes from text_view_2 and textView2 from
                                                        // text_view2.
                                                        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.text_view_2);
                                                        if (textView != null) {
                                                            i = R.id.text_view2;
                                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.text_view2);
                                                            if (textView2 != null) {
                                                                i = R.id.text_view_view;
                                                                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_view_view);
                                                                if (emmoTextView != null) {
                                                                    // Reached only when all fifteen lookups succeeded.
                                                                    // The cast of the root to GlobalEmmoBackground runs
                                                                    // only here, so a root of another type fails with
                                                                    // ClassCastException after every child was found.
                                                                    return new DiaryEditorBinding4((GlobalEmmoBackground) view, emmoEditText, themeFrameLayout, frameLayout, imageView, imageView2, imageView3, linearLayout, linearLayout2, emmoPalBodyView, recyclerView, textView, textView2, emmoTextView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    i = R.id.ad_container;
                }
            }
        }
        // The message carries the full resource name from getResourceName; for example, it names
        // ad_container when that lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
