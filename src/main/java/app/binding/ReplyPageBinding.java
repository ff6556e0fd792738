/*
 * Inflates or wraps the reply_page layout, whose root is a GlobalEmmoBackground, and exposes a
 * RecyclerView, a SmartRefreshLayout, a ReplyDialog, a TippingStatsView, a title bar and several
 * image, text and row views. bind looks up fifteen child IDs in a fixed order and throws
 * NullPointerException for the first one missing. It passes fourteen of them with the root to the
 * constructor. The constructor then resolves six more views with findViewById on the root; these
 * are not required, so each is null when the layout lacks it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.dialog.ReplyDialog;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import emmo.diary.app.view.world.TippingStatsView;
import androidx.viewbinding.ViewBinding;

public final class ReplyPageBinding implements ViewBinding {
    /**
     * The root, which is also the view the constructor searches for the six optional views.
     */
    public final GlobalEmmoBackground rootView;
    public final ImageView imgEmoj;
    public final ImageView imgRedEnvelope;
    public final ImageView imgTipRanking;
    public final ThemeLinearLayout llBottom;
    public final LinearLayout llCommit;
    public final LinearLayout llInputContent;
    public final LinearLayout llTipRanking;
    /**
     * rv and srlComment are bound from the rvComment and srl IDs, so these field names and layout
     * IDs differ.
     */
    public final RecyclerView rv;
    public final SmartRefreshLayout srlComment;
    public final ReplyDialog stlReply;
    public final TippingStatsView tippingStatsView;
    public final EmmoTitleBar titleBar;
    public final EmmoTextView tvCommit;
    public final EmmoTextView tvInputContent;
    /**
     * The diary bar: like count and heart, the tip button, its row, the view-full row and the
     * owner's mark. Looked up from the root once the required views are bound.
     */
    public final TextView secondText;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final LinearLayout thirdLayout;
    public final LinearLayout firstLayout;
    public final ImageView firstImage;

    /**
     * The parameter order matches bind's lookup order with imgBack left out. Swapping two
     * arguments of the same type, such as two of the three ImageViews or the two EmmoTextViews,
     * would still compile and would silently assign the wrong fields.
     */
    public ReplyPageBinding(GlobalEmmoBackground globalEmmoBackground, ImageView imageView, ImageView imageView2, ImageView imageView3, ThemeLinearLayout themeLinearLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, ReplyDialog replyDialog, TippingStatsView tippingStatsView, EmmoTitleBar emmoTitleBar, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        // The arguments are stored as given, with no null checks; only bind guarantees they are
        // non-null.
        this.rootView = globalEmmoBackground;
        this.imgEmoj = imageView;
        this.imgRedEnvelope = imageView2;
        this.imgTipRanking = imageView3;
        this.llBottom = themeLinearLayout;
        this.llCommit = linearLayout;
        this.llInputContent = linearLayout2;
        this.llTipRanking = linearLayout3;
        this.rv = recyclerView;
        this.srlComment = smartRefreshLayout;
        this.stlReply = replyDialog;
        this.tippingStatsView = tippingStatsView;
        this.titleBar = emmoTitleBar;
        this.tvCommit = emmoTextView;
        this.tvInputContent = emmoTextView2;
        // findViewById has no explicit cast here and relies on generic type inference for each
        // field, so a view of another type under one of these IDs throws ClassCastException.
        this.secondText = globalEmmoBackground.findViewById(R.id.secondText);
        this.secondImage = globalEmmoBackground.findViewById(R.id.secondImage);
        this.thirdImage = globalEmmoBackground.findViewById(R.id.thirdImage);
        this.thirdLayout = globalEmmoBackground.findViewById(R.id.thirdLayout);
        this.firstLayout = globalEmmoBackground.findViewById(R.id.firstLayout);
        this.firstImage = globalEmmoBackground.findViewById(R.id.firstImage);
    }

    /**
     * Walks the fifteen required IDs through a nested chain in which each level runs only if every
     * earlier lookup succeeded. At most one ID is reported, and no later views are searched after
     * a miss.
     */
    public static ReplyPageBinding bind(View view) {
        // i is advanced to each ID just before its lookup, so the exception names the first absent
        // view. For example, a page that has every view but tippingStatsView throws naming
        // tippingStatsView after eleven successful checks.
        int i = R.id.imgBack;
        // imgBack is checked but never stored; its only effect is to make the back image required.
        if (((ImageView) ViewFinder.findChildViewById(view, R.id.imgBack)) != null) {
            i = R.id.imgEmoj;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.imgEmoj);
            if (imageView != null) {
                i = R.id.imgRedEnvelope;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.imgRedEnvelope);
                if (imageView2 != null) {
                    i = R.id.imgTipRanking;
                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, R.id.imgTipRanking);
                    if (imageView3 != null) {
                        i = R.id.llBottom;
                        // llBottom is cast to ThemeLinearLayout, so a plain LinearLayout under
                        // that ID throws ClassCastException instead of the missing-view exception.
                        ThemeLinearLayout themeLinearLayout = (ThemeLinearLayout) ViewFinder.findChildViewById(view, R.id.llBottom);
                        if (themeLinearLayout != null) {
                            i = R.id.llCommit;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llCommit);
                            if (linearLayout != null) {
                                i = R.id.llInputContent;
                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llInputContent);
                                if (linearLayout2 != null) {
                                    i = R.id.llTipRanking;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llTipRanking);
                                    if (linearLayout3 != null) {
                                        i = R.id.rvComment;
                                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rvComment);
                                        if (recyclerView != null) {
                                            i = R.id.srl;
                                            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(view, R.id.srl);
                                            if (smartRefreshLayout != null) {
                                                i = R.id.stlReply;
                                                ReplyDialog replyDialog = (ReplyDialog) ViewFinder.findChildViewById(view, R.id.stlReply);
                                                if (replyDialog != null) {
                                                    i = R.id.tippingStatsView;
                                                    TippingStatsView tippingStatsView = (TippingStatsView) ViewFinder.findChildViewById(view, R.id.tippingStatsView);
                                                    if (tippingStatsView != null) {
                                                        i = R.id.titleBar;
                                                        EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, R.id.titleBar);
                                                        if (emmoTitleBar != null) {
                                                            i = R.id.tvCommit;
                                                            EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.tvCommit);
                                                            if (emmoTextView != null) {
                                                                i = R.id.tvInputContent;
                                                                EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.tvInputContent);
                                                                if (emmoTextView2 != null) {
                                                                    // All fifteen checks have passed. The root is cast
                                                                    // to GlobalEmmoBackground, so binding a root of
                                                                    // another type fails here.
                                                                    return new ReplyPageBinding((GlobalEmmoBackground) view, imageView, imageView2, imageView3, themeLinearLayout, linearLayout, linearLayout2, linearLayout3, recyclerView, smartRefreshLayout, replyDialog, tippingStatsView, emmoTitleBar, emmoTextView, emmoTextView2);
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
                }
            }
        }
        // getResourceName expands the numeric ID into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent, so nothing is attached and the caller adds getRoot itself.
     */
    public static ReplyPageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ReplyPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflated root is bound even when attachToParent is true, because adding it to the parent does not
        // change which view inflate returned.
        View inflate = layoutInflater.inflate(R.layout.reply_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
