package app.observer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.holder.LifecycleHolder

/**
 * Drops the held binding when the view lifecycle it observes is destroyed, once the fragment's onDestroyView has run:
 * the view lifecycle ends just before it, and it still reads the binding.
 */
class LifecycleBindingClearer(val holder: LifecycleHolder, val id: Int) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        val old = holder.binding
        Handler(Looper.getMainLooper()).post { if (holder.binding === old) holder.binding = null }
    }
}
