package app.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.holder.LifecycleHolder

/** Drops the held binding when the view lifecycle it observes is destroyed. */
class LifecycleBindingClearer(val holder: LifecycleHolder, val id: Int) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        holder.binding = null
    }
}
