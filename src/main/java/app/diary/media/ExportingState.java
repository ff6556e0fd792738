/*
 * Stateless SyncStatus marking the exporting phase, shared through one INSTANCE.
 */
package app.diary.media;

/**
 * 导出中
 */
public final class ExportingState extends SyncStatus {

    public static final ExportingState INSTANCE = new ExportingState();
}
