/*
 * Binds the views of the activity_diary_editor layout to typed, final fields, so callers reach
 * each widget through one object instead of searching the view tree themselves. Control enters
 * through one of the inflate overloads or through bind. Inflate builds the view tree from the
 * layout resource and passes its root to bind. Bind looks up every required child id in a fixed
 * order and then either builds the binding through the private constructor or throws, naming the
 * first id it could not find. The root must be a RelativeLayout and every id must resolve to a
 * view of its declared type, otherwise bind fails with a ClassCastException or
 * NullPointerException. Instances hold nothing but these references and never change them after
 * construction.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;

import emmo.diary.app.R;
import emmo.diary.app.dialog.AudioDialog;
import emmo.diary.app.dialog.ChooseWeatherDialog;
import emmo.diary.app.view.DiaryDatePicker;
import emmo.diary.app.view.KeyboardListenerView;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold08EditText;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.MediumBoldTextView;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.TimeTagPickerView;
import emmo.diary.app.view.circlemenu.CircleMenu;
import emmo.diary.app.view.sticker.StickerLayout;

/**
 * Final and built only by its static factories, since the constructor is private. ViewBinding
 * requires only getRoot, and every other member is a concrete view reference.
 */
public final class ActivityDiaryEditorBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout because bind casts the root it receives to that type;
   * outside code reaches it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Bound to R.id.btn_save, which bind looks up second, so a layout lacking both this and btn_back
   * reports only btn_back.
   */
  @NonNull
  public final ImageView btnSave;

  /**
   * Bound to R.id.dairy_editor_btn_time_tag_cancel. This field and the four after it take the
   * dairyEditor prefix from their ids, so a search for the diaryEditor prefix alone will not find
   * them.
   */
  @NonNull
  public final ImageView dairyEditorBtnTimeTagCancel;

  /**
   * Bound to R.id.dairy_editor_btn_time_tag_confirm, an ImageView like its cancel neighbour.
   * Because the two share a type, swapping them in the constructor call would still compile but
   * wire the wrong views.
   */
  @NonNull
  public final ImageView dairyEditorBtnTimeTagConfirm;

  /**
   * Bound to R.id.dairy_editor_ll_time_tag. Because it is declared as LinearLayout, the layout
   * element with this id must be a LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout dairyEditorLlTimeTag;

  /**
   * Bound to R.id.dairy_editor_ll_time_tag_block, a second LinearLayout looked up separately from
   * dairyEditorLlTimeTag.
   */
  @NonNull
  public final LinearLayout dairyEditorLlTimeTagBlock;

  /**
   * Typed as the app's TimeTagPickerView, so the layout must declare that class or a subclass
   * under R.id.dairy_editor_time_tag_pick.
   */
  @NonNull
  public final TimeTagPickerView dairyEditorTimeTagPick;

  /**
   * Bound to R.id.diary_editor_btn_align. Nothing in this class sets listeners, text or visibility
   * on any bound view; it only stores the references bind found.
   */
  @NonNull
  public final ImageButton diaryEditorBtnAlign;

  @NonNull
  public final ImageButton diaryEditorBtnAttach;

  /**
   * Typed as MediumBold03TextView, so changing this element in the layout to a plain TextView
   * would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MediumBold03TextView diaryEditorBtnAudio;

  @NonNull
  public final ImageView diaryEditorBtnCircleMenuClose;

  @NonNull
  public final MediumBold03TextView diaryEditorBtnConfirmExit;

  /**
   * The continue-edit button is a MediumBold08TextView while the confirm-exit button above is a
   * MediumBold03TextView; each field's type must match its own layout element.
   */
  @NonNull
  public final MediumBold08TextView diaryEditorBtnContinueEdit;

  @NonNull
  public final ImageView diaryEditorBtnDatePickCancel;

  @NonNull
  public final ImageView diaryEditorBtnDatePickConfirm;

  @NonNull
  public final ImageButton diaryEditorBtnDraw;

  @NonNull
  public final ImageView diaryEditorBtnEmjNext;

  @NonNull
  public final ImageView diaryEditorBtnEmjPre;

  @NonNull
  public final MediumBold03TextView diaryEditorBtnFreeSticker;

  @NonNull
  public final ImageButton diaryEditorBtnInsertTime;

  @NonNull
  public final MediumBold03TextView diaryEditorBtnPhoto;

  @NonNull
  public final MediumBold03TextView diaryEditorBtnSaveDraftsNo;

  @NonNull
  public final MediumBold08TextView diaryEditorBtnSaveDraftsYes;

  @NonNull
  public final ImageButton diaryEditorBtnSticker;

  @NonNull
  public final ImageButton diaryEditorBtnTodo;

  @NonNull
  public final MediumBold03TextView diaryEditorBtnVideo;

  /**
   * Typed as the CircleMenu view from the app's circlemenu package and bound to
   * R.id.diary_editor_circle_menu.
   */
  @NonNull
  public final CircleMenu diaryEditorCircleMenu;

  @NonNull
  public final DiaryDatePicker diaryEditorDatePick;

  /**
   * One of two MediumBold08EditText fields; content and title are distinct views with distinct
   * ids, not one field reused.
   */
  @NonNull
  public final MediumBold08EditText diaryEditorEtContent;

  @NonNull
  public final MediumBold08EditText diaryEditorEtTitle;

  @NonNull
  public final ImageView diaryEditorImgEmj;

  /**
   * Typed as the app's KeyboardListenerView under R.id.diary_editor_kl_content; the binding keeps
   * only the reference.
   */
  @NonNull
  public final KeyboardListenerView diaryEditorKlContent;

  @NonNull
  public final LinearLayout diaryEditorLlAttach;

  @NonNull
  public final LinearLayout diaryEditorLlConfirmBlock;

  @NonNull
  public final LinearLayout diaryEditorLlConfirmExit;

  @NonNull
  public final LinearLayout diaryEditorLlDate;

  @NonNull
  public final LinearLayout diaryEditorLlDatePick;

  @NonNull
  public final LinearLayout diaryEditorLlDatePickBlock;

  @NonNull
  public final LinearLayout diaryEditorLlLocationPermission;

  @NonNull
  public final LinearLayout diaryEditorLlLocationPermissionBlock;

  @NonNull
  public final MediumBold03TextView diaryEditorLlLocationPermissionNo;

  @NonNull
  public final MediumBold08TextView diaryEditorLlLocationPermissionYes;

  @NonNull
  public final LinearLayout diaryEditorLlSaveDraft;

  @NonNull
  public final LinearLayout diaryEditorLlSaveDraftBlock;

  @NonNull
  public final LinearLayout diaryEditorLlSelectEmj;

  @NonNull
  public final LinearLayout diaryEditorLlToolBox;

  @NonNull
  public final RelativeLayout diaryEditorRlAb;

  @NonNull
  public final RelativeLayout diaryEditorRlCircleMenu;

  @NonNull
  public final RelativeLayout diaryEditorRlContent;

  /**
   * Both RecyclerView fields are stored without an adapter or layout manager being set here.
   */
  @NonNull
  public final RecyclerView diaryEditorRvCursorColor;

  @NonNull
  public final RecyclerView diaryEditorRvTitleBg;

  /**
   * The ScrollView under R.id.diary_editor_sv_content, stored like the rest with no scroll state
   * touched.
   */
  @NonNull
  public final ScrollView diaryEditorSvContent;

  @NonNull
  public final MediumBoldTextView diaryEditorTvDate;

  @NonNull
  public final MediumBoldTextView diaryEditorTvHowDay;

  @NonNull
  public final MediumBoldTextView diaryEditorTvWeek;

  /**
   * Found by ViewBindings.findChildViewById like the other fields. Because that method only
   * returns View subclasses, AudioDialog here is a view placed in the layout under R.id.dv_audio.
   */
  @NonNull
  public final AudioDialog dvAudio;

  /**
   * Also a View subclass placed in the layout, under R.id.dv_choose_weather, despite the
   * dialog-like type name.
   */
  @NonNull
  public final ChooseWeatherDialog dvChooseWeather;

  @NonNull
  public final ImageView imvCloseSticker;

  @NonNull
  public final ImageView imvWeather;

  @NonNull
  public final LinearLayout llSticker;

  @NonNull
  public final LinearLayout llTabSticker;

  /**
   * Bound to R.id.stickerLayout, the only camel-case id in this binding; the field name matches it
   * directly.
   */
  @NonNull
  public final StickerLayout stickerLayout;

  @NonNull
  public final HorizontalScrollView stickerScroll;

  /**
   * Typed as CommonTabLayout from the com.flyco.tablayout library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final CommonTabLayout tabStickerIcon;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * The last field, matching the last lookup in bind under R.id.vp_sticker.
   */
  @NonNull
  public final ViewPager2 vpSticker;

  /**
   * Private, so bind is the only way to build an instance. Parameters are positional and many
   * share a type, so a reordered argument of the same type compiles but binds the wrong view.
   */
  private ActivityDiaryEditorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSave, @NonNull ImageView dairyEditorBtnTimeTagCancel,
      @NonNull ImageView dairyEditorBtnTimeTagConfirm,
      @NonNull LinearLayout dairyEditorLlTimeTag,
      @NonNull LinearLayout dairyEditorLlTimeTagBlock,
      @NonNull TimeTagPickerView dairyEditorTimeTagPick,
      @NonNull ImageButton diaryEditorBtnAlign, @NonNull ImageButton diaryEditorBtnAttach,
      @NonNull MediumBold03TextView diaryEditorBtnAudio,
      @NonNull ImageView diaryEditorBtnCircleMenuClose,
      @NonNull MediumBold03TextView diaryEditorBtnConfirmExit,
      @NonNull MediumBold08TextView diaryEditorBtnContinueEdit,
      @NonNull ImageView diaryEditorBtnDatePickCancel,
      @NonNull ImageView diaryEditorBtnDatePickConfirm, @NonNull ImageButton diaryEditorBtnDraw,
      @NonNull ImageView diaryEditorBtnEmjNext, @NonNull ImageView diaryEditorBtnEmjPre,
      @NonNull MediumBold03TextView diaryEditorBtnFreeSticker,
      @NonNull ImageButton diaryEditorBtnInsertTime,
      @NonNull MediumBold03TextView diaryEditorBtnPhoto,
      @NonNull MediumBold03TextView diaryEditorBtnSaveDraftsNo,
      @NonNull MediumBold08TextView diaryEditorBtnSaveDraftsYes,
      @NonNull ImageButton diaryEditorBtnSticker, @NonNull ImageButton diaryEditorBtnTodo,
      @NonNull MediumBold03TextView diaryEditorBtnVideo,
      @NonNull CircleMenu diaryEditorCircleMenu, @NonNull DiaryDatePicker diaryEditorDatePick,
      @NonNull MediumBold08EditText diaryEditorEtContent,
      @NonNull MediumBold08EditText diaryEditorEtTitle, @NonNull ImageView diaryEditorImgEmj,
      @NonNull KeyboardListenerView diaryEditorKlContent,
      @NonNull LinearLayout diaryEditorLlAttach,
      @NonNull LinearLayout diaryEditorLlConfirmBlock,
      @NonNull LinearLayout diaryEditorLlConfirmExit, @NonNull LinearLayout diaryEditorLlDate,
      @NonNull LinearLayout diaryEditorLlDatePick,
      @NonNull LinearLayout diaryEditorLlDatePickBlock,
      @NonNull LinearLayout diaryEditorLlLocationPermission,
      @NonNull LinearLayout diaryEditorLlLocationPermissionBlock,
      @NonNull MediumBold03TextView diaryEditorLlLocationPermissionNo,
      @NonNull MediumBold08TextView diaryEditorLlLocationPermissionYes,
      @NonNull LinearLayout diaryEditorLlSaveDraft,
      @NonNull LinearLayout diaryEditorLlSaveDraftBlock,
      @NonNull LinearLayout diaryEditorLlSelectEmj, @NonNull LinearLayout diaryEditorLlToolBox,
      @NonNull RelativeLayout diaryEditorRlAb, @NonNull RelativeLayout diaryEditorRlCircleMenu,
      @NonNull RelativeLayout diaryEditorRlContent,
      @NonNull RecyclerView diaryEditorRvCursorColor,
      @NonNull RecyclerView diaryEditorRvTitleBg, @NonNull ScrollView diaryEditorSvContent,
      @NonNull MediumBoldTextView diaryEditorTvDate,
      @NonNull MediumBoldTextView diaryEditorTvHowDay,
      @NonNull MediumBoldTextView diaryEditorTvWeek, @NonNull AudioDialog dvAudio,
      @NonNull ChooseWeatherDialog dvChooseWeather, @NonNull ImageView imvCloseSticker,
      @NonNull ImageView imvWeather, @NonNull LinearLayout llSticker,
      @NonNull LinearLayout llTabSticker, @NonNull StickerLayout stickerLayout,
      @NonNull HorizontalScrollView stickerScroll, @NonNull CommonTabLayout tabStickerIcon,
      @NonNull ThemeBackground themeBackground, @NonNull ViewPager2 vpSticker) {
    // Each parameter is copied into its same-named final field. Nothing is checked here, because
    // bind has already rejected any null reference before calling.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.dairyEditorBtnTimeTagCancel = dairyEditorBtnTimeTagCancel;
    this.dairyEditorBtnTimeTagConfirm = dairyEditorBtnTimeTagConfirm;
    this.dairyEditorLlTimeTag = dairyEditorLlTimeTag;
    this.dairyEditorLlTimeTagBlock = dairyEditorLlTimeTagBlock;
    this.dairyEditorTimeTagPick = dairyEditorTimeTagPick;
    this.diaryEditorBtnAlign = diaryEditorBtnAlign;
    this.diaryEditorBtnAttach = diaryEditorBtnAttach;
    this.diaryEditorBtnAudio = diaryEditorBtnAudio;
    this.diaryEditorBtnCircleMenuClose = diaryEditorBtnCircleMenuClose;
    this.diaryEditorBtnConfirmExit = diaryEditorBtnConfirmExit;
    this.diaryEditorBtnContinueEdit = diaryEditorBtnContinueEdit;
    this.diaryEditorBtnDatePickCancel = diaryEditorBtnDatePickCancel;
    this.diaryEditorBtnDatePickConfirm = diaryEditorBtnDatePickConfirm;
    this.diaryEditorBtnDraw = diaryEditorBtnDraw;
    this.diaryEditorBtnEmjNext = diaryEditorBtnEmjNext;
    this.diaryEditorBtnEmjPre = diaryEditorBtnEmjPre;
    this.diaryEditorBtnFreeSticker = diaryEditorBtnFreeSticker;
    this.diaryEditorBtnInsertTime = diaryEditorBtnInsertTime;
    this.diaryEditorBtnPhoto = diaryEditorBtnPhoto;
    this.diaryEditorBtnSaveDraftsNo = diaryEditorBtnSaveDraftsNo;
    this.diaryEditorBtnSaveDraftsYes = diaryEditorBtnSaveDraftsYes;
    this.diaryEditorBtnSticker = diaryEditorBtnSticker;
    this.diaryEditorBtnTodo = diaryEditorBtnTodo;
    this.diaryEditorBtnVideo = diaryEditorBtnVideo;
    this.diaryEditorCircleMenu = diaryEditorCircleMenu;
    this.diaryEditorDatePick = diaryEditorDatePick;
    this.diaryEditorEtContent = diaryEditorEtContent;
    this.diaryEditorEtTitle = diaryEditorEtTitle;
    this.diaryEditorImgEmj = diaryEditorImgEmj;
    this.diaryEditorKlContent = diaryEditorKlContent;
    this.diaryEditorLlAttach = diaryEditorLlAttach;
    this.diaryEditorLlConfirmBlock = diaryEditorLlConfirmBlock;
    this.diaryEditorLlConfirmExit = diaryEditorLlConfirmExit;
    this.diaryEditorLlDate = diaryEditorLlDate;
    this.diaryEditorLlDatePick = diaryEditorLlDatePick;
    this.diaryEditorLlDatePickBlock = diaryEditorLlDatePickBlock;
    this.diaryEditorLlLocationPermission = diaryEditorLlLocationPermission;
    this.diaryEditorLlLocationPermissionBlock = diaryEditorLlLocationPermissionBlock;
    this.diaryEditorLlLocationPermissionNo = diaryEditorLlLocationPermissionNo;
    this.diaryEditorLlLocationPermissionYes = diaryEditorLlLocationPermissionYes;
    this.diaryEditorLlSaveDraft = diaryEditorLlSaveDraft;
    this.diaryEditorLlSaveDraftBlock = diaryEditorLlSaveDraftBlock;
    this.diaryEditorLlSelectEmj = diaryEditorLlSelectEmj;
    this.diaryEditorLlToolBox = diaryEditorLlToolBox;
    this.diaryEditorRlAb = diaryEditorRlAb;
    this.diaryEditorRlCircleMenu = diaryEditorRlCircleMenu;
    this.diaryEditorRlContent = diaryEditorRlContent;
    this.diaryEditorRvCursorColor = diaryEditorRvCursorColor;
    this.diaryEditorRvTitleBg = diaryEditorRvTitleBg;
    this.diaryEditorSvContent = diaryEditorSvContent;
    this.diaryEditorTvDate = diaryEditorTvDate;
    this.diaryEditorTvHowDay = diaryEditorTvHowDay;
    this.diaryEditorTvWeek = diaryEditorTvWeek;
    this.dvAudio = dvAudio;
    this.dvChooseWeather = dvChooseWeather;
    this.imvCloseSticker = imvCloseSticker;
    this.imvWeather = imvWeather;
    this.llSticker = llSticker;
    this.llTabSticker = llTabSticker;
    this.stickerLayout = stickerLayout;
    this.stickerScroll = stickerScroll;
    this.tabStickerIcon = tabStickerIcon;
    this.themeBackground = themeBackground;
    this.vpSticker = vpSticker;
  }

  /**
   * Implements the single ViewBinding method and gives access to the root view, whose field is
   * otherwise private.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind was given, cast to RelativeLayout, not one of its children.
    return rootView;
  }

  /**
   * Convenience overload for inflating with no container.
   */
  @NonNull
  public static ActivityDiaryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. With a null parent, LayoutInflater cannot
    // resolve the root's layout_ attributes, so they are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. The binding is returned
   * either way.
   */
  @NonNull
  public static ActivityDiaryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. Attaching inside inflate would make it return the
    // parent rather than the new root, and bind needs the root. The parent is still passed so the
    // root's layout_ attributes are resolved against it.
    View root = inflater.inflate(R.layout.activity_diary_editor, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the root is then added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any View, but the root must be a RelativeLayout and every required id must be on one
   * of its descendants. The lookup skips the root itself, so an id carried only by the root does
   * not count.
   */
  @NonNull
  public static ActivityDiaryEditorBinding bind(@NonNull View rootView) {
    // Every lookup breaks out to the exception below as soon as a required view is missing.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the exception
    // code. The id variable is declared outside it so its last value survives the jump.
    missingId: {
      // The id is set before each lookup, not after, so on failure it still holds the id that was
      // not found. For example, if btn_back is present and btn_save absent, id ends as
      // R.id.btn_save.
      id = R.id.btn_back;
      // Returns null when no descendant has the id. Its generic result is cast to the local's
      // declared type at this assignment, so a view of the wrong class throws ClassCastException
      // here instead of reaching the null check.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the lookups at once; the views already found are discarded and no
      // binding is created.
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dairy_editor_btn_time_tag_cancel;
      ImageView dairyEditorBtnTimeTagCancel = ViewBindings.findChildViewById(rootView, id);
      if (dairyEditorBtnTimeTagCancel == null) {
        break missingId;
      }

      id = R.id.dairy_editor_btn_time_tag_confirm;
      ImageView dairyEditorBtnTimeTagConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dairyEditorBtnTimeTagConfirm == null) {
        break missingId;
      }

      id = R.id.dairy_editor_ll_time_tag;
      LinearLayout dairyEditorLlTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (dairyEditorLlTimeTag == null) {
        break missingId;
      }

      id = R.id.dairy_editor_ll_time_tag_block;
      LinearLayout dairyEditorLlTimeTagBlock = ViewBindings.findChildViewById(rootView, id);
      if (dairyEditorLlTimeTagBlock == null) {
        break missingId;
      }

      // Same pattern with a custom view type; the cast to TimeTagPickerView happens at this
      // assignment.
      id = R.id.dairy_editor_time_tag_pick;
      TimeTagPickerView dairyEditorTimeTagPick = ViewBindings.findChildViewById(rootView, id);
      if (dairyEditorTimeTagPick == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_align;
      ImageButton diaryEditorBtnAlign = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnAlign == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_attach;
      ImageButton diaryEditorBtnAttach = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnAttach == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_audio;
      MediumBold03TextView diaryEditorBtnAudio = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnAudio == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_circle_menu_close;
      ImageView diaryEditorBtnCircleMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnCircleMenuClose == null) {
        break missingId;
      }

      // Lookups proceed strictly in this order, so the reported id is always the earliest missing
      // one, even if later ids are missing too.
      id = R.id.diary_editor_btn_confirm_exit;
      MediumBold03TextView diaryEditorBtnConfirmExit = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnConfirmExit == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_continue_edit;
      MediumBold08TextView diaryEditorBtnContinueEdit = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnContinueEdit == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_date_pick_cancel;
      ImageView diaryEditorBtnDatePickCancel = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnDatePickCancel == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_date_pick_confirm;
      ImageView diaryEditorBtnDatePickConfirm = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnDatePickConfirm == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_draw;
      ImageButton diaryEditorBtnDraw = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnDraw == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_emj_next;
      ImageView diaryEditorBtnEmjNext = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnEmjNext == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_emj_pre;
      ImageView diaryEditorBtnEmjPre = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnEmjPre == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_free_sticker;
      MediumBold03TextView diaryEditorBtnFreeSticker = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnFreeSticker == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_insert_time;
      ImageButton diaryEditorBtnInsertTime = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnInsertTime == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_photo;
      MediumBold03TextView diaryEditorBtnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnPhoto == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_save_drafts_no;
      MediumBold03TextView diaryEditorBtnSaveDraftsNo = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnSaveDraftsNo == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_save_drafts_yes;
      MediumBold08TextView diaryEditorBtnSaveDraftsYes = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnSaveDraftsYes == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_sticker;
      ImageButton diaryEditorBtnSticker = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnSticker == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_todo;
      ImageButton diaryEditorBtnTodo = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnTodo == null) {
        break missingId;
      }

      id = R.id.diary_editor_btn_video;
      MediumBold03TextView diaryEditorBtnVideo = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorBtnVideo == null) {
        break missingId;
      }

      // The CircleMenu lookup follows the same rule: a wrong element type fails here with
      // ClassCastException, and an absent one jumps to the exception below.
      id = R.id.diary_editor_circle_menu;
      CircleMenu diaryEditorCircleMenu = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorCircleMenu == null) {
        break missingId;
      }

      id = R.id.diary_editor_date_pick;
      DiaryDatePicker diaryEditorDatePick = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorDatePick == null) {
        break missingId;
      }

      // Content is looked up before title, so a layout missing both reports
      // diary_editor_et_content.
      id = R.id.diary_editor_et_content;
      MediumBold08EditText diaryEditorEtContent = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorEtContent == null) {
        break missingId;
      }

      id = R.id.diary_editor_et_title;
      MediumBold08EditText diaryEditorEtTitle = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorEtTitle == null) {
        break missingId;
      }

      id = R.id.diary_editor_img_emj;
      ImageView diaryEditorImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorImgEmj == null) {
        break missingId;
      }

      id = R.id.diary_editor_kl_content;
      KeyboardListenerView diaryEditorKlContent = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorKlContent == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_attach;
      LinearLayout diaryEditorLlAttach = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlAttach == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_confirm_block;
      LinearLayout diaryEditorLlConfirmBlock = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlConfirmBlock == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_confirm_exit;
      LinearLayout diaryEditorLlConfirmExit = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlConfirmExit == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_date;
      LinearLayout diaryEditorLlDate = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlDate == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_date_pick;
      LinearLayout diaryEditorLlDatePick = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlDatePick == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_date_pick_block;
      LinearLayout diaryEditorLlDatePickBlock = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlDatePickBlock == null) {
        break missingId;
      }

      // The location-permission group needs all four of its ids present; any one missing makes the
      // whole bind fail.
      id = R.id.diary_editor_ll_location_permission;
      LinearLayout diaryEditorLlLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlLocationPermission == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_location_permission_block;
      LinearLayout diaryEditorLlLocationPermissionBlock = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlLocationPermissionBlock == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_location_permission_no;
      MediumBold03TextView diaryEditorLlLocationPermissionNo = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlLocationPermissionNo == null) {
        break missingId;
      }

      // The _yes id resolves to a MediumBold08TextView while the matching _no id above is a
      // MediumBold03TextView; each local is cast to its own type.
      id = R.id.diary_editor_ll_location_permission_yes;
      MediumBold08TextView diaryEditorLlLocationPermissionYes = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlLocationPermissionYes == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_save_draft;
      LinearLayout diaryEditorLlSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlSaveDraft == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_save_draft_block;
      LinearLayout diaryEditorLlSaveDraftBlock = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlSaveDraftBlock == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_select_emj;
      LinearLayout diaryEditorLlSelectEmj = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlSelectEmj == null) {
        break missingId;
      }

      id = R.id.diary_editor_ll_tool_box;
      LinearLayout diaryEditorLlToolBox = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorLlToolBox == null) {
        break missingId;
      }

      id = R.id.diary_editor_rl_ab;
      RelativeLayout diaryEditorRlAb = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorRlAb == null) {
        break missingId;
      }

      id = R.id.diary_editor_rl_circle_menu;
      RelativeLayout diaryEditorRlCircleMenu = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorRlCircleMenu == null) {
        break missingId;
      }

      id = R.id.diary_editor_rl_content;
      RelativeLayout diaryEditorRlContent = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorRlContent == null) {
        break missingId;
      }

      id = R.id.diary_editor_rv_cursor_color;
      RecyclerView diaryEditorRvCursorColor = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorRvCursorColor == null) {
        break missingId;
      }

      id = R.id.diary_editor_rv_title_bg;
      RecyclerView diaryEditorRvTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorRvTitleBg == null) {
        break missingId;
      }

      // The ScrollView is found among the root's descendants wherever it sits; nesting depth in
      // the layout does not matter to this lookup.
      id = R.id.diary_editor_sv_content;
      ScrollView diaryEditorSvContent = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorSvContent == null) {
        break missingId;
      }

      id = R.id.diary_editor_tv_date;
      MediumBoldTextView diaryEditorTvDate = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorTvDate == null) {
        break missingId;
      }

      id = R.id.diary_editor_tv_how_day;
      MediumBoldTextView diaryEditorTvHowDay = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorTvHowDay == null) {
        break missingId;
      }

      id = R.id.diary_editor_tv_week;
      MediumBoldTextView diaryEditorTvWeek = ViewBindings.findChildViewById(rootView, id);
      if (diaryEditorTvWeek == null) {
        break missingId;
      }

      // If the element with id dv_audio exists but is not an AudioDialog, this assignment throws
      // ClassCastException rather than reporting the id as missing.
      id = R.id.dv_audio;
      AudioDialog dvAudio = ViewBindings.findChildViewById(rootView, id);
      if (dvAudio == null) {
        break missingId;
      }

      id = R.id.dv_choose_weather;
      ChooseWeatherDialog dvChooseWeather = ViewBindings.findChildViewById(rootView, id);
      if (dvChooseWeather == null) {
        break missingId;
      }

      id = R.id.imv_close_sticker;
      ImageView imvCloseSticker = ViewBindings.findChildViewById(rootView, id);
      if (imvCloseSticker == null) {
        break missingId;
      }

      id = R.id.imv_weather;
      ImageView imvWeather = ViewBindings.findChildViewById(rootView, id);
      if (imvWeather == null) {
        break missingId;
      }

      id = R.id.ll_sticker;
      LinearLayout llSticker = ViewBindings.findChildViewById(rootView, id);
      if (llSticker == null) {
        break missingId;
      }

      id = R.id.ll_tab_sticker;
      LinearLayout llTabSticker = ViewBindings.findChildViewById(rootView, id);
      if (llTabSticker == null) {
        break missingId;
      }

      // Unlike the ids around it, R.id.stickerLayout is camel case; renaming it in the layout also
      // changes the constant this line needs.
      id = R.id.stickerLayout;
      StickerLayout stickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayout == null) {
        break missingId;
      }

      id = R.id.sticker_scroll;
      HorizontalScrollView stickerScroll = ViewBindings.findChildViewById(rootView, id);
      if (stickerScroll == null) {
        break missingId;
      }

      id = R.id.tab_sticker_icon;
      CommonTabLayout tabStickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabStickerIcon == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Last lookup; only when it succeeds does control reach the constructor call and return
      // without throwing.
      id = R.id.vp_sticker;
      ViewPager2 vpSticker = ViewBindings.findChildViewById(rootView, id);
      if (vpSticker == null) {
        break missingId;
      }

      // The cast of rootView is the only check on the root's type, so a non-RelativeLayout root
      // throws ClassCastException here after every child lookup has passed. Arguments must follow
      // the constructor's parameter order exactly.
      return new ActivityDiaryEditorBinding((RelativeLayout) rootView, btnBack, btnSave,
          dairyEditorBtnTimeTagCancel, dairyEditorBtnTimeTagConfirm, dairyEditorLlTimeTag,
          dairyEditorLlTimeTagBlock, dairyEditorTimeTagPick, diaryEditorBtnAlign,
          diaryEditorBtnAttach, diaryEditorBtnAudio, diaryEditorBtnCircleMenuClose,
          diaryEditorBtnConfirmExit, diaryEditorBtnContinueEdit, diaryEditorBtnDatePickCancel,
          diaryEditorBtnDatePickConfirm, diaryEditorBtnDraw, diaryEditorBtnEmjNext,
          diaryEditorBtnEmjPre, diaryEditorBtnFreeSticker, diaryEditorBtnInsertTime,
          diaryEditorBtnPhoto, diaryEditorBtnSaveDraftsNo, diaryEditorBtnSaveDraftsYes,
          diaryEditorBtnSticker, diaryEditorBtnTodo, diaryEditorBtnVideo, diaryEditorCircleMenu,
          diaryEditorDatePick, diaryEditorEtContent, diaryEditorEtTitle, diaryEditorImgEmj,
          diaryEditorKlContent, diaryEditorLlAttach, diaryEditorLlConfirmBlock,
          diaryEditorLlConfirmExit, diaryEditorLlDate, diaryEditorLlDatePick,
          diaryEditorLlDatePickBlock, diaryEditorLlLocationPermission,
          diaryEditorLlLocationPermissionBlock, diaryEditorLlLocationPermissionNo,
          diaryEditorLlLocationPermissionYes, diaryEditorLlSaveDraft,
          diaryEditorLlSaveDraftBlock, diaryEditorLlSelectEmj, diaryEditorLlToolBox,
          diaryEditorRlAb, diaryEditorRlCircleMenu, diaryEditorRlContent, diaryEditorRvCursorColor,
          diaryEditorRvTitleBg, diaryEditorSvContent, diaryEditorTvDate, diaryEditorTvHowDay,
          diaryEditorTvWeek, dvAudio, dvChooseWeather, imvCloseSticker, imvWeather, llSticker,
          llTabSticker, stickerLayout, stickerScroll, tabStickerIcon, themeBackground, vpSticker);
    }
    // Reached only through a break. getResourceName turns the integer id into its full name in
    // package:type/entry form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view. The exception propagates out of bind and out of
    // either inflate overload that called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
