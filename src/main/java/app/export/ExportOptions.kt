package app.export

/** Choices offered when exporting a drawing. */
object ExportOptions {
    /** Bead grid sizes, in the order of the three option rows. */
    val sizes = listOf(20, 32, 52)
}
