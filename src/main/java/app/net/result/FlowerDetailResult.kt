/*
 * Describes one planted flower as returned by the server and turns it into the PlantedFlower
 * display model. The copyWatered helper produces a variant flagged as watered.
 */
package app.net.result

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from the input, but id, userId, flowerId and pedicelId
 * must be present.
 */
@Serializable
data class FlowerDetailResult(
    val id: String,
    val userId: String,
    val color: String? = null,
    val flowerId: String,
    val pedicelId: String,
    val moodUrl: String = "",
    val content: String = "",
    val watering: Int = 0,
    val crystalSum: Int? = null,
    val gemSum: Int? = null,
    val isWatered: String = "0",
    val level: Int = 0,
    val editTime: Long = 0,
    val imgProportion: Float? = null,

    val createTime: String = "",
    val updateTime: String = "",
    val flowerImageUrl: String = "",
    val flowerUnlockOptions: String? = null,
    val pedicelImageUrl: String = "",
    val pedicelUnlockOptions: String? = null,
) {
    /**
     * Builds one FlowerShape for the flower and one for the pedicel, which becomes the stem, and
     * combines them with the colour into a style. A null imgProportion falls back to 1f, so a
     * square ratio is assumed.
     */
    fun toDisplayModel(): PlantedFlower {
        val flower = FlowerShape(
            id = flowerId,
            imageUrl = flowerImageUrl,
        )
        val pedicel = FlowerShape(
            id = pedicelId,
            imageUrl = pedicelImageUrl,
        )
        val shape = FlowerStyleSelection(
            flower = flower,
            stem = pedicel,
            color = color,
        )
        return PlantedFlower(
            localId = id,
            style = shape,
            moodUrl = moodUrl,
            content = content,
            userId = userId,
            imgProportion = imgProportion ?: 1f,
        )
    }

    /**
     * copyWatered is an extension declared in the companion, so callers need the companion in
     * scope to use it.
     */
    companion object {
        /** Returns a copy of this result marked as watered. */
        fun FlowerDetailResult.copyWatered(): FlowerDetailResult {
            // Arguments are positional and must follow the constructor order. Only isWatered
            // changes, to "1", while watering and level are copied unchanged, and any new field
            // must also be added here.
            return FlowerDetailResult(
                id,
                userId,
                color,
                flowerId,
                pedicelId,
                moodUrl,
                content,
                watering,
                crystalSum,
                gemSum,
                "1",
                level,

                editTime,
                imgProportion,


                createTime,
                updateTime,
                flowerImageUrl,
                flowerUnlockOptions,
                pedicelImageUrl,
                pedicelUnlockOptions,
            )
        }
    }
}
