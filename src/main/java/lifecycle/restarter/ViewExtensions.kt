package lifecycle.restarter

import android.view.View
import lifecycle.restarter.a_2

/**
 * Passing null clears any owner stored under this tag.
 */
fun View.setSavedStateOwner(owner: SavedStateOwner?) = setTag(a_2.a, owner)
