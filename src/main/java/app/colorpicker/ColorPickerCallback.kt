/*
 * Routes every colour picker event through one function type, and the index fixed at construction
 * picks the action taken on the dialog. Indexes 0, 2, 3 and 4 read the argument as an Int colour
 * or alpha. Indexes 5 to 7 switch tabs, and any other index closes the dialog.
 */
package app.colorpicker

import android.graphics.Color
import app.util2.CommonUtils

class ColorPickerCallback   constructor(
    val dialog: ColorPickerDialog, private val index : Int


    ) : Function1<Any?, Unit> {
        override fun invoke(p1: Any?) {

            when (index) {

                    0 -> {
                        val alpha = p1 as Int
                        // Only alpha is replaced and the current RGB is kept, so alpha 128 on
                        // opaque red gives half-transparent red.
                        dialog.currentColor = Color.argb(alpha, Color.red(dialog.currentColor), Color.green(dialog.currentColor), Color.blue(dialog.currentColor))
                        dialog.tvAlphaPercent.text = "${dialog.alphaSeekBar.alphaPercentage}%"
                        dialog.currentColorView.setColor(dialog.currentColor)
                        dialog.onColorChanged(dialog.currentColor)
                    }

                    1 -> {
                        dialog.clearAction?.invoke()
                    }


                    2 -> {
                        val color = p1 as Int
                        val context = dialog.context
                        // A grid pick vibrates first, then applies the colour with false as the
                        // second argument and reports it.
                        CommonUtils.vibrateDevice(context)
                        dialog.setColor(color, false)
                        dialog.onColorChanged(dialog.currentColor)
                    }


                    3 -> {
                        val color = p1 as Int
                        dialog.setColorFromPicker(color)
                    }


                    4 -> {
                        val color = p1 as Int
                        dialog.setColorFromPicker(color)
                    }
                    5 -> {
                        dialog.selectTab(ColorPickerTab.GRID)
                    }
                    6 -> {
                        dialog.selectTab(ColorPickerTab.SPECTRUM)

                    }
                    7 -> {
                        dialog.selectTab(ColorPickerTab.SLIDER)

                    }


                else -> {
                    // Any index not listed above, including a negative one, dismisses the dialog.
                    dialog.dismiss()
                }      }

            }

    }
