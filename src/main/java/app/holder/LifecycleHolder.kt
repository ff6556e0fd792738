package app.holder

import androidx.viewbinding.ViewBinding

/** Holds a fragment's view binding while its view exists. */
class LifecycleHolder(val id: Int) {
    var binding: ViewBinding? = null
}
