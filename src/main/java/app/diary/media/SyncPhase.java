package app.diary.media;

/**
 * 同步状态
 */
public abstract class SyncPhase extends SyncStatus {
}
