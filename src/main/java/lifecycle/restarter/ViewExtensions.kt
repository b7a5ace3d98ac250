/*
 * Stores a SavedStateOwner on a view under the saved-state registry tag id, or clears it when
 * given null.
 */
package lifecycle.restarter

import android.view.View
import androidx.savedstate.R

fun View.setSavedStateOwner(owner: SavedStateOwner?) = setTag(R.id.view_tree_saved_state_registry_owner, owner)
