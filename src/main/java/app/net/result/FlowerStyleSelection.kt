package app.net.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 花朵布置 选中
 * */
@Parcelize
data class FlowerStyleSelection(
    val flower: FlowerShape? = null,
    val stem: FlowerShape? = null,
    val color: String? = null
) : Parcelable
