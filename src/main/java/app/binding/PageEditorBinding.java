package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.R;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.NotebookPageView;
import emmo.diary.app.view.NotebookSheetView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

/** @noinspection unused*/
public final class PageEditorBinding implements ViewBinding
{
	/**
	 * Every field is assigned once in the constructor. An instance only ever comes from bind after
	 * all lookups succeed, so no field is null. background is also the root that getRoot returns.
	 */
	@NonNull public final GlobalEmmoBackground background;
	@NonNull public final Button createPreviewButton;
	@NonNull public final LinearLayout styleContainer;
	@NonNull public final Button secondButton;
	@NonNull public final ScrollView buildingOverlay;
	@NonNull public final NotebookPageView pageView;
	@NonNull public final ProgressBar progressBar;
	@NonNull public final EmmoTextView titleText;
	@NonNull public final EmmoTextView subtitleText;
	@NonNull public final Button retryButton;
	@NonNull public final Button failureBackButton;
	@NonNull public final Button composeButton;
	@NonNull public final ImageView imageView;
	@NonNull public final NotebookPageView coverPage;
	@NonNull public final FrameLayout frameLayout;
	@NonNull public final LinearLayout secondLayout;
	@NonNull public final ScrollView secondScrollView;
	@NonNull public final NotebookPageView coverTitlePage;
	@NonNull public final EmmoTextView yearText;
	@NonNull public final LinearLayout selectPanel;
	@NonNull public final Button stopButton;
	@NonNull public final FrameLayout secondFrameLayout;
	@NonNull public final LinearLayout fourthLayout;
	@NonNull public final NotebookPageView fourthPageView;
	@NonNull public final ProgressBar secondProgressBar;
	@NonNull public final EmmoTextView captionText;
	@NonNull public final Button startBindingButton;
	@NonNull public final EmmoTextView statusText;
	@NonNull public final LinearLayout formatContainer;
	@NonNull public final LinearLayout colorContainer;
	@NonNull public final LinearLayout previewPanel;
	@NonNull public final Button previousSheetButton;
	@NonNull public final Button nextSheetButton;
	@NonNull public final EmmoTextView resultStatusText;
	@NonNull public final ProgressBar thirdProgressBar;
	@NonNull public final Button previewPdfButton;
	@NonNull public final Button savePdfButton;
	@NonNull public final LinearLayout bindingPanel;
	@NonNull public final Button sharePdfButton;
	@NonNull public final Button doneButton;
	@NonNull public final NotebookSheetView sheetView;
	@NonNull public final EmmoTextView pageIndicatorText;
	@NonNull public final EmmoTextView formatLabelText;
	@NonNull public final EmmoTextView entriesInfoText;
	@NonNull public final EmmoTextView sheetStatusText;
	@NonNull public final EmmoTitleBar titleBar;
	@NonNull public final ViewPager2 viewPager;
	@NonNull public final EmmoTextView sheetNumberText;
	@NonNull public final View topSpace;
	/**
	 * Arguments are matched by position, and many share a type: thirteen Buttons, eleven
	 * EmmoTextViews and eight LinearLayouts. Swapping two of the same type still compiles but
	 * binds the wrong view. Keep this order in step with the fields and with the call at the end
	 * of bind.
	 */
	public PageEditorBinding(
			@NonNull GlobalEmmoBackground background,
			@NonNull Button firstButton,
			@NonNull LinearLayout firstLayout,
			@NonNull Button secondButton,
			@NonNull ScrollView scrollView,
			@NonNull NotebookPageView pageView,
			@NonNull ProgressBar progressBar,
			@NonNull EmmoTextView titleText,
			@NonNull EmmoTextView subtitleText,
			@NonNull Button thirdButton,
			@NonNull Button fourthButton,
			@NonNull Button fifthButton,
			@NonNull ImageView imageView,
			@NonNull NotebookPageView secondPageView,
			@NonNull FrameLayout frameLayout,
			@NonNull LinearLayout secondLayout,
			@NonNull ScrollView secondScrollView,
			@NonNull NotebookPageView thirdPageView,
			@NonNull EmmoTextView bodyText,
			@NonNull LinearLayout thirdLayout,
			@NonNull Button sixthButton,
			@NonNull FrameLayout secondFrameLayout,
			@NonNull LinearLayout fourthLayout,
			@NonNull NotebookPageView fourthPageView,
			@NonNull ProgressBar secondProgressBar,
			@NonNull EmmoTextView captionText,
			@NonNull Button seventhButton,
			@NonNull EmmoTextView fifthText,
			@NonNull LinearLayout fifthLayout,
			@NonNull LinearLayout sixthLayout,
			@NonNull LinearLayout seventhLayout,
			@NonNull Button eighthButton,
			@NonNull Button ninthButton,
			@NonNull EmmoTextView sixthText,
			@NonNull ProgressBar thirdProgressBar,
			@NonNull Button tenthButton,
			@NonNull Button eleventhButton,
			@NonNull LinearLayout eighthLayout,
			@NonNull Button twelfthButton,
			@NonNull Button thirteenthButton,
			@NonNull NotebookSheetView sheetView,
			@NonNull EmmoTextView seventhText,
			@NonNull EmmoTextView eighthText,
			@NonNull EmmoTextView ninthText,
			@NonNull EmmoTextView tenthText,
			@NonNull EmmoTitleBar titleBar,
			@NonNull ViewPager2 viewPager,
			@NonNull EmmoTextView eleventhText)
	{
		this.background = background;
		this.topSpace = background.findViewById(R.id.top_space);
		this.createPreviewButton = firstButton;
		this.styleContainer = firstLayout;
		this.secondButton = secondButton;
		this.buildingOverlay = scrollView;
		this.pageView = pageView;
		this.progressBar = progressBar;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.retryButton = thirdButton;
		this.failureBackButton = fourthButton;
		this.composeButton = fifthButton;
		this.imageView = imageView;
		this.coverPage = secondPageView;
		this.frameLayout = frameLayout;
		this.secondLayout = secondLayout;
		this.secondScrollView = secondScrollView;
		this.coverTitlePage = thirdPageView;
		this.yearText = bodyText;
		this.selectPanel = thirdLayout;
		this.stopButton = sixthButton;
		this.secondFrameLayout = secondFrameLayout;
		this.fourthLayout = fourthLayout;
		this.fourthPageView = fourthPageView;
		this.secondProgressBar = secondProgressBar;
		this.captionText = captionText;
		this.startBindingButton = seventhButton;
		this.statusText = fifthText;
		this.formatContainer = fifthLayout;
		this.colorContainer = sixthLayout;
		this.previewPanel = seventhLayout;
		this.previousSheetButton = eighthButton;
		this.nextSheetButton = ninthButton;
		this.resultStatusText = sixthText;
		this.thirdProgressBar = thirdProgressBar;
		this.previewPdfButton = tenthButton;
		this.savePdfButton = eleventhButton;
		this.bindingPanel = eighthLayout;
		this.sharePdfButton = twelfthButton;
		this.doneButton = thirteenthButton;
		this.sheetView = sheetView;
		this.pageIndicatorText = seventhText;
		this.formatLabelText = eighthText;
		this.entriesInfoText = ninthText;
		this.sheetStatusText = tenthText;
		this.titleBar = titleBar;
		this.viewPager = viewPager;
		this.sheetNumberText = eleventhText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		// This is the same object bind received as rootView, cast to GlobalEmmoBackground.
		return background;
	}

	@NonNull
	public static PageEditorBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout_ attributes have nothing to resolve against and are
		// dropped. A caller adding this view somewhere must supply LayoutParams itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PageEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is passed as false on purpose. With true, LayoutInflater returns the parent
		// rather than the new view, and bind would search and cast the wrong root. The parent
		// still supplies the root's LayoutParams.
		View view = inflater.inflate(2131558440, parent, false);
		if (attachToParent) {
			// Attaching only after inflation means bind always receives the inflated root,
			// whichever way attachToParent is set.
			parent.addView(view);
		}
		return bind(view);
	}

	@NonNull
	public static PageEditorBinding bind(@NonNull View rootView) {
		// id holds the view being looked up so a missing one can be reported
		int id;
		// Each step stores id before its lookup, so breaking out leaves id naming the view that
		// failed. Views are checked in this order and only the first absent one is reported, even
		// when several are missing.
		missingId: {
			id = 2131361973;
			Button firstButton = ViewFinder.findChildViewById(rootView, 2131361973);
			if (firstButton == null) {
				break missingId;
			}

			id = 2131361974;
			LinearLayout firstLayout = ViewFinder.findChildViewById(rootView, 2131361974);
			if (firstLayout == null) {
				break missingId;
			}

			id = 2131362091;
			Button secondButton = ViewFinder.findChildViewById(rootView, 2131362091);
			if (secondButton == null) {
				break missingId;
			}

			id = 2131362092;
			ScrollView scrollView = ViewFinder.findChildViewById(rootView, 2131362092);
			if (scrollView == null) {
				break missingId;
			}

			id = 2131362093;
			NotebookPageView pageView = ViewFinder.findChildViewById(rootView, 2131362093);
			if (pageView == null) {
				break missingId;
			}

			id = 2131362094;
			ProgressBar progressBar = ViewFinder.findChildViewById(rootView, 2131362094);
			if (progressBar == null) {
				break missingId;
			}

			id = 2131362095;
			EmmoTextView titleText = ViewFinder.findChildViewById(rootView, 2131362095);
			if (titleText == null) {
				break missingId;
			}

			id = 2131362096;
			EmmoTextView subtitleText = ViewFinder.findChildViewById(rootView, 2131362096);
			if (subtitleText == null) {
				break missingId;
			}

			id = 2131362101;
			Button thirdButton = ViewFinder.findChildViewById(rootView, 2131362101);
			if (thirdButton == null) {
				break missingId;
			}

			id = 2131362102;
			Button fourthButton = ViewFinder.findChildViewById(rootView, 2131362102);
			if (fourthButton == null) {
				break missingId;
			}

			id = 2131362104;
			Button fifthButton = ViewFinder.findChildViewById(rootView, 2131362104);
			if (fifthButton == null) {
				break missingId;
			}

			id = 2131362262;
			// Looked up only to require its presence: no field keeps it, but bind still throws if
			// it is absent.
			if ((EmmoTextView) ViewFinder.findChildViewById(rootView, 2131362262) == null) {
				break missingId;
			}

			id = 2131362284;
			ImageView imageView = ViewFinder.findChildViewById(rootView, 2131362284);
			if (imageView == null) {
				break missingId;
			}

			id = 2131362312;
			NotebookPageView secondPageView = ViewFinder.findChildViewById(rootView, 2131362312);
			if (secondPageView == null) {
				break missingId;
			}

			id = 2131362313;
			FrameLayout frameLayout = ViewFinder.findChildViewById(rootView, 2131362313);
			if (frameLayout == null) {
				break missingId;
			}

			id = 2131362314;
			LinearLayout secondLayout = ViewFinder.findChildViewById(rootView, 2131362314);
			if (secondLayout == null) {
				break missingId;
			}

			id = 2131362315;
			ScrollView secondScrollView = ViewFinder.findChildViewById(rootView, 2131362315);
			if (secondScrollView == null) {
				break missingId;
			}

			id = 2131362357;
			NotebookPageView thirdPageView = ViewFinder.findChildViewById(rootView, 2131362357);
			if (thirdPageView == null) {
				break missingId;
			}

			id = 2131362482;
			EmmoTextView bodyText = ViewFinder.findChildViewById(rootView, 2131362482);
			if (bodyText == null) {
				break missingId;
			}

			id = 2131362672;
			LinearLayout thirdLayout = ViewFinder.findChildViewById(rootView, 2131362672);
			if (thirdLayout == null) {
				break missingId;
			}

			id = 2131363233;
			Button sixthButton = ViewFinder.findChildViewById(rootView, 2131363233);
			if (sixthButton == null) {
				break missingId;
			}

			id = 2131363234;
			FrameLayout secondFrameLayout = ViewFinder.findChildViewById(rootView, 2131363234);
			if (secondFrameLayout == null) {
				break missingId;
			}

			id = 2131363235;
			LinearLayout fourthLayout = ViewFinder.findChildViewById(rootView, 2131363235);
			if (fourthLayout == null) {
				break missingId;
			}

			id = 2131363236;
			NotebookPageView fourthPageView = ViewFinder.findChildViewById(rootView, 2131363236);
			if (fourthPageView == null) {
				break missingId;
			}

			id = 2131363237;
			ProgressBar secondProgressBar = ViewFinder.findChildViewById(rootView, 2131363237);
			if (secondProgressBar == null) {
				break missingId;
			}

			id = 2131363238;
			EmmoTextView captionText = ViewFinder.findChildViewById(rootView, 2131363238);
			if (captionText == null) {
				break missingId;
			}

			id = 2131363369;
			Button seventhButton = ViewFinder.findChildViewById(rootView, 2131363369);
			if (seventhButton == null) {
				break missingId;
			}

			id = 2131363423;
			EmmoTextView fifthText = ViewFinder.findChildViewById(rootView, 2131363423);
			if (fifthText == null) {
				break missingId;
			}

			id = 2131363444;
			LinearLayout fifthLayout = ViewFinder.findChildViewById(rootView, 2131363444);
			if (fifthLayout == null) {
				break missingId;
			}

			id = 2131363447;
			LinearLayout sixthLayout = ViewFinder.findChildViewById(rootView, 2131363447);
			if (sixthLayout == null) {
				break missingId;
			}

			id = 2131363494;
			LinearLayout seventhLayout = ViewFinder.findChildViewById(rootView, 2131363494);
			if (seventhLayout == null) {
				break missingId;
			}

			id = 2131363504;
			Button eighthButton = ViewFinder.findChildViewById(rootView, 2131363504);
			if (eighthButton == null) {
				break missingId;
			}

			id = 2131363512;
			Button ninthButton = ViewFinder.findChildViewById(rootView, 2131363512);
			if (ninthButton == null) {
				break missingId;
			}

			id = 2131363513;
			EmmoTextView sixthText = ViewFinder.findChildViewById(rootView, 2131363513);
			if (sixthText == null) {
				break missingId;
			}

			id = 2131363523;
			ProgressBar thirdProgressBar = ViewFinder.findChildViewById(rootView, 2131363523);
			if (thirdProgressBar == null) {
				break missingId;
			}

			id = 2131363555;
			// Required but not kept, like the earlier check of this kind.
			if ((EmmoTextView) ViewFinder.findChildViewById(rootView, 2131363555) == null) {
				break missingId;
			}

			id = 2131363556;
			// Required but not kept, like the earlier check of this kind.
			if ((EmmoTextView) ViewFinder.findChildViewById(rootView, 2131363556) == null) {
				break missingId;
			}

			id = 2131363577;
			Button tenthButton = ViewFinder.findChildViewById(rootView, 2131363577);
			if (tenthButton == null) {
				break missingId;
			}

			id = 2131363646;
			Button eleventhButton = ViewFinder.findChildViewById(rootView, 2131363646);
			if (eleventhButton == null) {
				break missingId;
			}

			id = 2131363690;
			LinearLayout eighthLayout = ViewFinder.findChildViewById(rootView, 2131363690);
			if (eighthLayout == null) {
				break missingId;
			}

			id = 2131363717;
			Button twelfthButton = ViewFinder.findChildViewById(rootView, 2131363717);
			if (twelfthButton == null) {
				break missingId;
			}

			id = 2131363718;
			Button thirteenthButton = ViewFinder.findChildViewById(rootView, 2131363718);
			if (thirteenthButton == null) {
				break missingId;
			}

			id = 2131363723;
			NotebookSheetView sheetView = ViewFinder.findChildViewById(rootView, 2131363723);
			if (sheetView == null) {
				break missingId;
			}

			id = 2131363725;
			EmmoTextView seventhText = ViewFinder.findChildViewById(rootView, 2131363725);
			if (seventhText == null) {
				break missingId;
			}

			id = 2131363726;
			EmmoTextView eighthText = ViewFinder.findChildViewById(rootView, 2131363726);
			if (eighthText == null) {
				break missingId;
			}

			id = 2131363806;
			EmmoTextView ninthText = ViewFinder.findChildViewById(rootView, 2131363806);
			if (ninthText == null) {
				break missingId;
			}

			id = 2131363807;
			EmmoTextView tenthText = ViewFinder.findChildViewById(rootView, 2131363807);
			if (tenthText == null) {
				break missingId;
			}

			id = 2131363895;
			EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, 2131363895);
			if (titleBar == null) {
				break missingId;
			}

			id = 2131364227;
			ViewPager2 viewPager = ViewFinder.findChildViewById(rootView, 2131364227);
			if (viewPager == null) {
				break missingId;
			}

			id = 2131364321;
			EmmoTextView eleventhText = ViewFinder.findChildViewById(rootView, 2131364321);
			if (eleventhText == null) {
				break missingId;
			}

			// The root must be a GlobalEmmoBackground. Any other root type fails this cast with
			// ClassCastException, after every lookup has already passed.
			GlobalEmmoBackground rootView_ = (GlobalEmmoBackground) rootView;
			// Order must match the constructor parameters exactly. A mismatch between two views of
			// the same type compiles and goes unnoticed until the wrong view is used.
			return new PageEditorBinding(rootView_, firstButton, firstLayout,
					secondButton, scrollView, pageView, progressBar,
					titleText, subtitleText, thirdButton, fourthButton,
					fifthButton, imageView, secondPageView,
					frameLayout, secondLayout,
					secondScrollView, thirdPageView, bodyText,
					thirdLayout, sixthButton, secondFrameLayout,
					fourthLayout, fourthPageView, secondProgressBar,
					captionText, seventhButton, fifthText,
					fifthLayout, sixthLayout, seventhLayout,
					eighthButton, ninthButton, sixthText,
					thirdProgressBar, tenthButton, eleventhButton,
					eighthLayout, twelfthButton, thirteenthButton,
					sheetView, seventhText, eighthText,
					ninthText, tenthText, titleBar,
					viewPager, eleventhText);
		}
		// Reached only through a break, so id holds the first missing view's ID. getResourceName
		// turns it into the package:type/entry form, for example "pkg:id/entry".
		String missingId = rootView.getResources().getResourceName(id);
		// Missing views surface as NullPointerException, not a checked exception. Callers that
		// want to handle a layout mismatch must catch that type.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
