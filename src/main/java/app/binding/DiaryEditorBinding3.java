/*
 * Binds the diary_editor_binding3 layout: a ThemeShadowLayout root with a DiaryEditText and an
 * EmmoTextView message found by ID. Both inflate overloads pass the new tree to bind, which throws
 * with the name of the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.DiaryEditText;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import androidx.viewbinding.ViewBinding;

public final class DiaryEditorBinding3 implements ViewBinding {
  @NonNull
  public final ThemeShadowLayout contentLayout;

  @NonNull
  public final DiaryEditText editText;

  @NonNull
  public final EmmoTextView messageText;

  @NonNull
  public final ThemeShadowLayout rootLayout;

  public DiaryEditorBinding3(@NonNull ThemeShadowLayout rootLayout,
      @NonNull DiaryEditText editText, @NonNull ThemeShadowLayout contentLayout,
      @NonNull EmmoTextView messageText) {
    this.rootLayout = rootLayout;
    this.editText = editText;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiaryEditorBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryEditorBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is left to the addView below when attachToParent is
    // true. If parent is null in that case, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.diary_editor_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryEditorBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      DiaryEditText editText = ViewFinder.findChildViewById(rootView, R.id.editText);
      if (editText == null) {
        break missingId;
      }

      // The cast happens only after editText is found, and the same object is later used for both
      // rootLayout and contentLayout.
      ThemeShadowLayout rootLayout = (ThemeShadowLayout) rootView;

      id = R.id.messageText;
      EmmoTextView messageText = ViewFinder.findChildViewById(rootView, R.id.messageText);
      if (messageText == null) {
        break missingId;
      }

      // rootLayout is passed twice, so contentLayout is the root itself and not a separate child
      // view.
      return new DiaryEditorBinding3(rootLayout, editText, rootLayout, messageText);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
