package units

import android.content.res.Resources
import android.util.TypedValue

/** This value in [unit] (a TypedValue.COMPLEX_UNIT_* constant) as pixels at the device's metrics. */
fun Float.uTo(unit: Int): Float = TypedValue.applyDimension(unit, this, Resources.getSystem().displayMetrics)
