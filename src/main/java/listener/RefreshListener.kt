package listener

/**
 * A screen whose content can be asked to load again.
 */
interface RefreshListener {
    fun onRefreshRequested()
}
