package listener

/**
 * Implemented by the screens whose first tab lists the user's trials: when that list comes back
 * empty, they switch to their platform tab (page 1).
 */
interface EmptyStateListener {
    fun switchToPlatformPage()
}
