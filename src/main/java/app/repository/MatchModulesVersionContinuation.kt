/*
 * Passes the ModuleList from the version check to the collector in one emission.
 */
package app.repository

import com.talberio.model.ModuleList
import kotlinx.coroutines.flow.FlowCollector

//版本校验
internal suspend fun MatchModulesVersionContinuation(
    collector: FlowCollector<ModuleList>,
    list: ModuleList
) {
    collector.emit(list)
}
