package app.net.params

import app.AppBootstrap
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Subclass descriptors must put version at index 0 and userId at index 1, because writeSelf writes
 * those indices.
 */
@Serializable
open class BaseParams(
    var version: String = "3.2.0",
    var userId: String = AppBootstrap.getCurrentUid(),
) {
    /** Deserializing form: bits 1 and 2 of [seen] say whether version and userId were read. */
    constructor(seen: Int, version: String?, userId: String?) : this(
        if (seen and 1 != 0 && version != null) version else "3.2.0",
        if (seen and 2 != 0 && userId != null) userId else AppBootstrap.getCurrentUid(),
    )

    companion object {
        /**
         * Writes version and userId; a value equal to its default is only written
         * when the format asks for defaults.
         */
        fun writeSelf(self: BaseParams, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.version != "3.2.0") {
                output.encodeStringElement(serialDesc, 0, self.version)
            }
            // The userId is compared with the current uid at write time, not at the time the
            // object was built.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.userId != AppBootstrap.getCurrentUid()) {
                output.encodeStringElement(serialDesc, 1, self.userId)
            }
        }
    }
}

/** Deserializing form for subclasses: version and userId are taken where bits 1 and 2 of [seen] say they were read. */
internal fun <T : BaseParams> T.readBase(seen: Int, version: String?, userId: String?): T = apply {
    if (seen and 1 != 0 && version != null) this.version = version
    if (seen and 2 != 0 && userId != null) this.userId = userId
}
