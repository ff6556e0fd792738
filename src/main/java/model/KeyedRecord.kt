package model

/** A record identified by its [key] (null while it has none). */
interface KeyedRecord {
    val key: String?
}
