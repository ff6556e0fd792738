/*
 * Growable stack of ints kept in values, tied to an AvlTree owner, with sixteen IntPairKey objects
 * preallocated in pool. push appends at size.
 */
package app.util.tree;

public final class IntStack {
    public final AvlTree owner;
    public int initialCapacity = 16;
    public int capacity;
    public int size;
    public int[] values;
    public int lastIndex;

    public int version = 0;
    public IntPairKey[] pool = new IntPairKey[16];

    public IntStack(AvlTree avlTree) {
        int i = 0;
        while (i < initialCapacity) {
            pool[i++] = new IntPairKey();
        }
        capacity = 16;
        size = 0;
        values = new int[16];
        owner = avlTree;
        lastIndex = -1;
    }

    public final void push(int value) {
        int capacity;
        
        int size = this.size;
        int currentCap = this.capacity;
        // When full, capacity doubles and the values are copied over: a full 16-slot array becomes
        // 32 slots with all 16 values kept.
        if (size == currentCap) {
            int[] values = this.values;
            this.capacity = capacity = currentCap * 2;
            int[] newValues = new int[capacity];
            System.arraycopy(values, 0, newValues, 0, values.length);
            this.values = newValues;
        }
        
        int[] buffer = this.values;
        int index = this.size;
        buffer[index] = value;
        this.size = index + 1;
    }
}
