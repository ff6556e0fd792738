/*
 * A tile's top and height with its plain and decorated files.
 */
package app.content

data class NotebookTile(val top: Float, val height: Float, val plain: java.io.File, val decorated: java.io.File)
