package app.world

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the world flower events while the fragment's view is at least started.
 */
suspend fun collectWhenStarted(owner: FlowerFragment) {
    // The collection is cancelled when the view drops below STARTED and restarts when it returns
    // there.
    owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectWorldFlowers(owner)
    }
}
