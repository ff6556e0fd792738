/*
 * Contract for a collection of puzzle elements and their image holders, with layout, indexed
 * access, count, bounds, scale, alpha, clear and reset.
 */
package puzzle;

import android.graphics.RectF;

import java.util.ArrayList;

public interface PuzzleGroup {

  void setScale(float scale);

  void setBounds(RectF bounds);

  ArrayList getElements();

  void clear();

  void setAlpha(float alpha);

  ArrayList getHolders();

  void layout();

  PuzzleElement getElement(int index);

  int getCount();

  void reset();
}
