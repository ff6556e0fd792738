package app.files

/** The export screen's file store; ExportViewModel holds one and reads no member of it. */
class FileStore
