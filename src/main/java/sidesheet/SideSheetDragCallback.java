/*
 * Supplies edge-specific geometry for a side sheet. Orientation 0 handles a sheet on the parent's
 * left, and any other value handles the right, so each method switches on it to return positions,
 * margins and fling decisions. Every value is computed from fields of the shared
 * SideSheetBehavior, so results follow that behavior's current fields. Positions are x coordinates
 * in the parent, and the hidden and expanded positions bound the sheet's travel.
 */
package sidesheet;

import sheet.DragCallback;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends DragCallback {

  public final int orientation;

  public final SideSheetBehavior<?> mSheetBehavior;
  public SideSheetDragCallback(SideSheetBehavior<?> sheetBehavior, int i) {
    this.orientation = i;
    this.mSheetBehavior = sheetBehavior;
  }
  @Override
  public final boolean shouldHide(View child, float velocityX) {
    return switch (this.orientation) {
      case 0 -> Math.abs(velocityX * mSheetBehavior.k + child.getLeft()) > 0.5F;
      default ->
              Math.abs(velocityX * mSheetBehavior.k + child.getRight()) > 0.5F;
    };
  }

  @Override
  public final boolean isDismissFling(float velocityX, float velocityY) {
    return switch (this.orientation) {
      case 0 ->
              Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
      default ->
              Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
    };
  }

  @Override
  public final int getEdgeDirection() {
    return switch (this.orientation) {
      case 0 -> 1;
      default -> 0;
    };
  }

  @Override
  public final int getExpandedPosition() {
    return switch (this.orientation) {
      // Clamped at 0 so the expanded position is never negative. For the right edge with m 1080, l
      // 300 and o 0, it is 780.
      case 0 -> Math.max(0, mSheetBehavior.n_3 + mSheetBehavior.o);
      default ->
              Math.max(0, mSheetBehavior.m - mSheetBehavior.l - mSheetBehavior.o);
    };
  }

  @Override
  public final int getHiddenPosition() {
    return switch (this.orientation) {
      // For the left edge the hidden position is minus (l + o), and for the right edge it is m.
      case 0 -> -mSheetBehavior.l - mSheetBehavior.o;
      default -> mSheetBehavior.m;
    };
  }

  @Override
  public final float computeOffsetRatio(int left) {
    return switch (this.orientation) {
      case 0 -> {
        float hiddenPosition = getHiddenPosition();
        // Gives the fraction of travel from hidden to expanded. With l 300, o 0 and n_3 0, hidden
        // is -300 and expanded is 0, so left -150 gives 0.5.
        yield (left - hiddenPosition) / (getExpandedPosition() - hiddenPosition);
      }
      default -> {
        // The right-edge ratio is measured from m. With m 1080 and expanded 780, left 930 gives
        // (1080 - 930) / 300 = 0.5.
        float parentWidth = mSheetBehavior.m;
        yield (parentWidth - left) / (parentWidth - getExpandedPosition());
      }
    };
  }

  @Override
  public final boolean isSettlingDirection(float velocityX) {
    return switch (this.orientation) {
      // Left-edge sheets report true for positive velocity, and right-edge sheets for negative
      // velocity.
      case 0 -> velocityX > 0.0f;
      default -> velocityX < 0.0f;
    };
  }

  @Override
  public final boolean isMostlyHidden(View child) {
    return switch (this.orientation) {
      // Thresholds use integer midpoints. For the left edge with hidden -300 and expanded 0, the
      // child's right is compared with 150. For the right edge with expanded 780 and m 1080, the
      // child's left is compared with 930.
      case 0 -> child.getRight() < (getExpandedPosition() - getHiddenPosition()) / 2;
      default -> child.getLeft() > (getExpandedPosition() + mSheetBehavior.m) / 2;
    };
  }

  @Override
  public final int getParentEdge(CoordinatorLayout parent) {
    return switch (this.orientation) {
      case 0 -> parent.getLeft();
      default -> parent.getRight();
    };
  }

  @Override
  public final int getOffsetFromEdge(View child) {
    return switch (this.orientation) {
      // The left edge adds o to the child's right, and the right edge subtracts o from the child's
      // left.
      case 0 -> child.getRight() + mSheetBehavior.o;
      default -> child.getLeft() - mSheetBehavior.o;
    };
  }

  @Override
  public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
    return switch (this.orientation) {
      case 0 -> marginLayoutParams.leftMargin;
      default -> marginLayoutParams.rightMargin;
    };
  }

  @Override
  public final void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
    switch (this.orientation) {
      case 0:
        // Margins change only when i is at most m, otherwise the params are left untouched. The
        // left edge takes i2 directly, and the right edge uses m - i, so i 780 with m 1080 gives
        // 300.
        if (i <= mSheetBehavior.m) {
          marginLayoutParams.leftMargin = i2;
          return;
        }
        return;
      default:
        if (i <= mSheetBehavior.m) {
          marginLayoutParams.rightMargin = mSheetBehavior.m - i;
          return;
        }
        return;
    }

  }

  @Override
  public final int getSheetMargin() {
    return switch (this.orientation) {
      case 0 -> mSheetBehavior.o;
      default -> mSheetBehavior.m;
    };
  }

  @Override
  public final int getMinPosition() {
    return switch (this.orientation) {
      // The left edge allows travel down to -l, and the right edge stops at the expanded position.
      case 0 -> -mSheetBehavior.l;
      default -> getExpandedPosition();
    };
  }
}
