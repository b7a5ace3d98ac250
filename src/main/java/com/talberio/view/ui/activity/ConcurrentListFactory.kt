/*
 * Supplies a new, empty, thread-safe CopyOnWriteArrayList of strings on every call.
 */
package com.talberio.view.ui.activity

import java.util.concurrent.CopyOnWriteArrayList

internal object ConcurrentListFactory : () -> CopyOnWriteArrayList<String> {
    override fun invoke(): CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>()
}
