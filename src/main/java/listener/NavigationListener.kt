package listener

/**
 * Implemented by the main tabs screen (CaseTrialActivity); its tab fragments call it to switch
 * tabs, open the platform switcher or the camera permission tip before scanning.
 */
interface NavigationListener {
    fun openSystemSelect()
    fun showCaseTab()
    fun showTrialTab()
    fun showEvidenceTab()
    fun showMineTab()

    /** index 0: from the home tab, otherwise from the mine tab. */
    fun showPermissionTip(index: Int)
}
