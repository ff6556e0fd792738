package app.backup

import java.io.File

/**
 * 备份导入预览：备份目录、清单与所属账户。
 */
data class Preview(
    val directory: File,
    val manifest: LocalBackupManifest,
    val account: Account,
)
