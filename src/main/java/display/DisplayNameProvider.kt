package display

/** An item that gives the name it is shown under. */
interface DisplayNameProvider {
    fun displayName(): String
}
