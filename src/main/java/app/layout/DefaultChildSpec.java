package app.layout;

/**
 * Subclass used for {@link ChildSpec#DEFAULT}.
 */
public final class DefaultChildSpec extends ChildSpec {

    /**
     * Adds no state or checks beyond ChildSpec's constructor.
     */
    public DefaultChildSpec(boolean lead, boolean trail, int flags) {
        super(lead, trail, flags);
    }
}
