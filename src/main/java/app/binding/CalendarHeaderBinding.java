/*
 * Binds the calendar_header layout. bind makes fourteen required child lookups under the root in a
 * fixed order, keeps twelve of them as typed fields and only checks the other two for presence,
 * then returns an immutable holder. Both inflate overloads end in bind, so a layout missing any
 * required child fails at once with a NullPointerException naming the first absent ID. Callers
 * then drive the header through the fields, such as the icons, the two decoration views, the
 * RecyclerView and the snowfall view.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.DiaryNationalDayHeaderDecorationView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.snowfall.SnowfallView;
import androidx.viewbinding.ViewBinding;

public final class CalendarHeaderBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the given view to RelativeLayout, so a root of another type
     * throws ClassCastException after all child checks pass.
     */
    public final RelativeLayout rootView;

    public final ImageView headerLeftIcon;
    public final ImageView headerRightIcon1;

    public final ImageView headerRightIcon2;

    public final LinearLayout headerRightLayout;

    public final View headerDivider;

    /**
     * headerLeftDecoration and headerRightDecoration share one type, so the compiler cannot catch
     * them being swapped in the constructor call.
     */
    public final DiaryNationalDayHeaderDecorationView headerLeftDecoration;

    public final DiaryNationalDayHeaderDecorationView headerRightDecoration;
    /**
     * bind stores this RecyclerView as found and sets no adapter or layout manager on it.
     */
    public final RecyclerView headerRecyclerView;

    public final SnowfallView snowfallView;

    public final EmmoTextView headerSubtitle;

    public final EmmoTextView headerTitle;

    public final LinearLayout headerLeftLayout;


    /**
     * Parameters follow a different order from the field declarations: headerLeftLayout comes
     * sixth, and headerTitle precedes headerSubtitle. Neighbouring parameters share types (three
     * ImageViews, two LinearLayouts, two decoration views, two text views), so a swapped argument
     * still compiles. Callers must match this signature exactly.
     */
    public CalendarHeaderBinding(
            RelativeLayout rootView, ImageView headerLeftIcon, ImageView headerRightIcon1, ImageView headerRightIcon2, LinearLayout headerRightLayout, LinearLayout headerLeftLayout, View headerDivider, DiaryNationalDayHeaderDecorationView headerLeftDecoration, DiaryNationalDayHeaderDecorationView headerRightDecoration, RecyclerView headerRecyclerView, SnowfallView snowfallView, EmmoTextView headerTitle, EmmoTextView headerSubtitle) {
        this.rootView = rootView;
        this.headerLeftIcon = headerLeftIcon;
        this.headerRightIcon1 = headerRightIcon1;
        this.headerRightIcon2 = headerRightIcon2;
        this.headerRightLayout = headerRightLayout;
        this.headerLeftLayout = headerLeftLayout;
        this.headerDivider = headerDivider;
        this.headerLeftDecoration = headerLeftDecoration;
        this.headerRightDecoration = headerRightDecoration;
        this.headerRecyclerView = headerRecyclerView;
        this.snowfallView = snowfallView;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against,
     * and whoever adds the root later must give it layout parameters.
     */
    public static CalendarHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflater call, so parent is used only for layout
     * parameters. The explicit addView when attachToParent is true requires a non-null parent.
     */
    public static CalendarHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.calendar_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CalendarHeaderBinding bind(View rootView) {
        // Updated before each lookup, so when the nesting falls through, id holds the first
        // missing view. For example, with headerDivider absent the chain stops at
        // R.id.header_divider and the error names it, whatever the later views are.
        int id;
        id = R.id.header_left_icon;
        ImageView headerLeftIcon = (ImageView) ViewFinder.findView(rootView, R.id.header_left_icon);
        if (headerLeftIcon != null) {
            id = R.id.header_right_icon1;
            ImageView headerRightIcon1 = (ImageView) ViewFinder.findView(rootView, R.id.header_right_icon1);
            if (headerRightIcon1 != null) {
                id = R.id.header_right_icon2;
                ImageView headerRightIcon2 = (ImageView) ViewFinder.findView(rootView, R.id.header_right_icon2);
                if (headerRightIcon2 != null) {
                    // header_right_icon3 is required to exist but no field holds it.
                    id = R.id.header_right_icon3;
                    if ((ImageView) ViewFinder.findView(rootView, R.id.header_right_icon3) != null) {
                        id = R.id.header_right_layout;
                        LinearLayout headerRightLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.header_right_layout);
                        if (headerRightLayout != null) {
                            id = R.id.header_left_layout;
                            // Stored as headerLeftLayout; it is the sixth constructor argument.
                            LinearLayout leftFrame = (LinearLayout) ViewFinder.findView(rootView, R.id.header_left_layout);
                            if (leftFrame != null) {
                                id = R.id.header_divider;
                                View headerDivider = ViewFinder.findView(rootView, R.id.header_divider);
                                if (headerDivider != null) {
                                    id = R.id.header_left_decoration;
                                    DiaryNationalDayHeaderDecorationView headerLeftDecoration = (DiaryNationalDayHeaderDecorationView) ViewFinder.findView(rootView, R.id.header_left_decoration);
                                    if (headerLeftDecoration != null) {
                                        id = R.id.header_right_decoration;
                                        DiaryNationalDayHeaderDecorationView headerRightDecoration = (DiaryNationalDayHeaderDecorationView) ViewFinder.findView(rootView, R.id.header_right_decoration);
                                        if (headerRightDecoration != null) {
                                            id = R.id.headerRecyclerView;
                                            RecyclerView headerRecyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.headerRecyclerView);
                                            if (headerRecyclerView != null) {
                                                id = R.id.snowfallView;
                                                SnowfallView snowfallView = (SnowfallView) ViewFinder.findView(rootView, R.id.snowfallView);
                                                if (snowfallView != null) {
                                                    id = R.id.headerTitle;
                                                    EmmoTextView headerTitle = (EmmoTextView) ViewFinder.findView(rootView, R.id.headerTitle);
                                                    if (headerTitle != null) {
                                                        // header_right_text is likewise checked for presence
                                                        // only.
                                                        id = R.id.header_right_text;
                                                        if ((EmmoTextView) ViewFinder.findView(rootView, R.id.header_right_text) != null) {
                                                            id = R.id.header_subtitle;
                                                            EmmoTextView headerSubtitle = (EmmoTextView) ViewFinder.findView(rootView, R.id.header_subtitle);
                                                            if (headerSubtitle != null) {

                                                                // Argument order must match the constructor
                                                                // signature, not the field order above.
                                                                return new CalendarHeaderBinding(
                                                                        (RelativeLayout) rootView,
                                                                        headerLeftIcon,
                                                                        headerRightIcon1,
                                                                        headerRightIcon2,
                                                                        headerRightLayout,
                                                                        leftFrame,
                                                                        headerDivider,
                                                                        headerLeftDecoration,
                                                                        headerRightDecoration,
                                                                        headerRecyclerView,
                                                                        snowfallView,
                                                                        headerTitle,
                                                                        headerSubtitle
                                                                );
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
        // Reached only when some lookup returned null. getResourceName turns the remembered ID
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
