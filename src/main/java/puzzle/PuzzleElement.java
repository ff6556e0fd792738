/*
 * Geometry contract for one puzzle cell: hit testing, center and edges, bounds, outline path,
 * corners relative to a node, adjacency, and scale and alpha setters. PuzzleImageHolder clips to
 * its path and fits images against its edges.
 */
package puzzle;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public interface PuzzleElement {

  boolean containsPoint(float x, float y);

  PointF getCenter();

  List getNeighbors();

  PointF[] getCorners(PuzzleNode node);

  Path getPath();

  RectF getBounds();

  float getLeft();

  boolean isAdjacent(PuzzleNode node);

  float getCenterY();

  float getTop();

  float getRight();

  float getCenterX();

  void setScale(float scale);

  void setAlpha(float alpha);

  float getBottom();
}
