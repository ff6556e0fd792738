/*
 * Binds the puzzle_edit layout, whose FrameLayout root holds a DegreeSeekBar, a ContentDialog, a
 * FloatingActionButton, image and text controls, relative layouts, a ProgressBar, a PuzzleView
 * with its container, and a RecyclerView. bind checks twenty-one IDs inside a labeled block. A
 * null result breaks out with id still holding the ID that failed, and the code after the block
 * turns it into a NullPointerException. Only the root and puzzle_container reach the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import emmo.diary.app.R;
import emmo.diary.app.view.dialog.ContentDialog;
import emmo.diary.app.view.galretec.models.puzzle.DegreeSeekBar;
import emmo.diary.app.view.galretec.models.puzzle.PuzzleView;
import emmo.diary.app.view.galretec.ui.widget.PressedTextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class PuzzleEditBinding implements ViewBinding {
  /**
   * The inflated layout's root, set by bind through a cast of the view it receives, and returned
   * by getRoot.
   */
  public final FrameLayout rootView;

  /**
   * The FrameLayout with ID puzzle_container, the only child this binding keeps.
   */
  public final FrameLayout puzzleContainer;

  public PuzzleEditBinding(FrameLayout rootView, FrameLayout puzzleContainer) {
    this.rootView = rootView;
    this.puzzleContainer = puzzleContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

public static PuzzleEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuzzleEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root rather than parent, which
    // bind's cast relies on; when attachToParent is true, parent must not be null.
    View view = inflater.inflate(R.layout.puzzle_edit, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static PuzzleEditBinding bind(View rootView) {

    // Every view below must exist; only the root and the container are kept.
    int id;
    // Each failed lookup breaks out of this block. Falling off its end cannot happen, because the
    // block's last statement returns.
    missingId: {
      id = R.id.degreeSeekBar;
      DegreeSeekBar degreeSeekBar = ViewFinder.findView(rootView, id);
      if (degreeSeekBar == null) {
        break missingId;
      }

      id = R.id.ddialog;
      ContentDialog ddialog = ViewFinder.findView(rootView, id);
      if (ddialog == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      FloatingActionButton ivAdd = ViewFinder.findView(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewFinder.findView(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFlipHorizontal;
      ImageView ivFlipHorizontal = ViewFinder.findView(rootView, id);
      if (ivFlipHorizontal == null) {
        break missingId;
      }

      id = R.id.ivFlipVertical;
      ImageView ivFlipVertical = ViewFinder.findView(rootView, id);
      if (ivFlipVertical == null) {
        break missingId;
      }

      id = R.id.ivRotateLeft;
      ImageView ivRotateLeft = ViewFinder.findView(rootView, id);
      if (ivRotateLeft == null) {
        break missingId;
      }

      id = R.id.ivRotateRight;
      ImageView ivRotateRight = ViewFinder.findView(rootView, id);
      if (ivRotateRight == null) {
        break missingId;
      }

      id = R.id.ivSwap;
      ImageView ivSwap = ViewFinder.findView(rootView, id);
      if (ivSwap == null) {
        break missingId;
      }

      id = R.id.layoutRotate;
      LinearLayout layoutRotate = ViewFinder.findView(rootView, id);
      if (layoutRotate == null) {
        break missingId;
      }

      id = R.id.randomPuzzleLayoutRl;
      RelativeLayout randomPuzzleLayoutRl = ViewFinder.findView(rootView, id);
      if (randomPuzzleLayoutRl == null) {
        break missingId;
      }

      id = R.id.templLayoutRl;
      RelativeLayout templLayoutRl = ViewFinder.findView(rootView, id);
      if (templLayoutRl == null) {
        break missingId;
      }

      id = R.id.tempsRl;
      RelativeLayout tempsRl = ViewFinder.findView(rootView, id);
      if (tempsRl == null) {
        break missingId;
      }

      id = R.id.pbg;
      ProgressBar pbg = ViewFinder.findView(rootView, id);
      if (pbg == null) {
        break missingId;
      }

      // Looked up fifteenth, so if any of the fourteen earlier lookups fails, this container is
      // never searched for.
      id = R.id.puzzle_container;
      FrameLayout puzzleContainer = ViewFinder.findView(rootView, id);
      if (puzzleContainer == null) {
        break missingId;
      }

      id = R.id.puzzle_view;
      PuzzleView puzzleView = ViewFinder.findView(rootView, id);
      if (puzzleView == null) {
        break missingId;
      }

      id = R.id.rc_view;
      RecyclerView rcView = ViewFinder.findView(rootView, id);
      if (rcView == null) {
        break missingId;
      }

      id = R.id.tvPuzzle;
      PressedTextView tvPuzzle = ViewFinder.findView(rootView, id);
      if (tvPuzzle == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      TextView buttonConfirm = ViewFinder.findView(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      TextView tvRatio = ViewFinder.findView(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewFinder.findView(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Casting here means a root that is not a FrameLayout throws ClassCastException only after
      // all twenty-one lookups succeed.
      return new PuzzleEditBinding((FrameLayout) rootView, puzzleContainer);
    }
    // The local missingId does not clash with the label of the same name, because Java keeps
    // labels and variables in separate namespaces. getResourceName throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
