/*
 * Ties a SavedStateRegistry to its owner's lifecycle and drives the restore and save of its state.
 * attach must run while the owner is INITIALIZED, and performRestore calls it once if needed and
 * must run before STARTED.
 */
package lifecycle.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class LifecycleRestarter private constructor(private val owner: SavedStateOwner) {

    val registry = SavedStateRegistry()
    private var restored = false

    fun attach() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.a(Recreator(owner))
        registry.e(lifecycle)
        restored = true
    }

    fun performRestore(bundle: Bundle?) {
        // attach sets the restored flag, so repeated restores attach only once.
        if (!restored)
            attach()
        val lifecycle = owner.lifecycle
        // Throws IllegalStateException once the owner is STARTED or later.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is " + lifecycle.currentState
        }
        registry.f(bundle)
    }

    fun saveState(outBundle: Bundle) {
        registry.g(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): LifecycleRestarter = LifecycleRestarter(owner)
    }
}
