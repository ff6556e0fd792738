package app.export

import java.io.Closeable

/** What an export renders from; closed once it is replaced or the export ends. */
interface ExportSource : Closeable
