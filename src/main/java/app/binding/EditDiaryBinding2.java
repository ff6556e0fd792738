/*
 * Binds the fragment_edit_diary layout, whose root must be an EmmoBackground. It checks fourteen
 * required children in a fixed order and throws on the first one that is missing. The nested
 * imageGroup view is bound through ThreeImageBinding, so that binding's three images are required
 * as well. Most found views are stored under fields whose names differ from their layout ids, and
 * the constructor's argument order is what links each view to its field. One extra view, textView,
 * is looked up from the root with no presence check. Both inflate overloads end in bind, and
 * getRoot returns the background root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class EditDiaryBinding2 implements ViewBinding {
    public final EmmoBackground backgroundView;
    public final EmmoEditText editText;
    /**
     * Holds the view with id fromTextView.
     */
    public final EmmoTextView contentTextView;

    /**
     * In order, these hold tvDiaryTime, tvFullDate, tvMonDate, tvTheme, tvWeekDate and
     * tvWeatherAndMood, as bind passes them.
     */
    public final TextView firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView;

    public final ScrollView scrollView;

    /**
     * A sub-binding over the imageGroup view, created by ThreeImageBinding.bind, that exposes its
     * three image views.
     */
    public final ThreeImageBinding imageGroup;

    /**
     * Holds the view with id nsContent.
     */
    public final LinearLayout contentLayout;

    /**
     * Holds the view with id tvDiaryDes.
     */
    public final EmmoTextView descriptionTextView;

    public final EmmoTitleBar titleBar;
    public final ViewPager2 pager;
    /** The onboarding's next button (id textView). */
    public final TextView textView;

    /**
     * The parameters are positional and many share a type. Swapping two TextView arguments would
     * still compile but would store views under the wrong fields. bind passes them in exactly this
     * order.
     */
    public EditDiaryBinding2(EmmoBackground emmoBackground, EmmoEditText editText,
                             EmmoTextView contentTextView, TextView firstTextView,
                             TextView secondTextView, TextView thirdTextView,
                             ScrollView scrollView, TextView fourthTextView, TextView fifthTextView,
                             ThreeImageBinding imageGroup, TextView sixthTextView,
                             LinearLayout nsContent, EmmoTextView descriptionTextView,
                             EmmoTitleBar titleBar, ViewPager2 pager) {
        this.backgroundView = emmoBackground;
        this.editText = editText;
        this.contentTextView = contentTextView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.scrollView = scrollView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.imageGroup = imageGroup;
        this.sixthTextView = sixthTextView;
        this.contentLayout = nsContent;
        this.descriptionTextView = descriptionTextView;
        this.titleBar = titleBar;
        this.pager = pager;
        // This is the only field found with findViewById on the root, and nothing checks the
        // result. If the layout has no view with this id, the field is left null rather than bind
        // failing.
        this.textView = emmoBackground.findViewById(R.id.textView);
    }

    public static EditDiaryBinding2 bind(View view) {
        int id = R.id.editText;
        EmmoEditText editText = (EmmoEditText) ViewFinder.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.fromTextView;
            EmmoTextView fromTextView = (EmmoTextView) ViewFinder.findChildViewById(view, id);
            if (fromTextView != null) {
                id = R.id.tvDiaryTime;
                TextView tvDiaryTime = (TextView) ViewFinder.findChildViewById(view, id);
                if (tvDiaryTime != null) {
                    id = R.id.tvFullDate;
                    TextView tvFullDate = (TextView) ViewFinder.findChildViewById(view, id);
                    if (tvFullDate != null) {
                        id = R.id.tvMonDate;
                        TextView tvMonDate = (TextView) ViewFinder.findChildViewById(view, id);
                        if (tvMonDate != null) {
                            id = R.id.svContent;
                            ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, id);
                            if (scrollView != null) {
                                id = R.id.tvTheme;
                                TextView tvTheme = (TextView) ViewFinder.findChildViewById(view, id);
                                if (tvTheme != null) {
                                    id = R.id.tvWeekDate;
                                    TextView tvWeekDate = (TextView) ViewFinder.findChildViewById(view, id);
                                    if (tvWeekDate != null) {
                                        id = R.id.imageGroup;
                                        View imageGroupView = ViewFinder.findChildViewById(view, id);
                                        if (imageGroupView != null) {
                                            // This sub-bind runs before tvWeatherAndMood is
                                            // checked. A missing iv1, iv2 or iv3 therefore throws
                                            // from ThreeImageBinding, naming that inner id, even
                                            // if later views here are also missing.
                                            ThreeImageBinding imageGroup = ThreeImageBinding.bind(imageGroupView);
                                            id = R.id.tvWeatherAndMood;
                                            TextView tvWeatherAndMood = (TextView) ViewFinder.findChildViewById(view, id);
                                            if (tvWeatherAndMood != null) {
                                                id = R.id.nsContent;
                                                LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                if (contentLayout != null) {
                                                    id = R.id.tvDiaryDes;
                                                    EmmoTextView tvDiaryDes = (EmmoTextView) ViewFinder.findChildViewById(view, id);
                                                    if (tvDiaryDes != null) {
                                                        id = R.id.titleBar;
                                                        EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, id);
                                                        if (titleBar != null) {
                                                            // The pager field is filled from the id viewPager.
                                                            id = R.id.viewPager;
                                                            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(view, id);
                                                            if (pager != null) {
                                                                // The root is cast to EmmoBackground here, so a root
                                                                // of another type fails with ClassCastException only
                                                                // after every child check has passed.
                                                                return new EditDiaryBinding2((EmmoBackground) view, editText, fromTextView, tvDiaryTime, tvFullDate, tvMonDate, scrollView, tvTheme, tvWeekDate, imageGroup, tvWeatherAndMood, contentLayout, tvDiaryDes, titleBar, pager);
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
        // This line is reached whenever any check above fails, and id still holds the failing id.
        // For example, if only tvTheme is absent, the message names tvTheme.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static EditDiaryBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static EditDiaryBinding2 inflate(LayoutInflater layoutInflater, ViewGroup container,
                                            boolean attachToParent) {
        // The container supplies layout parameters only, because attachToRoot is false. The view
        // is added manually afterwards, so a null container together with attachToParent true
        // fails at addView.
        View inflate = layoutInflater.inflate(R.layout.fragment_edit_diary, container, false);
        if (attachToParent)
            container.addView(inflate);
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        // Returns the same object that bind cast from the inflated root.
        return backgroundView;
    }
}
