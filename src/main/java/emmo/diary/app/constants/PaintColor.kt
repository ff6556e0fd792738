/*
 * Pairs a top and a bottom colour and builds a fixed palette of eleven such pairs from hex
 * strings.
 */
package emmo.diary.app.constants

import android.graphics.Color

/**
 * Both colours are already packed ARGB ints from Color.parseColor, unlike the resource-id enums,
 * and both are mutable vars.
 */
class PaintColor(var topColor:Int,var bottomColor:Int){
    companion object{
        /**
         * Creates fresh PaintColor objects on each call, so changing one entry's colours does not
         * affect later calls; each call parses all 22 hex strings again.
         */
        fun getPaintColorList():List<PaintColor>{
            var paintColorList = mutableListOf<PaintColor>()
            // Entry order is the palette order callers see; inserting a pair shifts the index of
            // every later pair.
            paintColorList.add(PaintColor(Color.parseColor("#000000"), Color.parseColor("#FFFFFF")))
            paintColorList.add(PaintColor(Color.parseColor("#E02020"), Color.parseColor("#FA6400")))
            paintColorList.add(PaintColor(Color.parseColor("#6DD400"), Color.parseColor("#44D7B6")))
            paintColorList.add(PaintColor(Color.parseColor("#44D7B6"), Color.parseColor("#FEECED")))
            paintColorList.add(PaintColor(Color.parseColor("#0091FF"), Color.parseColor("#6236FF")))
            paintColorList.add(PaintColor(Color.parseColor("#B620E0"), Color.parseColor("#6D7278")))
            paintColorList.add(PaintColor(Color.parseColor("#A26157"), Color.parseColor("#F78778")))
            paintColorList.add(PaintColor(Color.parseColor("#F7BE78"), Color.parseColor("#FAD858")))
            paintColorList.add(PaintColor(Color.parseColor("#D1E5A4"), Color.parseColor("#A4E5D4")))
            paintColorList.add(PaintColor(Color.parseColor("#C9E6F4"), Color.parseColor("#CAABD7")))
            paintColorList.add(PaintColor(Color.parseColor("#D8D8D8"), Color.parseColor("#FEEAD0")))
            return paintColorList
        }
    }
}
