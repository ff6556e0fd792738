package app.model

/** Something tracked under its ids; WorkRegistry keys it by the first one. */
interface IdEntry {
    val ids: List<Any>
}
