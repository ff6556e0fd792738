/*
 * Contract for a node linked in a tree, with parent, child, next and root links, a point test, and
 * position, offset, rotation, scale, weight and size values.
 */
package puzzle;

import android.graphics.PointF;

public interface PuzzleNode {

  boolean containsPoint(float x, float y);

  void reset();

  PuzzleNode getParent();

  boolean accepts(float value);

  PuzzleNode getNext();

  float getWeight();

  void addChild(PuzzleNode node);

  void clear();

  void setParent(PuzzleNode node);

  float getScale();

  PointF getPosition();

  int getCount();

  PointF getOffset();

  PuzzleNode getChild();

  float getRotation();

  float getSize();

  PuzzleNode getRoot();
}
