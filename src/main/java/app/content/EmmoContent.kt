/*
 * Wraps an EmjWork as an AssetRef titled by the work's emmoId.
 */
package app.content

data class EmmoContent(val work: EmjWork) : AssetRef() {
    override val title get() = work.emmoId
}
