package page

/**
 * A screen that shows the trial's records and can reload them when a sign event arrives while it
 * is in front.
 */
interface RecordPage {
    fun refreshRecord()
}
