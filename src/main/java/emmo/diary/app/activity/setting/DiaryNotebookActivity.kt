/*
 * Drives a multi-step export of a year's diary into a notebook-style PDF: a select panel picks
 * year, cover colour, indicator style and fold format, then building, preview, binding and
 * complete screens follow. initData2 sends every uiState change to render, which repaints the
 * whole screen from a single ExportState, and sends pagesState to a PagerCallback. render reads
 * the colour, style and format buttons by child index, so it relies on initView having added them
 * in the order of CoverColor.all, IndicatorStyle.all and FoldState.all. handleBack steps backwards
 * by writing a copied state into uiState, which returns through render.
 */
package emmo.diary.app.activity.setting

import activityaction.CircleDrawable
import activityaction.FilterPopupAction
import activityaction.NotebookClickListener
import activityaction.NotebookLayoutListener
import activityaction.NotebookPageListener
import activityaction.PagerCallback
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.base.BaseActivity
import colors.alphaColor
import app.reflect.ActivityNavigator.blendColor
import androidx.core.content.ContextCompat
import app.content.CoverPage
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.PageEditorBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.DiaryMultiAdapter
import emmo.diary.app.adapter.NotebookPageTransformer
import emmo.diary.app.view.NotebookPageView
import emmo.diary.app.view.dialog.DatePickerDialog
import androidx.core.graphics.Insets
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import app.codec.CodedBufferWriter
import app.codec.CoverColor
import app.codec.FoldState
import app.codec.IndicatorStyle
import listeners2.MultiTypeListener
import app.util.kotlinsupport.SheetKey
import app.dispatch.DispatchTask
import app.diary.ui.BackPressedHandler
import app.diary.ui.BlendMode
import app.diary.ui.ClickDispatcher
import app.diary.ui.LambdaObserver
import app.diary.ui.TabItemView
import app.diary.ui.ViewActionFunction
import app.sync2.BuildStatus
import app.sync2.ExportState
import app.sync2.NotebookViewModel
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

class DiaryNotebookActivity:BaseActivity<PageEditorBinding,NotebookViewModel>(){
    /**
     * Dismissed in onDestroy so an open picker does not outlive the activity.
     */
    var dialog:DatePickerDialog?=null
    /**
     * Null until the first render, so the first render always draws the cover.
     */
    var lastPageKey:CoverPage?=null
    /**
     * Pages, format and sheet index last handed to the sheet view. updateSheetView rebuilds the
     * drawer and resets zoom and pan only when this key changes, so repeated renders with the same
     * key keep the user's zoom and position.
     */
    var lastSheetState:SheetKey?=null
    /**
     * Dismissed in onDestroy and whenever render shows a screen other than PREVIEW.
     */
    var popup:PopupWindow?=null
    /** Page and scroll offset waiting to be restored once the notebook is laid out; cleared when a notebook arrives. */
    var pendingPage:Int?=null
    var pendingOffset:Int?=null
    /**
     * Shared by the view pager and updatePageIndicator, whose counter is based on this adapter's
     * itemCount.
     */
    val pageAdapter=DiaryMultiAdapter(1)
    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires. The document the user creates is delivered to the
     * MultiTypeListener.
     */
    val pdfLauncher=registerForActivityResult(ActivityResultContracts.CreateDocument("application/pdf"),MultiTypeListener(this,22)::onActivityResult)

    companion object{
        @JvmField val NONE=0

        // Builds a label in the notebook text colour with 6dp vertical padding. The size is passed
        // to setTextSize(float), so it is read in sp.
        @JvmStatic fun createTextView(activity:DiaryNotebookActivity,textRes:Int,size:Float):TextView{val view=TextView(activity);view.setText(activity.getString(textRes));view.setTextSize(size);view.setTextColor(ContextCompat.getColor(activity,R.color.diary_notebook_view));view.setPadding(0,activity.dpToPx(6),0,activity.dpToPx(6));return view}
    }

    override fun initListener(){}
    /**
     * Both observers are tied to this activity's lifecycle. render therefore receives states only
     * while the activity is started, and LiveData redelivers the latest state when the activity
     * starts again.
     */
    override fun initData2(){viewModel.pagesState.observe(this,LambdaObserver(PagerCallback(this,1)::invoke));viewModel.uiState.observe(this,LambdaObserver(::render))}
    override fun initObserver(){}

    override fun initView(){
        // Primary actions get a filled accent pill with white text.
        for(button in listOf(bindingHolder.binding.createPreviewButton,bindingHolder.binding.composeButton,bindingHolder.binding.savePdfButton,bindingHolder.binding.startBindingButton,bindingHolder.binding.retryButton))styleButton(button,true)
        // Secondary actions get a transparent outlined pill with accent text.
        for(button in listOf(bindingHolder.binding.previewPdfButton,bindingHolder.binding.sharePdfButton,bindingHolder.binding.stopButton,bindingHolder.binding.secondButton,bindingHolder.binding.doneButton,bindingHolder.binding.failureBackButton))styleButton(button,false)
        bindingHolder.binding.coverPage.setShowBookDepth(true);bindingHolder.binding.coverTitlePage.setShowBookDepth(true);bindingHolder.binding.pageView.setShowBookDepth(true);bindingHolder.binding.fourthPageView.setShowBookDepth(true)
        bindingHolder.binding.doneButton.setOnClickListener(NotebookClickListener(this,13))
        bindingHolder.binding.secondFrameLayout.addOnLayoutChangeListener(NotebookLayoutListener(this,0))
        bindingHolder.binding.buildingOverlay.addOnLayoutChangeListener(NotebookLayoutListener(this,1))
        // The sheet navigation buttons lose their background, tint, padding and minimum width, so
        // they show only accent-coloured text.
        for(button in listOf(bindingHolder.binding.previousSheetButton,bindingHolder.binding.nextSheetButton)){button.setBackground(null);button.setBackgroundTintList(null);button.setPadding(0,0,0,0);button.setMinWidth(0);button.setTextColor(ContextCompat.getColor(this,R.color.accent_green))}
        bindingHolder.binding.frameLayout.addOnLayoutChangeListener(NotebookLayoutListener(this,2))
        bindingHolder.binding.imageView.setOnClickListener(NotebookClickListener(this,11))
        bindingHolder.binding.frameLayout.setOnClickListener(NotebookClickListener(this,12))
        bindingHolder.binding.formatLabelText.setGravity(Gravity.START)
        // Posted so the task runs after initView has returned and the panel has been attached.
        bindingHolder.binding.selectPanel.post(DispatchTask(this,24))
        bindingHolder.binding.titleBar.setLeftIconClick(FilterPopupAction(this,0)::invoke)
        onBackPressedDispatcher.addCallback(this,BackPressedHandler(this,false,7))
        val pager=bindingHolder.binding.viewPager;pager.setAdapter(pageAdapter)
        // An offscreen limit of 1 keeps one neighbouring page on each side attached, so the
        // transformer has views to animate while swiping.
        bindingHolder.binding.viewPager.setPageTransformer(NotebookPageTransformer());bindingHolder.binding.viewPager.setOffscreenPageLimit(1)
        pageAdapter.callback=PagerCallback(this,0)::invoke
        bindingHolder.binding.viewPager.registerOnPageChangeCallback(NotebookPageListener(this))
        // Each colour button has width 0 and weight 1, so the buttons share the row evenly, and
        // its minimum size is 40x44dp. Its position in colorContainer matches its position in
        // CoverColor.all, which render depends on.
        for(cover in CoverColor.all){val button=ImageButton(this);button.contentDescription=getString(cover.nameRes);button.minimumWidth=dpToPx(40);button.minimumHeight=dpToPx(44);button.setPadding(0,0,0,0);button.setBackgroundColor(0);button.setImageDrawable(CircleDrawable(false,cover));button.setOnClickListener(ClickDispatcher(5,this,cover));bindingHolder.binding.colorContainer.addView(button,LinearLayout.LayoutParams(0,dpToPx(44),1f))}
        // The underline flag is ORed in so paint flags already set on the year text are kept.
        bindingHolder.binding.yearText.paintFlags=bindingHolder.binding.yearText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        bindingHolder.binding.yearText.setOnClickListener(NotebookClickListener(this,14))
        bindingHolder.binding.secondButton.setOnClickListener(NotebookClickListener(this,15))
        bindingHolder.binding.retryButton.setOnClickListener(NotebookClickListener(this,16))
        bindingHolder.binding.failureBackButton.setOnClickListener(NotebookClickListener(this,17))
        // The start margin is added only from the second tab onward, so gaps fall between tabs:
        // three styles give two 8dp gaps and no outer gap.
        IndicatorStyle.all.forEachIndexed{index,style->val view=TabItemView(this,style.iconRes,style);view.setOnClickListener(ClickDispatcher(6,this,style));val params=LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1f);if(index>0)params.marginStart=dpToPx(8);bindingHolder.binding.styleContainer.addView(view,params)}
        // Same layout as the style tabs, but each TabItemView here receives its index rather than
        // the format object.
        FoldState.all.forEachIndexed{index,format->val view=TabItemView(this,format.iconRes,index);view.setOnClickListener(ClickDispatcher(7,this,format));val params=LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1f);if(index>0)params.marginStart=dpToPx(8);bindingHolder.binding.formatContainer.addView(view,params)}
        bindingHolder.binding.createPreviewButton.setOnClickListener(NotebookClickListener(this,0))
        bindingHolder.binding.statusText.setOnClickListener(NotebookClickListener(this,1))
        bindingHolder.binding.stopButton.setOnClickListener(NotebookClickListener(this,2))
        bindingHolder.binding.pageIndicatorText.setOnClickListener(NotebookClickListener(this,3))
        bindingHolder.binding.startBindingButton.setOnClickListener(NotebookClickListener(this,4))
        bindingHolder.binding.previousSheetButton.setOnClickListener(NotebookClickListener(this,5))
        bindingHolder.binding.nextSheetButton.setOnClickListener(NotebookClickListener(this,6))
        bindingHolder.binding.composeButton.setOnClickListener(NotebookClickListener(this,7))
        bindingHolder.binding.savePdfButton.setOnClickListener(NotebookClickListener(this,8))
        bindingHolder.binding.sharePdfButton.setOnClickListener(NotebookClickListener(this,9))
        bindingHolder.binding.previewPdfButton.setOnClickListener(NotebookClickListener(this,10))
    }

    /**
     * The adapter is detached from the pager before super.onDestroy runs.
     */
    override fun onDestroy(){dialog?.dismiss();popup?.dismiss();bindingHolder.binding.viewPager.setAdapter(null);super.onDestroy()}
    /**
     * On every return to the foreground the view model is asked to refresh if the account changed.
     */
    override fun onResume(){super.onResume();viewModel.refreshIfAccountChanged()}
    /**
     * System bar insets become top and bottom padding on the root view.
     */
    override fun applyInsets(imeBottom:Int,insets:Insets){bindingHolder.binding.root.applyTopPaddingInset(insets);bindingHolder.binding.root.applyBottomPaddingInset(insets)}
    /**
     * The result is truncated, not rounded. At density 2.75, 6dp gives 16.5, which becomes 16px.
     */
    fun dpToPx(i:Int)=(i*resources.displayMetrics.density).toInt()

    /**
     * Requires uiState to hold a value, because every read uses a non-null assertion. Every
     * backward step also clears error, so a failure message does not carry over to the earlier
     * screen.
     */
    fun handleBack(){
        val uiState=viewModel.uiState
        // while the PDF is being composed, back cancels the load; otherwise it steps back by screen
        if(uiState.value!!.busy){viewModel.loadJob?.cancel();return}
        // SELECT leaves the activity. PREVIEW, BUILDING and BUILD_FAILED return to SELECT, BINDING
        // returns to PREVIEW, and COMPLETE returns to BINDING.
        when(uiState.value!!.screen){
            BuildStatus.SELECT->finish()
            BuildStatus.PREVIEW,BuildStatus.BUILD_FAILED,BuildStatus.BUILDING->uiState.setValue(uiState.value!!.copy(screen=BuildStatus.SELECT,error=null))
            BuildStatus.BINDING->uiState.setValue(uiState.value!!.copy(screen=BuildStatus.PREVIEW,error=null))
            BuildStatus.COMPLETE->uiState.setValue(uiState.value!!.copy(screen=BuildStatus.BINDING,error=null))
        }
    }

    /**
     * Sets the visibility, text and enabled state of each managed view from the given state on
     * every call, so repeating a state gives the same screen.
     */
    fun render(state:ExportState){
        val screen=state.screen
        // One overlay serves both the building and the failed screens. The failed screen only
        // swaps the subtitle, hides the spinner and shows the retry and back buttons.
        val building=screen==BuildStatus.BUILDING||screen==BuildStatus.BUILD_FAILED
        bindingHolder.binding.selectPanel.setVisibility(if(screen==BuildStatus.SELECT)View.VISIBLE else View.GONE)
        bindingHolder.binding.buildingOverlay.setVisibility(if(building)View.VISIBLE else View.GONE)

        bindingHolder.binding.subtitleText.setText(if(screen==BuildStatus.BUILD_FAILED)R.string.assistant_title_failed else R.string.assistant_title_building)
        bindingHolder.binding.progressBar.setVisibility(if(screen!=BuildStatus.BUILD_FAILED)View.VISIBLE else View.GONE)
        bindingHolder.binding.retryButton.setVisibility(if(screen==BuildStatus.BUILD_FAILED)View.VISIBLE else View.GONE)
        bindingHolder.binding.failureBackButton.setVisibility(if(screen==BuildStatus.BUILD_FAILED)View.VISIBLE else View.GONE)

        // Retry and back are locked while work is running or a log is being prepared.
        bindingHolder.binding.retryButton.setEnabled(!state.busy&&!state.preparingLog)
        bindingHolder.binding.failureBackButton.setEnabled(!state.busy&&!state.preparingLog)
        bindingHolder.binding.secondButton.setText(if(screen==BuildStatus.BUILD_FAILED)R.string.action_cancel_build else R.string.action_back_to_preview)
        bindingHolder.binding.previewPanel.setVisibility(if(screen==BuildStatus.PREVIEW)View.VISIBLE else View.GONE)
        bindingHolder.binding.bindingPanel.setVisibility(if(screen==BuildStatus.BINDING||screen==BuildStatus.COMPLETE)View.VISIBLE else View.GONE)
        bindingHolder.binding.frameLayout.setVisibility(if(screen==BuildStatus.COMPLETE)View.VISIBLE else View.GONE)
        // The complete screen dims its backdrop with alphaColor(0.75) behind a card with 28dp
        // corners.
        if(screen==BuildStatus.COMPLETE){bindingHolder.binding.frameLayout.setBackgroundColor(alphaColor(0.75));bindingHolder.binding.secondLayout.setBackground(GradientDrawable().apply{cornerRadius=dpToPx(28).toFloat();setColor(blendColor(BlendMode.LIGHTEN))})}
        // While pages are drawn on the binding screen, a separate overlay takes over, and the
        // status text, third progress bar and stop button below are hidden.
        val drawingPages=screen==BuildStatus.BINDING&&state.busy
        bindingHolder.binding.secondFrameLayout.setVisibility(if(drawingPages)View.VISIBLE else View.GONE)
        if(drawingPages){bindingHolder.binding.secondFrameLayout.setBackgroundColor(alphaColor(0.85));bindingHolder.binding.fourthLayout.setBackground(GradientDrawable().apply{cornerRadius=dpToPx(28).toFloat();setColor(blendColor(BlendMode.LIGHTEN))})}

        // The when covers all six BuildStatus values, so every screen gets a title.
        bindingHolder.binding.titleBar.title = getString(when(screen){BuildStatus.SELECT->R.string.assistant_title_select;BuildStatus.BUILDING->R.string.assistant_title_building;BuildStatus.BUILD_FAILED->R.string.assistant_title_failed;BuildStatus.PREVIEW->R.string.create_preview;BuildStatus.BINDING->R.string.compose_title;BuildStatus.COMPLETE->R.string.result_title})
        val year=state.year
        // Only the preview screen has a right icon, which opens the options popup. Leaving preview
        // hides the icon and dismisses any open popup.
        if(screen==BuildStatus.PREVIEW){bindingHolder.binding.titleBar.title = "$year · ${getString(R.string.create_preview)}";bindingHolder.binding.titleBar.updateRightIcon(R.drawable.ic_info,FilterPopupAction(this,1)::invoke);bindingHolder.binding.titleBar.rightIcon.contentDescription=getString(R.string.create_options)}else{val bar=bindingHolder.binding.titleBar;bar.rightIcon.setVisibility(View.GONE);bar.updateRightIcon(0,null);popup?.dismiss()}
        // When no year is chosen, the label shows the current calendar year, and its content
        // description is rebuilt from the text shown.
        bindingHolder.binding.yearText.setText((year?:Calendar.getInstance().get(Calendar.YEAR)).toString());bindingHolder.binding.yearText.contentDescription=getString(R.string.label_year)+", "+bindingHolder.binding.yearText.getText()
        val years=state.years
        // The year picker needs at least one available year, and creating a preview needs a chosen
        // year. Both are locked while busy.
        bindingHolder.binding.yearText.setEnabled(!state.busy&&years.isNotEmpty())
        bindingHolder.binding.createPreviewButton.setEnabled(!state.busy&&year!=null)
        // Uses the entry count of the matching year: if years holds 2023 with count 120 and 2023
        // is chosen, compose_info_format is filled with 120. With no match it shows the loading
        // text while busy, otherwise the no-entries message.
        val entriesInfo=years.firstOrNull{it.year==year}?.count?.let{getString(R.string.compose_info_format,it)}?:if(state.busy)getString(R.string.compose_loading_list)else getString(R.string.compose_error_no_entries)
        bindingHolder.binding.entriesInfoText.setText(entriesInfo)

        val coverColor=state.color
        // Uses the same current-year fallback as the label, so the cover and the label agree.
        val coverPage=CoverPage(year?:Calendar.getInstance().get(Calendar.YEAR),coverColor)
        // the cover is redrawn only when the year or the colour changes
        if(lastPageKey!=coverPage){lastPageKey=coverPage;NotebookPageView.setPageWithSerif(bindingHolder.binding.coverPage,coverPage);NotebookPageView.setPageWithSerif(bindingHolder.binding.pageView,coverPage);NotebookPageView.setPageWithSerif(bindingHolder.binding.fourthPageView,coverPage);bindingHolder.binding.coverTitlePage.setPage(coverPage,viewModel.pagesState.value?.font?:Typeface.SERIF)}
        // Disabled colour buttons are drawn at 45% opacity, and each button's circle is rebuilt
        // with its selected flag.
        CoverColor.all.forEachIndexed{index,cover->val button=bindingHolder.binding.colorContainer.getChildAt(index);button.isEnabled=!state.busy;button.isSelected=coverColor==cover;button.alpha=if(button.isEnabled)1f else .45f;(button as ImageButton).setImageDrawable(CircleDrawable(button.isSelected,cover))}
        IndicatorStyle.all.forEachIndexed{index,style->bindingHolder.binding.styleContainer.getChildAt(index).isSelected=style==state.options.style}
        bindingHolder.binding.composeButton.isEnabled=!state.busy;bindingHolder.binding.composeButton.alpha=if(state.busy)0.45f else 1f;bindingHolder.binding.createPreviewButton.alpha=if(bindingHolder.binding.createPreviewButton.isEnabled)1f else 0.45f
        FoldState.all.forEachIndexed{index,format->val button=bindingHolder.binding.formatContainer.getChildAt(index);button.isSelected=format==state.format;button.isEnabled=!state.busy}
        // The status line is shown only when there is an error or work running, and never during
        // page drawing or building. Its text is the error if present, otherwise progress of count
        // when count is positive, otherwise a waiting or loading message chosen by screen.
        val error=state.error;val progress=state.progress;val count=state.count;bindingHolder.binding.statusText.setVisibility(if(drawingPages||building||(error==null&&!state.busy))View.GONE else View.VISIBLE);bindingHolder.binding.statusText.setText(error ?: if(count>0)getString(R.string.compose_progress_format,progress,count)else getString(if(screen==BuildStatus.BINDING)R.string.compose_complete_waiting else R.string.compose_loading_list))
        // A count of 0 makes the bar indeterminate, and max is held at 1 or more so it is never 0.
        bindingHolder.binding.thirdProgressBar.setVisibility(if(drawingPages||!state.busy||building)View.GONE else View.VISIBLE);bindingHolder.binding.thirdProgressBar.isIndeterminate=count==0;bindingHolder.binding.thirdProgressBar.max=if(count<1)1 else count;bindingHolder.binding.thirdProgressBar.progress=progress
        // On the failed screen with a known count, the title shows the error and, on a second
        // line, the progress (for example 3 of 10). Otherwise it repeats the status text.
        bindingHolder.binding.stopButton.setVisibility(if(drawingPages || !state.busy || building) View.GONE else View.VISIBLE);val progressText=if(screen==BuildStatus.BUILD_FAILED&&count>0)"$error\n${getString(R.string.compose_progress_format,progress,count)}"else bindingHolder.binding.statusText.text;bindingHolder.binding.titleText.setText(progressText)
        // ORing 0xff000000 into the cover colour makes the progress tint fully opaque, while the
        // track tint ORs 0x26000000 into the colour's alpha bits. The caption is a locale percent,
        // so 3 of 12 gives 25%. Only on API 24 and above does the second bar animate to its new
        // value.
        val progressColor=state.color.colorInt;val progressTint=ColorStateList.valueOf(0xff000000.toInt()or progressColor);bindingHolder.binding.progressBar.setProgressTintList(progressTint);bindingHolder.binding.progressBar.setIndeterminateTintList(progressTint);val backgroundTint=ColorStateList.valueOf(progressColor or 0x26000000);bindingHolder.binding.progressBar.setProgressBackgroundTintList(backgroundTint);bindingHolder.binding.progressBar.setIndeterminate(count==0);bindingHolder.binding.progressBar.max=if(count<1)1 else count;bindingHolder.binding.progressBar.progress=progress;bindingHolder.binding.captionText.setText(if(count>0)NumberFormat.getPercentInstance().format(progress/count.toDouble())else getString(R.string.compose_complete_waiting));bindingHolder.binding.secondProgressBar.setProgressTintList(progressTint);bindingHolder.binding.secondProgressBar.setIndeterminateTintList(progressTint);bindingHolder.binding.secondProgressBar.setProgressBackgroundTintList(bindingHolder.binding.progressBar.progressBackgroundTintList);bindingHolder.binding.secondProgressBar.setIndeterminate(count==0);bindingHolder.binding.secondProgressBar.max=if(count<1)1 else count;if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)bindingHolder.binding.secondProgressBar.setProgress(progress,true)else bindingHolder.binding.secondProgressBar.progress=progress;updatePageIndicator()
        // The sheet view is refreshed only on the screens that show the binding panel.
        if(screen==BuildStatus.BINDING||screen==BuildStatus.COMPLETE)updateSheetView()
        // The result summary is written only once a page layout exists, and the page count falls
        // back to 0 when no pages are loaded.
        if(screen==BuildStatus.COMPLETE)viewModel.pageLayout?.let{bindingHolder.binding.resultStatusText.setText(getString(R.string.result_status_format,it.countDays(),it.entries,viewModel.pagesState.value?.pages?.size?:0,it.characters))}
    }

    /**
     * Clearing the tint list lets the shape's own colour show. Removing elevation and the state
     * list animator keeps the button flat when pressed.
     */
    fun styleButton(b:Button,primary:Boolean){
        val accent=ContextCompat.getColor(this,R.color.accent_green)
        b.backgroundTintList=null
        val ripple=ColorStateList.valueOf(0x22808080)
        val shape=GradientDrawable().apply{cornerRadius=dpToPx(24).toFloat(); setColor(if(primary)accent else Color.TRANSPARENT); if(!primary)setStroke(dpToPx(1),0x22808080)}
        b.background=RippleDrawable(ripple,shape,null)
        b.setTextColor(if(primary)Color.WHITE else accent)
        b.elevation=0f
        b.stateListAnimator=null
        b.setPadding(dpToPx(12),dpToPx(8),dpToPx(12),dpToPx(8));b.textSize=if(primary)17f else 14f
    }

    /**
     * Shows a one-based, zero-padded position, so the fifth of 12 pages reads 05 / 12. The text is
     * empty when the adapter has no items.
     */
    fun updatePageIndicator(){val b=bindingHolder.binding;val n=pageAdapter.itemCount;b.pageIndicatorText.text=if(n>0)"${getString(R.string.compose_phase_reading)}  ·  ${String.format(Locale.getDefault(),"%02d / %02d",b.viewPager.currentItem+1,n)}"else""}

    /**
     * Does nothing until pages are loaded. The sheet layout is computed from the chosen format and
     * the page count.
     */
    fun updateSheetView(){
        // The stored sheet index is clamped to the layout's sequences and written back, so a
        // format change that yields fewer sheets cannot leave it out of range. Columns, rows, the
        // drawer and a reset zoom and offset are applied only when the key differs from
        // lastSheetState.
        val b=bindingHolder.binding;val pdf=viewModel.pagesState.value ?: return;val state=viewModel.uiState.value!!;val pages=pdf.pages;val layout=CodedBufferWriter(state.format,pages.size);val page=viewModel.lastLoadedPage.coerceIn(layout.sequences.indices);viewModel.lastLoadedPage=page;val key=SheetKey(pdf,state.format,page);if(lastSheetState!=key){lastSheetState=key;val view=b.sheetView;val drawer=ViewActionFunction(pdf,layout,page,view);view.columns=layout.columns;view.rows=layout.rows;view.pageDrawer=drawer;view.scale=1f;view.offsetX=0f;view.offsetY=0f;view.refresh()}
        // The label depends on the format's ordinal. Ordinal 0 shows only 03 / 10. Ordinal 2 adds
        // A4 and an even or odd guide from the zero-based index, so index 0 counts as even. Any
        // other ordinal adds A4 alone.
        b.sheetNumberText.text=String.format(Locale.getDefault(),"%02d / %02d",page+1,layout.sequences.size).let{when(state.format.ordinal){0->it;2->"A4 · ${getString(if(page%2==0)R.string.guide_page_even else R.string.guide_page_odd)}  $it";else->"A4 · $it"}}
        // MOBILE reports the page count. Other formats report the number of sequences, halved with
        // integer division for DUPLEX, so 10 gives 5 and 9 gives 4.
        b.sheetStatusText.setText(if(state.format==FoldState.MOBILE)getString(R.string.compose_book_status,pages.size)else getString(R.string.compose_folded_pages_status,pages.size,layout.sequences.size/(if(state.format==FoldState.DUPLEX)2 else 1)))
        b.formatLabelText.setText(getString(state.format.labelRes))
        // Previous is enabled after the first sheet, and next is enabled before the last.
        b.previousSheetButton.isEnabled=page>0;b.nextSheetButton.isEnabled=page<layout.sequences.lastIndex
    }

}
