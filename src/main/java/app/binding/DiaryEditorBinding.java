/*
 * Builds a holder for the diary_editor layout by resolving ten plain views and two nested sections
 * by id, and fails on the first one that is absent. The header_section and footer_section views
 * are each wrapped by TitleIconItemBinding.bind, so both sections expose their own typed fields.
 * inflate creates the tree and delegates to bind. The root is cast to EmmoBackground and returned
 * by getRoot, so callers reach every part through this one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

public final class DiaryEditorBinding implements ViewBinding {
  @NonNull
  public final EmmoBackground rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Wraps the view found under header_section; its fields come from TitleIconItemBinding, not from
   * this layout directly.
   */
  @NonNull
  public final TitleIconItemBinding headerSection;

  /**
   * A second instance of the same wrapper type, built over the footer_section view.
   */
  @NonNull
  public final TitleIconItemBinding footerSection;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LoadStateView loadState;

  @NonNull
  public final EditText input;

  @NonNull
  public final Space spacer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EmmoTitleBar titleBar;

  public DiaryEditorBinding(@NonNull EmmoBackground rootView, @NonNull TextView title,
      @NonNull LinearLayout headerLayout, @NonNull TitleIconItemBinding headerSection,
      @NonNull TitleIconItemBinding footerSection, @NonNull LinearLayout contentLayout,
      @NonNull TextView caption, @NonNull LoadStateView loadState, @NonNull EditText input,
      @NonNull Space spacer, @NonNull LinearLayout bottomLayout, @NonNull RecyclerView list,
      @NonNull EmmoTitleBar titleBar) {
    this.rootView = rootView;
    this.title = title;
    this.headerLayout = headerLayout;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.contentLayout = contentLayout;
    this.caption = caption;
    this.loadState = loadState;
    this.input = input;
    this.spacer = spacer;
    this.bottomLayout = bottomLayout;
    this.list = list;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching here would make inflate return the
    // parent rather than this layout's root.
    View root = inflater.inflate(R.layout.diary_editor, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryEditorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // A break anywhere below jumps past the return to the throw, and id still names the view that
    // was not found.
    missingId: {
      // The title field is filled from editor_title, while titleBar is filled later from
      // title_bar.
      id = R.id.editor_title;
      TextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_section;
      // Looked up as a plain View because only the included section's root is needed at this
      // point; its children are bound on the next step.
      View headerSection = ViewFinder.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Any exception from TitleIconItemBinding.bind propagates out of this method, and the
      // remaining ids here are then never checked.
      TitleIconItemBinding headerSectionBinding = TitleIconItemBinding.bind(headerSection);

      id = R.id.footer_section;
      View footerSection = ViewFinder.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // The footer is wrapped the same way. A failure here happens after headerSection bound
      // successfully, yet no holder is created.
      TitleIconItemBinding footerSectionBinding = TitleIconItemBinding.bind(footerSection);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewFinder.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.load_state;
      LoadStateView loadState = ViewFinder.findChildViewById(rootView, id);
      if (loadState == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewFinder.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewFinder.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // list comes from editor_list, not from an id named list.
      id = R.id.editor_list;
      RecyclerView list = ViewFinder.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to EmmoBackground only after all thirteen constructor arguments are
      // ready, so a wrong root type fails last.
      return new DiaryEditorBinding((EmmoBackground) rootView, title, headerLayout,
          headerSectionBinding, footerSectionBinding, contentLayout, caption, loadState, input,
          spacer, bottomLayout, list, titleBar);
    }
    // The message carries the resource name in package:type/entry form for the id that stopped the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
