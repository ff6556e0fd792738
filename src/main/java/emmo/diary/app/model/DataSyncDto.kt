/*
 * Mutable data holder for one sync record; numbers default to 0, nullable strings to empty.
 */
package emmo.diary.app.model

data class DataSyncDto(
        var actionType: Int=0,
        var appDataCreate: Long=0,
        var appDataId: Long=0,
        var appDataType: Int=0,
        var appDataUpdate: Long=0,
        var content: String?="",
        var dataSyncId: String?="",
        var userId: String?=""
)
