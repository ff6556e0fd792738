package app.diary.ui;

import java.util.ArrayList;
import java.util.Iterator;

public final class GridPointGenerator implements F9.a_2 {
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
        if (!spatialIndexLayout.bounds.isValid()) {
            // Invalid bounds return before any cell count is computed, so the span is never
            // divided.
            return r9.u_2.b;
        }
        WanderBounds wanderBounds = spatialIndexLayout.bounds;
        float right = wanderBounds.right;
        float left = wanderBounds.left;
        float step = this.cellSize;
        // Never fewer than one column or row. The real spacing can be smaller than cellSize: a
        // span of 100 with step 30 gives ceil(3.33) = 4 columns, 25 apart.
        int columns = Math.max(1, (int) ((float) Math.ceil((right - left) / step)));
        float bottom = wanderBounds.bottom;
        float top = wanderBounds.top;
        int rows = Math.max(1, (int) ((float) Math.ceil((bottom - top) / step)));
        K9.f_2 rowRange = new K9.h_2(0, rows, 1);
        ArrayList points = new ArrayList();
        Iterator it = rowRange.iterator();
        while (((K9.g_2) it).d) {
            int row = ((K9.g_2) it).a();
            K9.f_2 columnRange = new K9.h_2(0, columns, 1);
            ArrayList rowPoints = new ArrayList(r9.q_2.t0(columnRange, 10));
            Iterator columnIterator = columnRange.iterator();
            while (((K9.g_2) columnIterator).d) {
                // Points start at left/top and are spaced span/count apart, not cellSize apart.
                rowPoints.add(new WanderPoint((((column = ((K9.g_2) columnIterator).a()) * (right - left)) / columns) + left, (row * (bottom - top)) / rows + top));
            }
            r9.p_2.y0(rowPoints, points);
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
