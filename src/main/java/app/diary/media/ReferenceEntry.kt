/*
 * Pairs a reference string with an optional byte count.
 */
package app.diary.media

data class ReferenceEntry(
    val reference: String,
    val bytes: Long?,
) {
    override fun toString(): String = "Entry(reference=$reference, bytes=$bytes)"
}
