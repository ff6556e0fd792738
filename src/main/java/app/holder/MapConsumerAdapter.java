/*
 * Single-argument function that forwards a HashMap to owner.onPut when kind is 0, and to
 * owner.onRemove for any other kind. It then returns q9.y_2.a.
 */
package app.holder;

import java.util.HashMap;

public final class MapConsumerAdapter implements F9.k_2 {
    public final int kind;
    public final MapOwner owner;

    public MapConsumerAdapter(MapOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object changes) {
        int kind = this.kind;
        // The argument must be a HashMap or the cast throws ClassCastException.
        HashMap opt = (HashMap) changes;
        switch (kind) {
            case 0:
                this.owner.onPut(opt);
                break;
            default:
                this.owner.onRemove(opt);
                break;
        }
        return q9.y_2.a;
    }
}
