package app.holder

import android.app.Activity
import androidx.viewbinding.ViewBinding

/** The screen a view is drawn in, with the binding that holds it. */
class ActivityHolder(val activity: Activity, val binding: ViewBinding)
