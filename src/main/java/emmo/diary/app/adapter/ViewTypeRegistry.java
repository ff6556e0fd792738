package emmo.diary.app.adapter;

import listeners.ChangeListener;
import itemtype.WindowInsetsCallback;

public final class ViewTypeRegistry extends ChangeListener {

    /**
     * Registers keys 1 to 4, and each key is one more than its delegate's argument: key 1 takes
     * argument 0 and key 4 takes argument 3. Rows get their key from their place (kind 24).
     */
    public ViewTypeRegistry() {
        RecyclerItemDelegate first = new RecyclerItemDelegate(0);
        delegates.put(1, first);
        RecyclerItemDelegate second = new RecyclerItemDelegate(1);
        delegates.put(2, second);
        RecyclerItemDelegate third = new RecyclerItemDelegate(2);
        delegates.put(3, third);
        RecyclerItemDelegate fourth = new RecyclerItemDelegate(3);
        delegates.put(4, fourth);
        setItemTypeProvider(new WindowInsetsCallback(24));
    }

    // Leaves the view types unregistered.
    public ViewTypeRegistry(int i) {}
}
