/*
 * Lazily computed list of candidate cell centres. It spreads a grid over the bounds of
 * SpatialIndexLayout and returns, in row-major order, only the points that the layout's obstacle
 * map reports as free.
 */
package app.diary.ui;

import java.util.ArrayList;
import java.util.Iterator;

public final class GridPointGenerator implements kotlin.jvm.functions.Function0 {
    public final float cellSize;
    public final SpatialIndexLayout layout;

    public GridPointGenerator(SpatialIndexLayout spatialIndexLayout, float cellSize) {
        this.layout = spatialIndexLayout;
        this.cellSize = cellSize;
    }

    @Override
    public final Object invoke() {
        int column;
        SpatialIndexLayout spatialIndexLayout = this.layout;
        // Invalid bounds give an empty list rather than a grid.
        if (!spatialIndexLayout.bounds.isValid()) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        WanderBounds wanderBounds = spatialIndexLayout.bounds;
        float right = wanderBounds.right;
        float left = wanderBounds.left;
        float step = this.cellSize;
        // Uses at least one column, and enough columns that the spacing never exceeds the cell
        // size: a width of 240 with step 50 gives ceil(4.8) = 5 columns.
        int columns = Math.max(1, (int) ((float) Math.ceil((right - left) / step)));
        float bottom = wanderBounds.bottom;
        float top = wanderBounds.top;
        int rows = Math.max(1, (int) ((float) Math.ceil((bottom - top) / step)));
        ArrayList points = new ArrayList();
        for (int row = 0; row < rows; row++) {
            ArrayList rowPoints = new ArrayList(columns);
            for (column = 0; column < columns; column++) {
                // Points step by width/columns from the left edge, so the right edge is never
                // reached: with left 30 and 5 columns over 240, x runs 30, 78, 126, 174, 222. Rows
                // follow the same rule from the top.
                rowPoints.add(new WanderPoint((((column) * (right - left)) / columns) + left, (row * (bottom - top)) / rows + top));
            }
            points.addAll(rowPoints);
        }
        // Keep only the grid points that are not blocked by an obstacle
        ArrayList freePoints = new ArrayList();
        Iterator pointIterator = points.iterator();
        while (pointIterator.hasNext()) {
            Object point = pointIterator.next();
            if (spatialIndexLayout.tree.isFree((WanderPoint) point)) {
                freePoints.add(point);
            }
        }
        return freePoints;
    }
}
