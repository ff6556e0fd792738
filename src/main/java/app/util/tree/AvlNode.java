/*
 * Pool slot for AvlTree: index is its fixed array position, and while the slot is free (height
 * -1), parent links to the next free slot.
 */
package app.util.tree;

import app.codec.CodedBufferWriter;
import app.holder.Helper;

public final class AvlNode {
    public final int index;
    public final Helper bounds;
    public AvlNode parent;
    public AvlNode left, right;
    public int height;
    public CodedBufferWriter data;

    public AvlNode(int index) {
        this.bounds = new Helper(7);
        this.index = index;
    }
}
