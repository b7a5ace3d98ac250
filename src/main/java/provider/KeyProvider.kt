package provider

/** An item that gives the text it is sorted and grouped by. */
interface KeyProvider {
    fun sortKey(): String
}
