package app.diary.media

/**
 * 属性：
 * - path -> 路径
 * - remoteUrl -> 远程地址
 * - score -> 分值
 */
data class ResourceDefinition(
    val path: String?,
    val remoteUrl: String?,
    val score: Int,
) {
    /**
     * Prints under the name Definition; path and remoteUrl may be null.
     */
    override fun toString(): String = "Definition(path=$path, remoteUrl=$remoteUrl, score=$score)"
}
