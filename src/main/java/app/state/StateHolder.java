/*
 * Satisfies StateOwner by giving each holder its own new StateStore.
 */
package app.state;

import app.owner.StateOwner;

public final class StateHolder implements StateOwner {
    public final StateStore state = new StateStore();
}
