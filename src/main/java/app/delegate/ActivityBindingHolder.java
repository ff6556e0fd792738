package app.delegate;

import androidx.viewbinding.ViewBinding;

/**
 * Holds an activity's view binding once it is inflated. Screens read it as {@code binding},
 * {@code get()}, {@code binding()} or {@code requireBinding()}; all fail before it is set.
 */
public class ActivityBindingHolder<VB extends ViewBinding> {
    public final int id;
    public final boolean nullable;
    private VB binding;

    public ActivityBindingHolder(int id, boolean nullable) {
        this.id = id;
        this.nullable = nullable;
    }

    public VB getBinding() {
        if (binding == null && !nullable) {
            throw new IllegalStateException("The binding is not inflated yet.");
        }
        return binding;
    }

    public void setBinding(VB binding) {
        this.binding = binding;
    }

    public VB get() {
        return getBinding();
    }

    public VB binding() {
        return getBinding();
    }

    public VB requireBinding() {
        return getBinding();
    }

    public VB getRequireBinding() {
        return getBinding();
    }
}
