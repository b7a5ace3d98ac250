/*
 * Appends each emitted trial entity to a list owned by the caller, logging the list size before
 * each add.
 */
package com.talberio.view.ui.activity

import com.talberio.model.TrialDetailEntity
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class TrialEntityCollector(
    private val list: ArrayList<TrialDetailEntity>,
) : FlowCollector<TrialDetailEntity> {

    override suspend fun emit(value: TrialDetailEntity) {
        Logger.log("collect toplise size = ${list.size} , ${Thread.currentThread().name}")
        list.add(value)
    }
}
