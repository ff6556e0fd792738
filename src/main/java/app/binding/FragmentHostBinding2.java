/*
 * Binds the fragment_host layout, whose root is a GlobalEmmoBackground, to a fragment container, a
 * themed content layout, a title bar and a status text. inflate creates the tree from the layout.
 * bind looks up the four children by id in the order the fields are listed and throws on the first
 * one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding2 implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ThemeLinearLayout contentLayout;

  @NonNull
  public final EmmoTitleBar titleBar;

  @NonNull
  public final TextView statusText;

  public FragmentHostBinding2(@NonNull GlobalEmmoBackground root,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ThemeLinearLayout contentLayout,
      @NonNull EmmoTitleBar titleBar, @NonNull TextView statusText) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.statusText = statusText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent adds the root by hand, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding2 bind(@NonNull View rootView) {
    // id holds the last id looked up, so the single throw after the labeled block reports the one
    // that failed.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewFinder.findView(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ThemeLinearLayout contentLayout = ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The title bar is found by the id cloud_title_bar. The search is scoped to this rootView's
      // subtree.
      id = R.id.cloud_title_bar;
      EmmoTitleBar cloudTitleBar = ViewFinder.findView(rootView, id);
      if (cloudTitleBar == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewFinder.findView(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The cast means bind accepts only trees whose root is a GlobalEmmoBackground. Any other
      // root fails with ClassCastException after all four lookups succeed.
      return new FragmentHostBinding2((GlobalEmmoBackground) rootView, fragmentContainer,
          contentLayout, cloudTitleBar, textStatus);
    }
    // If text_status is the one absent, the first three lookups succeed and id still holds
    // text_status, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
