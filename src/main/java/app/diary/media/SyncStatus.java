package app.diary.media;

/**
 * 同步状态（SyncScope.scope 发送的状态）的基类
 */
public abstract class SyncStatus {
}
