/*
 * Maps an archive asset path and its directory to the copied file's path, and records each
 * returned copy as used.
 */
package app.backup

class AssetPathResolver(
    val assetMap: LinkedHashMap<Pair<String, String>, String>,
    val usedAssets: LinkedHashSet<String>,
) : (String, String) -> String {

    override operator fun invoke(path: String, assetDir: String): String {
        if (!path.startsWith("assets/")) return path
        val materialized = requireNotNull(assetMap[Pair(path, assetDir)])
        usedAssets += materialized
        return materialized
    }
}
