/*
 * An AppEvent subtype that carries no data at all.
 */
package app.diary.media;

public final class SyncNoOp extends AppEvent {
}
