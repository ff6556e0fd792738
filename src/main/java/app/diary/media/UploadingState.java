/*
 * Stateless SyncStatus for the uploading phase, shared as one INSTANCE.
 */
package app.diary.media;

/**
 * 正在上传
 */
public final class UploadingState extends SyncStatus {
    public static final UploadingState INSTANCE = new UploadingState();
}
