package emmo.diary.app.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** An emoji of the legacy database, as EmjCursor stores it and MyObjectBox's model lays it out. */
@Entity
data class Emj(
    @Id var id: Long = 0,
    var path: String? = "",
    var remoteUrl: String? = "",
    var desc: String? = "",
    var rate: Int = 1,
    var type: Int = 0,
    var index: Int = 0,
    var isDelete: Boolean = false,
    var uuid: String? = null,
) {
    companion object
}
