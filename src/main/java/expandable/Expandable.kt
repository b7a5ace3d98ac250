package expandable

/** A view that folds and unfolds its details (the trial sessions of a case). */
interface Expandable {
    fun isExpanded(): Boolean
}
