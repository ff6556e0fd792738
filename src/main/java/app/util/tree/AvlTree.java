/*
 * Keeps a height-balanced binary tree of bounds in a growable pool of AvlNode objects. Every
 * internal node has exactly two children, merges their bounds through Helper.mergeBounds, and has
 * a height one more than its taller child. Free nodes form a list linked through parent and headed
 * by freeHead. A caller takes a node with allocNode and hands its index to insert. insert and
 * remove relink parents, then walk up to the root, calling rotate and refreshing bounds and
 * heights at each ancestor.
 */
package app.util.tree;

import app.holder.Helper;

import geom.ColorCellHolder;
import geom.ColorPickerTab;

/**
 * Balanced bounding-volume tree whose nodes come from a pooled array.
 */
public final class AvlTree {
    public final ColorCellHolder[] pool;
    public AvlNode[] nodeBuffer = new AvlNode[20];

    public AvlNode root;
    /**
     * Reused work area for insert's cost checks, so the descent creates no Helper objects; each
     * merge overwrites it.
     */
    public final Helper scratch;
    public int rootCount;

    /**
     * All created nodes, indexed by AvlNode.index; growth copies references, so existing nodes
     * keep their identity.
     */
    public AvlNode nodes[];
    /**
     * Index of the first free node, or -1 when every slot is in use and the next allocNode must
     * grow the pool.
     */
    public int freeHead;
    public int capacity = 16;
    /**
     * Allocated-node count. allocNode raises it and freeNode lowers it, and after growth it marks
     * the first new slot.
     */
    public int size;

    public AvlTree() {
        this.rootCount = 0;
        this.pool = new ColorCellHolder[4];
        this.scratch = new Helper(7);
        this.root = null;
        this.size = 0;

        // Pool constructor
        this.nodes = new AvlNode[16];
        // Builds slots from 15 down to 0, so each parent link can point to the next slot, which
        // already exists. Slot 15 ends the list, the list runs 0 → 1 → … → 15, and height -1 marks
        // every slot free.
        for (int i = 16 - 1; i >= 0; i--) {
            this.nodes[i] = new AvlNode(i);
            AvlNode[] nodeArray = this.nodes;
            AvlNode node = nodeArray[i];
            node.parent = i == this.capacity - 1 ? null : nodeArray[i + 1];
            node.height = -1;
        }
        this.freeHead = 0;

        for (int i = 0; i < pool.length; i++) {
            pool[i] = new ColorCellHolder();
        }
    }

    /**
     * Pops the head of the free list and resets it to a childless, parentless node with height 0
     * and no data. When the list is empty, capacity doubles first. For example, with all 16 in
     * use, capacity becomes 32, slots 16–31 get fresh chained nodes and freeHead becomes 16. Node
     * objects already held stay valid across growth.
     */
    public final AvlNode allocNode() {
        int freeHead = this.freeHead;
        if (freeHead == -1) {
            AvlNode[] oldNodes = this.nodes;
            this.nodes = new AvlNode[this.capacity *= 2];

            System.arraycopy(oldNodes, 0, this.nodes, 0, oldNodes.length);

            // Refills from size upward. An empty free list means size equals the old capacity, so
            // no live node is replaced.
            for (int i = this.capacity - 1; i >= this.size; i--) {
                this.nodes[i] = new AvlNode(i);

                AvlNode[] nodeArray = this.nodes;
                AvlNode node = nodeArray[i];
                
                node.parent = i == this.capacity - 1 ? null : nodeArray[i + 1];
                node.height = -1;
            }
            this.freeHead = this.size;
        }

        AvlNode allocated = this.nodes[this.freeHead];
        AvlNode next = allocated.parent;
        // The popped node's parent is the next free node; null means it was the last one, and
        // freeHead becomes -1.
        this.freeHead = next != null ? next.index : -1;

        allocated.parent = null;
        allocated.left = null;
        allocated.right = null;
        allocated.height = 0;
        allocated.data = null;
        
        this.size++;
        return allocated;
    }

    // Rebalances the subtree rooted at node and returns its new root.
    public final AvlNode rotate(AvlNode node) {
        // Leaves, which have no left child, and nodes below height 2 are returned unchanged.
        // Internal nodes always have two children, so a non-null left means right is non-null too.
        AvlNode left = node.left;
        if (left != null) {
            if (node.height >= 2) {
                AvlNode right = node.right;

                // Positive balance means the right side is taller. A gap over 1 (for example right
                // 3, left 1) forces a rotation, and the taller child then has height at least 2,
                // so its own children exist.
                int balance = right.height - left.height;
                Helper nodeBounds = node.bounds;
                Helper rightBounds = right.bounds;

                Helper leftBounds = left.bounds;
                // Right-heavy case: right takes node's place under node's parent, or becomes root,
                // and node becomes right's left child.
                if (balance > 1) {
                    AvlNode rightLeft = right.left;
                    AvlNode rightRight = right.right;
                    right.left = node;
                    right.parent = node.parent;
                    node.parent = right;
                    AvlNode upper = right.parent;

                    if (upper != null) {
                        if (upper.left == node) {
                            upper.left = right;
                        } else {
                            upper.right = right;
                        }
                    } else {
                        this.root = right;
                    }

                    int rightLeftHeight = rightLeft.height;
                    int rightRightHeight = rightRight.height;
                    Helper rightLeftBounds = rightLeft.bounds;
                    Helper rightRightBounds = rightRight.bounds;
                    // The taller of right's children stays under right as its right child, and the
                    // shorter moves to node's right; on a tie, rightRight stays. Bounds and
                    // heights are rebuilt bottom-up: node first, then right from node.
                    if (rightLeftHeight > rightRightHeight) {
                        right.right = rightLeft;
                        node.right = rightRight;
                        rightRight.parent = node;
                        nodeBounds.mergeBounds(leftBounds, rightRightBounds);
                        rightBounds.mergeBounds(nodeBounds, rightLeftBounds);

                        int maxHeight = left.height;

                        int otherHeight = rightRight.height;
                        float[] unused = ColorPickerTab.values;
                        if (maxHeight <= otherHeight) {
                            maxHeight = otherHeight;
                        }

                        int nodeHeight = maxHeight + 1;
                        node.height = nodeHeight;

                        int siblingHeight = rightLeft.height;
                        if (nodeHeight <= siblingHeight) {
                            nodeHeight = siblingHeight;
                        }

                        right.height = nodeHeight + 1;
                        return right;
                    }

                    right.right = rightRight;
                    node.right = rightLeft;
                    rightLeft.parent = node;
                    nodeBounds.mergeBounds(leftBounds, rightLeftBounds);
                    rightBounds.mergeBounds(nodeBounds, rightRightBounds);

                    int maxHeight = left.height;

                    int otherHeight = rightLeft.height;
                    float[] unused = ColorPickerTab.values;
                    if (maxHeight <= otherHeight) {
                        maxHeight = otherHeight;
                    }
                    int nodeHeight = maxHeight + 1;
                    node.height = nodeHeight;

                    int siblingHeight = rightRight.height;

                    if (nodeHeight <= siblingHeight) {
                        nodeHeight = siblingHeight;
                    }

                    right.height = nodeHeight + 1;
                    return right;
                }

                // Left-heavy mirror: left takes node's place and node becomes left's left child.
                // The taller of left's children becomes left's right child, and the shorter fills
                // node's left slot.
                if (balance < -1) {
                    AvlNode leftLeft = left.left;
                    AvlNode leftRight = left.right;
                    left.left = node;
                    left.parent = node.parent;
                    node.parent = left;
                    AvlNode upper = left.parent;

                    if (upper != null) {
                        if (upper.left == node) {
                            upper.left = left;
                        } else {
                            upper.right = left;
                        }
                    } else {
                        this.root = left;
                    }

                    int leftLeftHeight = leftLeft.height;
                    int leftRightHeight = leftRight.height;
                    Helper leftLeftBounds = leftLeft.bounds;
                    Helper leftRightBounds = leftRight.bounds;
                    if (leftLeftHeight > leftRightHeight) {
                        left.right = leftLeft;
                        node.left = leftRight;
                        leftRight.parent = node;
                        nodeBounds.mergeBounds(rightBounds, leftRightBounds);
                        leftBounds.mergeBounds(nodeBounds, leftLeftBounds);

                        int maxHeight = right.height;

                        int otherHeight = leftRight.height;
                        
                        float[] unused = ColorPickerTab.values;
                        if (maxHeight <= otherHeight) {
                            maxHeight = otherHeight;
                        }
                        int nodeHeight = maxHeight + 1;
                        node.height = nodeHeight;

                        int siblingHeight = leftLeft.height;

                        if (nodeHeight <= siblingHeight) {
                            nodeHeight = siblingHeight;
                        }

                        left.height = nodeHeight + 1;
                    } else {
                        left.right = leftRight;
                        node.left = leftLeft;
                        leftLeft.parent = node;
                        nodeBounds.mergeBounds(rightBounds, leftLeftBounds);
                        leftBounds.mergeBounds(nodeBounds, leftRightBounds);

                        int maxHeight = right.height;

                        int otherHeight = leftLeft.height;
                        float[] unused = ColorPickerTab.values;
                        if (maxHeight <= otherHeight) {
                            maxHeight = otherHeight;
                        }

                        int nodeHeight = maxHeight + 1;
                        node.height = nodeHeight;

                        int siblingHeight = leftRight.height;
                        if (nodeHeight <= siblingHeight) {
                            nodeHeight = siblingHeight;
                        }
                        left.height = nodeHeight + 1;
                    }
                    return left;
                }
            }
        }

        // No rotation needed; callers still recompute this node's bounds and height.
        return node;
    }

    /**
     * Pushes node onto the free list: parent becomes the old head or null, height -1 marks it
     * free, and size drops by one. Children and bounds are left as they are until allocNode clears
     * them. The node must already be unlinked from the tree, because its parent link is
     * overwritten here.
     */
    public final void freeNode(AvlNode node) {
        int freeHead = this.freeHead;
        node.parent = freeHead != -1 ? this.nodes[freeHead] : null;
        node.height = -1;
        this.freeHead = node.index;
        this.size--;
    }

    /**
     * Links the allocated node at index into the tree as a leaf, using its bounds. Its height and
     * children are not reset here, so they must still hold allocNode's values (height 0, no
     * children). An empty tree just makes it the root.
     */
    public final void insert(int index) {
        AvlNode inserting = this.nodes[index];
        AvlNode currentNode = this.root;
        if (currentNode == null) {
            this.root = inserting;
            inserting.parent = null;
            return;
        }

        Helper newBounds = inserting.bounds;

        // Descend toward the cheaper child until stopping here is cheapest
        while (currentNode.left != null) {
            AvlNode currentLeft = currentNode.left;
            AvlNode currentRight = currentNode.right;
            Helper mergedBounds = currentNode.bounds;
            float area = mergedBounds.getBoundsScore();

            this.scratch.mergeBounds(mergedBounds, newBounds);

            float combinedArea = this.scratch.getBoundsScore();

            // cost is twice the merged score, the price of pairing the new leaf with this whole
            // subtree. rightBranchCost is twice this node's growth in score and is added to both
            // children's costs, because either descent enlarges this node.
            float cost = combinedArea * 2.0f;
            float rightBranchCost = (combinedArea - area) * 2.0f;

            AvlNode leftLeft = currentLeft.left;
            Helper leftBounds = currentLeft.bounds;

            float leftCost;
            // A leaf child is charged its full merged score, because a new parent would be made
            // for it; an internal child pays only its increase.
            if (leftLeft == null) {
                this.scratch.mergeBounds(newBounds, leftBounds);
                
                leftCost = this.scratch.getBoundsScore() + rightBranchCost;
            } else {
                this.scratch.mergeBounds(newBounds, leftBounds);

                float leftArea = leftBounds.getBoundsScore();
                leftCost = (this.scratch.getBoundsScore() - leftArea) + rightBranchCost;
            }

            AvlNode right = currentRight.left;
            Helper right_bound = currentRight.bounds;
            float rightDelta;
            if (right == null) {
                this.scratch.mergeBounds(newBounds, right_bound);
                rightDelta = this.scratch.getBoundsScore();
            } else {
                this.scratch.mergeBounds(newBounds, right_bound);
                float rightArea = right_bound.getBoundsScore();
                rightDelta = this.scratch.getBoundsScore() - rightArea;
            }

            float rightCost = rightDelta + rightBranchCost;
            // Example: score 10 merging to 14 gives cost 28 and adds 8 to each child. A leaf left
            // merging to 12 costs 20; an internal right of 9 merging to 13 costs 12, so the walk
            // goes right. Ties also go right, and the loop ends at a leaf.
            if (cost < leftCost && cost < rightCost) {
                break;
            }
            currentNode = leftCost < rightCost ? currentLeft : currentRight;
        }

        AvlNode nodeA = this.nodes[currentNode.index];
        AvlNode parent = nodeA.parent;

        // allocNode may replace the nodes array, but it copies references, so currentNode and
        // inserting still refer to live nodes.
        AvlNode allocated_parent = allocNode();
        allocated_parent.parent = parent;
        allocated_parent.data = null;
        allocated_parent.bounds.mergeBounds(newBounds, currentNode.bounds);
        allocated_parent.height = currentNode.height + 1;

        // The new parent takes the sibling's place, holding the sibling on the left and the new
        // leaf on the right.
        if (parent != null) {
            AvlNode parent_left = parent.left;
            if (parent_left == currentNode) {
                parent.left = allocated_parent;
            } else {
                parent.right = allocated_parent;
            }

            allocated_parent.left = currentNode;
            allocated_parent.right = inserting;
            currentNode.parent = allocated_parent;
            inserting.parent = allocated_parent;
        } else {
            allocated_parent.left = currentNode;
            allocated_parent.right = inserting;
            currentNode.parent = allocated_parent;
            inserting.parent = allocated_parent;
            this.root = allocated_parent;
        }

        // Walks from the new parent up to the root. Each step rotates if needed, sets height and
        // merged bounds on the subtree's new top, and continues from that top's parent.
        AvlNode current = inserting.parent;
        while (current != null) {
            AvlNode rotated = rotate(current);
            int height = rotated.left.height;
            float[] unused = ColorPickerTab.values;
            int rightHeight = rotated.right.height;
            if (height <= rightHeight) {
                height = rightHeight;
            }

            int newHeight = height + 1;
            rotated.height = newHeight;

            rotated.bounds.mergeBounds(rotated.left.bounds, rotated.right.bounds);
            current = rotated.parent;
        }
    }

    /**
     * Unlinks a leaf by removing its parent: the sibling takes the parent's place and the parent
     * is freed. The leaf itself is neither freed nor cleared here. If node is the root, the tree
     * just becomes empty. An internal node would take its whole subtree with it.
     */
    public final void remove(AvlNode node) {
        if (node == this.root) {
            this.root = null;
            return;
        }

        AvlNode parent = node.parent;
        AvlNode grandparent = parent.parent;
        AvlNode selectedSibling = parent.left == node ? parent.right : parent.left;

        if (grandparent != null) {
            AvlNode gp_left = grandparent.left;
            if (gp_left == parent) {
                grandparent.left = selectedSibling;
            } else {
                grandparent.right = selectedSibling;
            }

            selectedSibling.parent = grandparent;
            freeNode(parent);
            
            // Rebalancing starts at the grandparent, whose child slot changed. At each level,
            // bounds are rebuilt before height on the node that rotate returns.
            AvlNode current = grandparent;
            while (current != null) {
                AvlNode rotated = rotate(current);
                
                Helper boundLeft = rotated.left.bounds;
                Helper boundsRight = rotated.right.bounds;
                Helper rotatedBound = rotated.bounds;
                rotatedBound.mergeBounds(boundLeft, boundsRight);

                int leftHeight = rotated.left.height;
                int rightHeight = rotated.right.height;
                float[] unused = ColorPickerTab.values;
                if (leftHeight <= rightHeight) {
                    leftHeight = rightHeight;
                }

                int finalHeight = leftHeight + 1;
                rotated.height = finalHeight;

                current = rotated.parent;
            }
            return;
        }

        // The parent was the root, so the sibling becomes the new root with no parent.
        this.root = selectedSibling;
        selectedSibling.parent = null;
        freeNode(parent);
    }
}
