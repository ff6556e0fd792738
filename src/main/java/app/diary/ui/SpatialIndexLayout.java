/*
 * Places equal-sized cells by their centres inside a rectangle, keeping them off obstacles and
 * apart from each other. The constructor shrinks the area and grows each obstacle by half a cell
 * plus the margin. Every centre in the lazily built grid therefore has room for its cell, and
 * canPlace rejects centres that clash with those recorded by place.
 */
package app.diary.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class SpatialIndexLayout {
    public final WanderBounds bounds;
    public final float cellHeight;
    public final float cellWidth;
    public final ArrayList itemBounds;
    public final float offsetX;
    public final float offsetY;
    public final ArrayList placedPoints;
    public final kotlin.Lazy pointSequence;
    public final ObstacleMap tree;

    public SpatialIndexLayout(float width, float height, float cellWidth, float cellHeight, float margin, ArrayList obstacles, float step) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // With cellWidth 40 and margin 10, offsetX is 30, so a 300-wide area gives centre bounds
        // from 30 to 270.
        float halfWidth = cellWidth / 2.0f + margin;
        this.offsetX = halfWidth;
        float halfHeight = cellHeight / 2.0f + margin;
        this.offsetY = halfHeight;
        this.bounds = new WanderBounds(halfWidth, halfHeight, width - halfWidth, height - halfHeight);
        ArrayList expanded = new ArrayList(obstacles.size());
        Iterator it = obstacles.iterator();
        while (it.hasNext()) {
            WanderBounds wanderBounds = (WanderBounds) it.next();
            float left = wanderBounds.left;
            float dx = this.offsetX;
            float dy = this.offsetY;
            // Growing each obstacle by the same offsets turns the cell-against-obstacle overlap
            // into a test on the centre point alone.
            expanded.add(new WanderBounds(left - dx, wanderBounds.top - dy, wanderBounds.right + dx, wanderBounds.bottom + dy));
        }
        this.itemBounds = expanded;
        this.tree = new ObstacleMap(new WanderScene(this.bounds, this.bounds, expanded), step);
        this.placedPoints = new ArrayList();
        this.pointSequence = kotlin.LazyKt.lazy(new GridPointGenerator(this, step));
    }

    public final boolean canPlace(WanderPoint wanderPoint) {
        ArrayList arrayList = this.placedPoints;
        if (!(arrayList instanceof Collection) || !arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                WanderPoint placed = (WanderPoint) it.next();
                // Two centres clash only when both gaps are below twice the offsets. With offsets
                // of 30, centres (100,100) and (150,120) clash, since 50 and 20 are under 60. An
                // empty list accepts any point.
                if (Math.abs(wanderPoint.x - placed.x) < this.offsetX * 2.0f && Math.abs(wanderPoint.y - placed.y) < this.offsetY * 2.0f) {
                    return false;
                }
            }
        }
        return true;
    }

    public final WanderPoint place(WanderPoint wanderPoint) {
        this.placedPoints.add(wanderPoint);
        // place records the centre without checking canPlace and returns the cell's top-left
        // corner.
        return new WanderPoint(wanderPoint.x - (this.cellWidth / 2.0f), wanderPoint.y - (this.cellHeight / 2.0f));
    }
}
