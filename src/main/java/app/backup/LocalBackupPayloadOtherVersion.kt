package app.backup

// Parts of LocalBackupPayload written for another version of the app: no caller in this tree calls
// requireValidId, and the isReservedId it reads exists nowhere; kept out of the build (README).

import database.isReservedId

internal object LocalBackupPayloadOtherVersion {
        // 非空且非保留 id 时，要求通过 [LocalBackupPayload.isValidId]。
        fun requireValidId(value: String?) {
            // Null, empty and reserved ids skip the check entirely.
            if (!value.isNullOrEmpty() && !isReservedId(value)) {
                require(LocalBackupPayload.isValidId(value))
            }
        }

    // The pack checks of validate() for that version's pack fields (id, keyword, sessions…).
    internal fun validatePacksOtherVersion(packs: List<Any>) {
        SafeValidators.validateEach("packs", packs) { pack ->
            require(pack.id >= 0L)
            require(pack.keyword.trim().isNotEmpty())
            require(!pack.type.isBlank())
            // package_path must be an asset path only when the pack has sessions.
            require(pack.sessions.isEmpty() || AssetPathUtil.isAssetPath(pack.package_path))
            SafeValidators.requireValid(pack.startTime)
            SafeValidators.validateEach("path.sessions", pack.sessions) { session ->
                require(session.id >= 0L)
                // outerUuid may be set only when frequency is present, and a positive frequency
                // requires it.
                require(session.frequency != null || session.outerUuid.isNullOrBlank())
                require(session.frequency <= 0L || !session.outerUuid.isNullOrBlank())
            }
        }
    }
}
