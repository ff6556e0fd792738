/*
 * Gives typed access to the views of the page_editor layout, whose root is a GlobalEmmoBackground.
 * bind checks fifty child ids in a fixed order. It keeps forty-seven of them as constructor
 * arguments and drops the other three after confirming they exist. It throws as soon as one is
 * absent, naming that id. The constructor renames the arguments: its parameters are numbered by
 * type, while the fields carry other names, so the link between a layout id and a field runs only
 * through argument position. One more field, topSpace, is filled inside the constructor rather
 * than by bind.
 */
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
	 * Position decides which field each argument fills. For example, the third, fourth and fifth
	 * Button arguments become retryButton, failureBackButton and composeButton, and bodyText
	 * becomes yearText. A call that swaps two same-typed arguments still compiles but wires the
	 * fields wrongly.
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
		// topSpace is not checked by bind. It is found here with findViewById on the root, which
		// searches the whole tree and returns null when no view has the id, so this field is null
		// for a layout without top_space.
		this.topSpace = background.findViewById(R.id.top_space);
		this.createPreviewButton = firstButton;
		this.styleContainer = firstLayout;
		this.secondButton = secondButton;
		// The scroll_view_2 view, passed in as scrollView, is kept as buildingOverlay.
		this.buildingOverlay = scrollView;
		this.pageView = pageView;
		this.progressBar = progressBar;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.retryButton = thirdButton;
		this.failureBackButton = fourthButton;
		this.composeButton = fifthButton;
		this.imageView = imageView;
		// secondPageView and thirdPageView become coverPage and coverTitlePage, while the first
		// and fourth page views keep their plain names.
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
		// The parameter seventhLayout comes from the preview_layout id, not a numbered one, and is
		// kept as previewPanel.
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
		// tenthText, found under text_view_view_10, is kept as sheetStatusText.
		this.sheetStatusText = tenthText;
		this.titleBar = titleBar;
		this.viewPager = viewPager;
		this.sheetNumberText = eleventhText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		// Returns the GlobalEmmoBackground passed to bind, which is the root of the inflated
		// page_editor tree.
		return background;
	}

	@NonNull
	public static PageEditorBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PageEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToRoot false, the inflater returns the inflated root itself, using the parent
		// only for its layout params. Any attaching is left to addView, which requires a non-null
		// parent when attachToParent is true.
		View view = inflater.inflate(R.layout.page_editor, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	@NonNull
	public static PageEditorBinding bind(@NonNull View rootView) {
		// id holds the view being looked up so a missing one can be reported
		int id;
		// The lookups run in the listed order and the first null ends the block. So when several
		// views are absent, only the earliest in this order is reported.
		missingId: {
			id = R.id.first_button;
			Button firstButton = ViewFinder.findChildViewById(rootView, R.id.first_button);
			if (firstButton == null) {
				break missingId;
			}

			// first_layout_2 is passed on as firstLayout and stored as styleContainer.
			id = R.id.first_layout_2;
			LinearLayout firstLayout = ViewFinder.findChildViewById(rootView, R.id.first_layout_2);
			if (firstLayout == null) {
				break missingId;
			}

			id = R.id.second_button;
			Button secondButton = ViewFinder.findChildViewById(rootView, R.id.second_button);
			if (secondButton == null) {
				break missingId;
			}

			id = R.id.scroll_view_2;
			ScrollView scrollView = ViewFinder.findChildViewById(rootView, R.id.scroll_view_2);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.page_view;
			NotebookPageView pageView = ViewFinder.findChildViewById(rootView, R.id.page_view);
			if (pageView == null) {
				break missingId;
			}

			// progress_bar_3 becomes the field progressBar, while progress_bar_2, found later,
			// becomes thirdProgressBar; id suffixes do not follow the field order.
			id = R.id.progress_bar_3;
			ProgressBar progressBar = ViewFinder.findChildViewById(rootView, R.id.progress_bar_3);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.title_text_6;
			EmmoTextView titleText = ViewFinder.findChildViewById(rootView, R.id.title_text_6);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.subtitle_text_2;
			EmmoTextView subtitleText = ViewFinder.findChildViewById(rootView, R.id.subtitle_text_2);
			if (subtitleText == null) {
				break missingId;
			}

			id = R.id.third_button;
			Button thirdButton = ViewFinder.findChildViewById(rootView, R.id.third_button);
			if (thirdButton == null) {
				break missingId;
			}

			id = R.id.fourth_button;
			Button fourthButton = ViewFinder.findChildViewById(rootView, R.id.fourth_button);
			if (fourthButton == null) {
				break missingId;
			}

			id = R.id.fifth_button;
			Button fifthButton = ViewFinder.findChildViewById(rootView, R.id.fifth_button);
			if (fifthButton == null) {
				break missingId;
			}

			// emmo_text_view_view_39 must exist for bind to succeed, but the result is tested for
			// null and then dropped, so no field exposes it.
			id = R.id.emmo_text_view_view_39;
			if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_39) == null) {
				break missingId;
			}

			id = R.id.image_view_6;
			ImageView imageView = ViewFinder.findChildViewById(rootView, R.id.image_view_6);
			if (imageView == null) {
				break missingId;
			}

			// second_page_view and third_page_view feed coverPage and coverTitlePage through the
			// constructor.
			id = R.id.second_page_view;
			NotebookPageView secondPageView = ViewFinder.findChildViewById(rootView, R.id.second_page_view);
			if (secondPageView == null) {
				break missingId;
			}

			id = R.id.frame_layout_3;
			FrameLayout frameLayout = ViewFinder.findChildViewById(rootView, R.id.frame_layout_3);
			if (frameLayout == null) {
				break missingId;
			}

			id = R.id.second_layout_2;
			LinearLayout secondLayout = ViewFinder.findChildViewById(rootView, R.id.second_layout_2);
			if (secondLayout == null) {
				break missingId;
			}

			id = R.id.second_scroll_view;
			ScrollView secondScrollView = ViewFinder.findChildViewById(rootView, R.id.second_scroll_view);
			if (secondScrollView == null) {
				break missingId;
			}

			id = R.id.third_page_view;
			NotebookPageView thirdPageView = ViewFinder.findChildViewById(rootView, R.id.third_page_view);
			if (thirdPageView == null) {
				break missingId;
			}

			// body_text is the view that ends up in yearText.
			id = R.id.body_text;
			EmmoTextView bodyText = ViewFinder.findChildViewById(rootView, R.id.body_text);
			if (bodyText == null) {
				break missingId;
			}

			id = R.id.third_layout_2;
			LinearLayout thirdLayout = ViewFinder.findChildViewById(rootView, R.id.third_layout_2);
			if (thirdLayout == null) {
				break missingId;
			}

			id = R.id.sixth_button;
			Button sixthButton = ViewFinder.findChildViewById(rootView, R.id.sixth_button);
			if (sixthButton == null) {
				break missingId;
			}

			id = R.id.second_frame_layout_2;
			FrameLayout secondFrameLayout = ViewFinder.findChildViewById(rootView, R.id.second_frame_layout_2);
			if (secondFrameLayout == null) {
				break missingId;
			}

			id = R.id.fourth_layout_2;
			LinearLayout fourthLayout = ViewFinder.findChildViewById(rootView, R.id.fourth_layout_2);
			if (fourthLayout == null) {
				break missingId;
			}

			id = R.id.fourth_page_view;
			NotebookPageView fourthPageView = ViewFinder.findChildViewById(rootView, R.id.fourth_page_view);
			if (fourthPageView == null) {
				break missingId;
			}

			id = R.id.second_progress_bar;
			ProgressBar secondProgressBar = ViewFinder.findChildViewById(rootView, R.id.second_progress_bar);
			if (secondProgressBar == null) {
				break missingId;
			}

			id = R.id.caption_text_2;
			EmmoTextView captionText = ViewFinder.findChildViewById(rootView, R.id.caption_text_2);
			if (captionText == null) {
				break missingId;
			}

			// seventh_button becomes startBindingButton, and the fifth_text view found next
			// becomes statusText.
			id = R.id.seventh_button;
			Button seventhButton = ViewFinder.findChildViewById(rootView, R.id.seventh_button);
			if (seventhButton == null) {
				break missingId;
			}

			id = R.id.fifth_text;
			EmmoTextView fifthText = ViewFinder.findChildViewById(rootView, R.id.fifth_text);
			if (fifthText == null) {
				break missingId;
			}

			id = R.id.fifth_layout;
			LinearLayout fifthLayout = ViewFinder.findChildViewById(rootView, R.id.fifth_layout);
			if (fifthLayout == null) {
				break missingId;
			}

			id = R.id.sixth_layout;
			LinearLayout sixthLayout = ViewFinder.findChildViewById(rootView, R.id.sixth_layout);
			if (sixthLayout == null) {
				break missingId;
			}

			// preview_layout is the one LinearLayout here without a numbered id; it fills the
			// seventhLayout argument and so the previewPanel field.
			id = R.id.preview_layout;
			LinearLayout seventhLayout = ViewFinder.findChildViewById(rootView, R.id.preview_layout);
			if (seventhLayout == null) {
				break missingId;
			}

			id = R.id.eighth_button;
			Button eighthButton = ViewFinder.findChildViewById(rootView, R.id.eighth_button);
			if (eighthButton == null) {
				break missingId;
			}

			id = R.id.ninth_button;
			Button ninthButton = ViewFinder.findChildViewById(rootView, R.id.ninth_button);
			if (ninthButton == null) {
				break missingId;
			}

			id = R.id.sixth_text;
			EmmoTextView sixthText = ViewFinder.findChildViewById(rootView, R.id.sixth_text);
			if (sixthText == null) {
				break missingId;
			}

			// progress_bar_2 is the third ProgressBar argument, so it lands in thirdProgressBar,
			// not progressBar.
			id = R.id.progress_bar_2;
			ProgressBar thirdProgressBar = ViewFinder.findChildViewById(rootView, R.id.progress_bar_2);
			if (thirdProgressBar == null) {
				break missingId;
			}

			// emmo_text_view_view_40 and emmo_text_view_view_41 are checked like
			// emmo_text_view_view_39 and likewise not stored. Removing either from the layout
			// makes bind throw.
			id = R.id.emmo_text_view_view_40;
			if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_40) == null) {
				break missingId;
			}

			id = R.id.emmo_text_view_view_41;
			if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_41) == null) {
				break missingId;
			}

			id = R.id.tenth_button;
			Button tenthButton = ViewFinder.findChildViewById(rootView, R.id.tenth_button);
			if (tenthButton == null) {
				break missingId;
			}

			id = R.id.eleventh_button;
			Button eleventhButton = ViewFinder.findChildViewById(rootView, R.id.eleventh_button);
			if (eleventhButton == null) {
				break missingId;
			}

			id = R.id.eighth_layout;
			LinearLayout eighthLayout = ViewFinder.findChildViewById(rootView, R.id.eighth_layout);
			if (eighthLayout == null) {
				break missingId;
			}

			id = R.id.twelfth_button;
			Button twelfthButton = ViewFinder.findChildViewById(rootView, R.id.twelfth_button);
			if (twelfthButton == null) {
				break missingId;
			}

			id = R.id.thirteenth_button;
			Button thirteenthButton = ViewFinder.findChildViewById(rootView, R.id.thirteenth_button);
			if (thirteenthButton == null) {
				break missingId;
			}

			id = R.id.sheet_view;
			NotebookSheetView sheetView = ViewFinder.findChildViewById(rootView, R.id.sheet_view);
			if (sheetView == null) {
				break missingId;
			}

			id = R.id.seventh_text;
			EmmoTextView seventhText = ViewFinder.findChildViewById(rootView, R.id.seventh_text);
			if (seventhText == null) {
				break missingId;
			}

			id = R.id.eighth_text;
			EmmoTextView eighthText = ViewFinder.findChildViewById(rootView, R.id.eighth_text);
			if (eighthText == null) {
				break missingId;
			}

			id = R.id.ninth_text;
			EmmoTextView ninthText = ViewFinder.findChildViewById(rootView, R.id.ninth_text);
			if (ninthText == null) {
				break missingId;
			}

			// text_view_view_10 fills the tenthText argument, which the constructor keeps as
			// sheetStatusText.
			id = R.id.text_view_view_10;
			EmmoTextView tenthText = ViewFinder.findChildViewById(rootView, R.id.text_view_view_10);
			if (tenthText == null) {
				break missingId;
			}

			id = R.id.title_bar;
			EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, R.id.title_bar);
			if (titleBar == null) {
				break missingId;
			}

			id = R.id.view_pager2_view;
			ViewPager2 viewPager = ViewFinder.findChildViewById(rootView, R.id.view_pager2_view);
			if (viewPager == null) {
				break missingId;
			}

			// This is the last check; getting past it means all fifty ids were found under the
			// root.
			id = R.id.eleventh_text;
			EmmoTextView eleventhText = ViewFinder.findChildViewById(rootView, R.id.eleventh_text);
			if (eleventhText == null) {
				break missingId;
			}

			// The root must be a GlobalEmmoBackground, or this cast throws ClassCastException
			// after all the child checks have passed.
			GlobalEmmoBackground rootView_ = (GlobalEmmoBackground) rootView;
			// The forty-eight arguments must stay in the constructor's order. A run of same-typed
			// views, such as the thirteen Buttons, is where a misplaced argument goes unnoticed by
			// the compiler.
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
		// For example, if every id through sheet_view is found but seventh_text is not, id holds
		// seventh_text and the message ends with its full resource name, of the form
		// package:id/entry.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
