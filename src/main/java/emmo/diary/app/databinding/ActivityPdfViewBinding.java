/*
 * Binds the activity_pdf_view layout, whose root is a RelativeLayout, to five typed references,
 * including a WebView and a share ImageView. inflate builds the tree and passes its root to bind.
 * bind finds each view by id and either returns a complete instance or throws naming the first
 * view it could not find.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08TextView;

public final class ActivityPdfViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView pdfViewBtnShare;

  @NonNull
  public final LinearLayout pdfViewLlAb;

  @NonNull
  public final MediumBold08TextView pdfViewTvTitle;

  @NonNull
  public final WebView pdfViewWebview;

  /**
   * Only bind calls this, after every argument has passed its null check, so the public fields are
   * always set.
   */
  private ActivityPdfViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView pdfViewBtnShare, @NonNull LinearLayout pdfViewLlAb,
      @NonNull MediumBold08TextView pdfViewTvTitle, @NonNull WebView pdfViewWebview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.pdfViewBtnShare = pdfViewBtnShare;
    this.pdfViewLlAb = pdfViewLlAb;
    this.pdfViewTvTitle = pdfViewTvTitle;
    this.pdfViewWebview = pdfViewWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, not the parent; the
    // parent only provides layout params. Attaching happens on the next lines, and only when
    // asked.
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Any null lookup jumps past the return to the throw, leaving id set to the view that was not
    // found. For example, if pdf_view_webview is absent, the message names pdf_view_webview.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.pdf_view_btn_share;
      ImageView pdfViewBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewBtnShare == null) {
        break missingId;
      }

      id = R.id.pdf_view_ll_ab;
      LinearLayout pdfViewLlAb = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewLlAb == null) {
        break missingId;
      }

      id = R.id.pdf_view_tv_title;
      MediumBold08TextView pdfViewTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewTvTitle == null) {
        break missingId;
      }

      id = R.id.pdf_view_webview;
      WebView pdfViewWebview = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewWebview == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException when the given root is some other view
      // type.
      return new ActivityPdfViewBinding((RelativeLayout) rootView, btnBack, pdfViewBtnShare,
          pdfViewLlAb, pdfViewTvTitle, pdfViewWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
