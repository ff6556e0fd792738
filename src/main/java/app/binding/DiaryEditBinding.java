/*
 * Holds typed references to every view of one editing screen and builds them from an inflated
 * layout. inflate creates the layout and may attach it to a parent, then passes the root to bind.
 * bind looks up each required child by id, in a fixed order, and throws NullPointerException
 * naming the first one it cannot find. After every child is found, bind casts the root to
 * GlobalEmmoBackground and passes it and the children to the constructor. getRoot then returns
 * that same root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.CalendarDialog;
import emmo.diary.app.view.ColorSelectView;
import emmo.diary.app.view.DiaryView;
import emmo.diary.app.view.LabelColorSelectView;
import emmo.diary.app.view.SelectEmjPanel;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.dialog.AudioDialog;
import emmo.diary.app.view.dialog.ChooseWeatherDialog;
import emmo.diary.app.view.dialog.ContentDialog;
import emmo.diary.app.view.diary.DiaryPalCompanionView;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

/**
 * Implements the ViewBinding contract, so generic code that only knows ViewBinding can reach the
 * screen's root through getRoot.
 */
public final class DiaryEditBinding implements ViewBinding {
 
 /**
  * Every field is final and set once in the constructor. When the binding comes from bind, each
  * field other than background holds a child found under the root and checked non-null, so callers
  * can use the fields without their own null checks.
  */
 public final AudioDialog audioDialog;
 
 public final ChooseWeatherDialog weatherDialog;
 
 public final ImageView moodIcon;
 
 /**
  * The same object as the view passed to bind, cast to GlobalEmmoBackground. getRoot returns it,
  * so it is the view a caller adds to a window or parent.
  */
 public final GlobalEmmoBackground background;
 
 public final LinearLayout toolsRow;
 
 public final CalendarDialog calendarDialog;
 
 public final HorizontalScrollView tabScroll;
 
 public final ImageView sendIcon;
 
 public final ThemeLinearLayout themeLayout;
 
 public final EmmoTitleBar titleBar;
 
 public final ViewPager2 pager;
 
 public final CommonTabLayout tabLayout;
 
 public final ImageView weatherIcon;
 
 public final ImageView moreIcon;
 
 public final DiaryPalCompanionView diaryPal;
 
 public final DiaryView diaryView;
 
 public final ColorSelectView colorSelect;
 
 public final SelectEmjPanel emojiPanel;
 
 public final ScrollView contentScroll;
 
 public final ImageView lockIcon;
 
 public final LabelColorSelectView labelColorSelect;
 
 public final ImageView deleteIcon;
 
 public final ThemeShadowLayout shadowLayout;
 
 public final ImageView pinIcon;
 
 public final ContentDialog contentDialog;
 
 public final ImageView micIcon;
 
 public final ImageView editIcon;
 
 public final ImageView closeIcon;
 
 public final ImageView shareIcon;
 
 public final LinearLayout bottomRow;
 
 public final ImageView stickerIcon;
 
 public final ImageView emojiIcon;
 
 public final ImageView stickerCloseIcon;
 
 public final ImageView videoIcon;
 
 public final ImageView textColorIcon;
 
 public final ImageView audioIcon;
 
 public final ImageView titleColorIcon;
 
 public final ImageView freeStickerIcon;
 
 public final ImageView premiumIcon;
 
 public final LinearLayout stickerPanel;
 
 public final LinearLayout emojiPanelContainer;
 
 public final LinearLayout toolBar;
 
 public final ThemeLinearLayout editContainer;
 
 /**
  * Stores its arguments as given and checks none of them. Only bind guarantees non-null views, so
  * a direct call with nulls leaves nulls in the fields. The parameter order differs from the order
  * in which the fields are declared, so match by name when adding a view.
  */
 public DiaryEditBinding(
 GlobalEmmoBackground background,  ColorSelectView colorSelect,  DiaryPalCompanionView diaryPal,  DiaryView diaryView,  AudioDialog audioDialog,  CalendarDialog calendarDialog,  ChooseWeatherDialog weatherDialog,  ContentDialog contentDialog,  ImageView moodIcon,  ImageView weatherIcon,  ImageView pinIcon,  ImageView lockIcon,  ImageView shareIcon,  ImageView deleteIcon,  ImageView editIcon,  ImageView moreIcon,  ImageView closeIcon,  ImageView sendIcon,  ImageView micIcon,  LabelColorSelectView labelColorSelect,  LinearLayout toolsRow,  ThemeShadowLayout shadowLayout,  LinearLayout bottomRow,  SelectEmjPanel emojiPanel,  ScrollView contentScroll,  HorizontalScrollView tabScroll,  CommonTabLayout tabLayout,  EmmoTitleBar titleBar,  ThemeLinearLayout themeLayout,  ViewPager2 pager,  ImageView stickerIcon,  ImageView emojiIcon,  ImageView stickerCloseIcon,  ImageView videoIcon,  ImageView textColorIcon,  ImageView audioIcon,  ImageView titleColorIcon,  ImageView freeStickerIcon,  ImageView premiumIcon,  LinearLayout stickerPanel,  LinearLayout emojiPanelContainer,  LinearLayout toolBar,  ThemeLinearLayout editContainer) {
 this.background=background;
 this.colorSelect=colorSelect;
 this.diaryPal=diaryPal;
 this.diaryView=diaryView;
 this.audioDialog=audioDialog;
 this.calendarDialog=calendarDialog;
 this.weatherDialog=weatherDialog;
 this.contentDialog=contentDialog;
 this.moodIcon=moodIcon;
 this.weatherIcon=weatherIcon;
 this.pinIcon=pinIcon;
 this.lockIcon=lockIcon;
 this.shareIcon=shareIcon;
 this.deleteIcon=deleteIcon;
 this.editIcon=editIcon;
 this.moreIcon=moreIcon;
 this.closeIcon=closeIcon;
 this.sendIcon=sendIcon;
 this.micIcon=micIcon;
 this.labelColorSelect=labelColorSelect;
 this.toolsRow=toolsRow;
 this.shadowLayout=shadowLayout;
 this.bottomRow=bottomRow;
 this.emojiPanel=emojiPanel;
 this.contentScroll=contentScroll;
 this.tabScroll=tabScroll;
 this.tabLayout=tabLayout;
 this.titleBar=titleBar;
 this.themeLayout=themeLayout;
 this.pager=pager;
 this.stickerIcon=stickerIcon;
 this.emojiIcon=emojiIcon;
 this.stickerCloseIcon=stickerCloseIcon;
 this.videoIcon=videoIcon;
 this.textColorIcon=textColorIcon;
 this.audioIcon=audioIcon;
 this.titleColorIcon=titleColorIcon;
 this.freeStickerIcon=freeStickerIcon;
 this.premiumIcon=premiumIcon;
 this.stickerPanel=stickerPanel;
 this.emojiPanelContainer=emojiPanelContainer;
 this.toolBar=toolBar;
 this.editContainer=editContainer;
 }
 
 @Override
 public final View getRoot() { 
 return background;
 }
 
 /**
  * Passes a null parent and false. The inflated root therefore gets no layout params from a
  * parent, nothing is attached, and the caller must add getRoot to a parent itself.
  */
 public static DiaryEditBinding inflate(
 LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }
 
 /**
  * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
  * When attachToParent is false, parent may be null.
  */
 public static DiaryEditBinding inflate(
 LayoutInflater inflater,  ViewGroup parent,  boolean attachToParent) { 
 // Inflating with attachToRoot false makes the inflater return the layout's own root instead of
 // the parent. A non-null parent then only supplies the root's layout params. That returned root
 // is what bind needs, so attaching is done separately below.
 View v = inflater.inflate(R.layout.diary_edit, parent, false);
 if (attachToParent) {
 parent.addView(v);
 }
 // bind runs after the root has been added to the parent. If a required view is missing, the
 // exception is thrown with the inflated tree already attached to parent.
 return bind(v);
 }
 
 /**
  * Can be called on a view inflated elsewhere, as long as its tree holds every id checked below.
  * Lookups run in a fixed order and stop at the first failure. For example, if the first two ids
  * were both absent, the message would name only the first, because its throw ends the method.
  */
 public static DiaryEditBinding bind(  View view) {
 int id1= R.id.color_select_view_view;
 // The cast runs before the null check. An id that exists but names a view of another class throws
 // ClassCastException here instead of the missing-view message.
 ColorSelectView colorSelect = (ColorSelectView) ViewFinder.findChildViewById(view, id1);
 // Turns a missing view into an immediate failure at bind time. Without this check, the error
 // would surface as a NullPointerException at some later first use of the field.
 if (colorSelect==null) { 
 // The resource name is resolved only on this failure path, so a successful bind does no name
 // lookups. The message ends with the name in Android's package:type/entry form.
 String id = view.getResources().getResourceName(id1);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id2= R.id.diary_pal_companion_view_view;
 DiaryPalCompanionView diaryPal = (DiaryPalCompanionView) ViewFinder.findChildViewById(view, id2);
 if (diaryPal==null) { 
 String id = view.getResources().getResourceName(id2);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id3= R.id.diary_view_view;
 DiaryView diaryView = (DiaryView) ViewFinder.findChildViewById(view, id3);
 if (diaryView==null) { 
 String id = view.getResources().getResourceName(id3);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id4= R.id.audio_dialog_view;
 AudioDialog audioDialog = (AudioDialog) ViewFinder.findChildViewById(view, id4);
 if (audioDialog==null) { 
 String id = view.getResources().getResourceName(id4);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id5= R.id.calendar_dialog_view;
 CalendarDialog calendarDialog = (CalendarDialog) ViewFinder.findChildViewById(view, id5);
 if (calendarDialog==null) { 
 String id = view.getResources().getResourceName(id5);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id6= R.id.choose_weather_dialog_view;
 ChooseWeatherDialog weatherDialog = (ChooseWeatherDialog) ViewFinder.findChildViewById(view, id6);
 if (weatherDialog==null) { 
 String id = view.getResources().getResourceName(id6);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id7= R.id.content_dialog_view_2;
 ContentDialog contentDialog = (ContentDialog) ViewFinder.findChildViewById(view, id7);
 if (contentDialog==null) { 
 String id = view.getResources().getResourceName(id7);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // These ImageView lookups share one type. Two swapped ids would still bind without error; only
 // which icon ends up in which field would change.
 int id8= R.id.image_view_view_18;
 ImageView moodIcon = (ImageView) ViewFinder.findChildViewById(view, id8);
 if (moodIcon==null) { 
 String id = view.getResources().getResourceName(id8);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id9= R.id.image_view_view_19;
 ImageView weatherIcon = (ImageView) ViewFinder.findChildViewById(view, id9);
 if (weatherIcon==null) { 
 String id = view.getResources().getResourceName(id9);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id10= R.id.image_view_view_20;
 ImageView pinIcon = (ImageView) ViewFinder.findChildViewById(view, id10);
 if (pinIcon==null) { 
 String id = view.getResources().getResourceName(id10);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id11= R.id.image_view_view_21;
 ImageView lockIcon = (ImageView) ViewFinder.findChildViewById(view, id11);
 if (lockIcon==null) { 
 String id = view.getResources().getResourceName(id11);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id12= R.id.image_view_view_22;
 ImageView shareIcon = (ImageView) ViewFinder.findChildViewById(view, id12);
 if (shareIcon==null) { 
 String id = view.getResources().getResourceName(id12);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id13= R.id.image_view_view_23;
 ImageView deleteIcon = (ImageView) ViewFinder.findChildViewById(view, id13);
 if (deleteIcon==null) { 
 String id = view.getResources().getResourceName(id13);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id14= R.id.image_view_view_24;
 ImageView editIcon = (ImageView) ViewFinder.findChildViewById(view, id14);
 if (editIcon==null) { 
 String id = view.getResources().getResourceName(id14);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id15= R.id.image_view_view_25;
 ImageView moreIcon = (ImageView) ViewFinder.findChildViewById(view, id15);
 if (moreIcon==null) { 
 String id = view.getResources().getResourceName(id15);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id16= R.id.image_view_view_26;
 ImageView closeIcon = (ImageView) ViewFinder.findChildViewById(view, id16);
 if (closeIcon==null) { 
 String id = view.getResources().getResourceName(id16);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id17= R.id.image_view_view_27;
 ImageView sendIcon = (ImageView) ViewFinder.findChildViewById(view, id17);
 if (sendIcon==null) { 
 String id = view.getResources().getResourceName(id17);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id18= R.id.image_view_view_28;
 ImageView micIcon = (ImageView) ViewFinder.findChildViewById(view, id18);
 if (micIcon==null) { 
 String id = view.getResources().getResourceName(id18);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id19= R.id.label_color_select_view_view;
 LabelColorSelectView labelColorSelect = (LabelColorSelectView) ViewFinder.findChildViewById(view, id19);
 if (labelColorSelect==null) { 
 String id = view.getResources().getResourceName(id19);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id20= R.id.linear_layout_view_13;
 LinearLayout toolsRow = (LinearLayout) ViewFinder.findChildViewById(view, id20);
 if (toolsRow==null) { 
 String id = view.getResources().getResourceName(id20);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id21= R.id.theme_shadow_layout_view_3;
 ThemeShadowLayout shadowLayout = (ThemeShadowLayout) ViewFinder.findChildViewById(view, id21);
 if (shadowLayout==null) { 
 String id = view.getResources().getResourceName(id21);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // only checked for presence, not kept as a field
 int id22= R.id.linear_layout_view_14;
 // A missing view here still aborts bind even though the result is dropped. Removing this view
 // from the layout therefore also requires removing this check.
 LinearLayout requiredRow = (LinearLayout) ViewFinder.findChildViewById(view, id22);
 if (requiredRow==null) { 
 String id = view.getResources().getResourceName(id22);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id23= R.id.linear_layout_view_15;
 LinearLayout bottomRow = (LinearLayout) ViewFinder.findChildViewById(view, id23);
 if (bottomRow==null) { 
 String id = view.getResources().getResourceName(id23);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id24= R.id.select_emj_panel_view;
 SelectEmjPanel emojiPanel = (SelectEmjPanel) ViewFinder.findChildViewById(view, id24);
 if (emojiPanel==null) { 
 String id = view.getResources().getResourceName(id24);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id25= R.id.scroll_view_view_2;
 ScrollView contentScroll = (ScrollView) ViewFinder.findChildViewById(view, id25);
 if (contentScroll==null) { 
 String id = view.getResources().getResourceName(id25);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id26= R.id.horizontal_scroll_view_view;
 HorizontalScrollView tabScroll = (HorizontalScrollView) ViewFinder.findChildViewById(view, id26);
 if (tabScroll==null) { 
 String id = view.getResources().getResourceName(id26);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id27= R.id.common_tab_layout_view;
 CommonTabLayout tabLayout = (CommonTabLayout) ViewFinder.findChildViewById(view, id27);
 if (tabLayout==null) { 
 String id = view.getResources().getResourceName(id27);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id28= R.id.title_bar;
 EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, id28);
 if (titleBar==null) { 
 String id = view.getResources().getResourceName(id28);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id29= R.id.theme_linear_layout_view_2;
 ThemeLinearLayout themeLayout = (ThemeLinearLayout) ViewFinder.findChildViewById(view, id29);
 if (themeLayout==null) { 
 String id = view.getResources().getResourceName(id29);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id30= R.id.view_pager2_view_2;
 // ViewPager2 is bound like any other view here. Setting its adapter is left to the code that uses
 // this binding.
 ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(view, id30);
 if (pager==null) { 
 String id = view.getResources().getResourceName(id30);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // From here on the id is written inline, in both the lookup and the message, instead of through a
 // local variable. The check and the failure behave as in the lookups above.
 ImageView stickerIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_sticker_icon);
 if (stickerIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_sticker_icon)));
 }
 ImageView emojiIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_emoji_icon);
 if (emojiIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_emoji_icon)));
 }
 ImageView stickerCloseIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_sticker_close_icon);
 if (stickerCloseIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_sticker_close_icon)));
 }
 ImageView videoIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_video_icon);
 if (videoIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_video_icon)));
 }
 ImageView textColorIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_text_color_icon);
 if (textColorIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_text_color_icon)));
 }
 ImageView audioIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_audio_icon);
 if (audioIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_audio_icon)));
 }
 ImageView titleColorIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_title_color_icon);
 if (titleColorIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_title_color_icon)));
 }
 ImageView freeStickerIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_free_sticker_icon);
 if (freeStickerIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_free_sticker_icon)));
 }
 // Bound and null-checked like the other icons. Any rule about when it is shown is not set here.
 ImageView premiumIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.diary_edit_premium_icon);
 if (premiumIcon==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_premium_icon)));
 }
 LinearLayout stickerPanel = (LinearLayout) ViewFinder.findChildViewById(view, R.id.diary_edit_sticker_panel);
 if (stickerPanel==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_sticker_panel)));
 }
 LinearLayout emojiPanelContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.diary_edit_emoji_panel_container);
 if (emojiPanelContainer==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_emoji_panel_container)));
 }
 LinearLayout toolBar = (LinearLayout) ViewFinder.findChildViewById(view, R.id.diary_edit_tool_bar);
 if (toolBar==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_tool_bar)));
 }
 // This is the last required child. Once this check passes, every lookup in bind has found a view,
 // and only the root cast below can still fail.
 ThemeLinearLayout editContainer = (ThemeLinearLayout) ViewFinder.findChildViewById(view, R.id.diary_edit_edit_container);
 if (editContainer==null) { 
 throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.diary_edit_edit_container)));
 }
 // The root is cast to GlobalEmmoBackground only after all child checks pass. A layout whose root
 // has another type fails here with ClassCastException. Arguments must follow the constructor's
 // parameter order, not the field order. Two ImageView arguments in swapped positions would still
 // compile and would bind the wrong views.
 return new DiaryEditBinding((GlobalEmmoBackground)view,colorSelect,diaryPal,diaryView,audioDialog,calendarDialog,weatherDialog,contentDialog,moodIcon,weatherIcon,pinIcon,lockIcon,shareIcon,deleteIcon,editIcon,moreIcon,closeIcon,sendIcon,micIcon,labelColorSelect,toolsRow,shadowLayout,bottomRow,emojiPanel,contentScroll,tabScroll,tabLayout,titleBar,themeLayout,pager,stickerIcon,emojiIcon,stickerCloseIcon,videoIcon,textColorIcon,audioIcon,titleColorIcon,freeStickerIcon,premiumIcon,stickerPanel,emojiPanelContainer,toolBar,editContainer);
 }
}
