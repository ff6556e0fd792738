package app.palette

import androidx.core.content.ContextCompat
import app.AppBootstrap
import emmo.diary.app.constants.LabelColor

/** Resolves a diary label position to its colour; an unknown position gives the first label colour. */
object LabelColors {
    fun colorAt(position: Int): Int {
        val label = LabelColor.entries.getOrElse(position) { LabelColor.LABEL_COLOR_0 }
        return ContextCompat.getColor(AppBootstrap.getApplication(), label.color)
    }
}
