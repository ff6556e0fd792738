/*
 * Binds the text_row3 layout and keeps only its LinearLayout root. bind requires an icon and four
 * EmmoTextView children (status, text1, subtitle and text_two) to exist. It throws a
 * NullPointerException naming the first absent ID, and then casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.text_row3}.
 */
public final class TextRowBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public TextRowBinding3(
      @NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static TextRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBinding3 inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout's root, which bind casts
    // to LinearLayout.
    View view = inflater.inflate(R.layout.text_row3, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TextRowBinding3 bind(@NonNull View rootView) {
    // Found views live only in locals and are discarded after the checks; the binding exposes none
    // of them.
    int id = R.id.iv_icon;
    ImageView icon = ViewFinder.findView(rootView, id);
    if (icon == null) {
      throw missingView(rootView, id);
    }

    id = R.id.status;
    EmmoTextView status = ViewFinder.findView(rootView, id);
    if (status == null) {
      throw missingView(rootView, id);
    }

    id = R.id.text1;
    EmmoTextView text1 = ViewFinder.findView(rootView, id);
    if (text1 == null) {
      throw missingView(rootView, id);
    }

    id = R.id.subtitle;
    EmmoTextView subtitle = ViewFinder.findView(rootView, id);
    if (subtitle == null) {
      throw missingView(rootView, id);
    }

    id = R.id.text_two;
    EmmoTextView textTwo = ViewFinder.findView(rootView, id);
    if (textTwo == null) {
      throw missingView(rootView, id);
    }

    // Reached only when all five children exist; a root of another type then throws
    // ClassCastException.
    LinearLayout root = (LinearLayout) rootView;

    return new TextRowBinding3(
        root);
  }

  @NonNull
  private static NullPointerException missingView(
      @NonNull View rootView,
      int missingId) {
    // getResourceName yields the full package:type/entry name, so the message names, for example,
    // id/status rather than a raw integer.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    return new NullPointerException("Missing required view with ID: " + missingIdName);
  }
}
