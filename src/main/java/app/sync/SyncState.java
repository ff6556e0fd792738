package app.sync;

/**
 * Base of every sync state. It declares no members; subclasses carry the data.
 */
public abstract class SyncState {
}
