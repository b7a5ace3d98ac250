/*
 * Each invoke returns a fresh, empty HashSet of strings that is not shared with other callers.
 */
package com.talberio.view.ui.activity

internal object HashSetFactory : () -> HashSet<String> { override fun invoke(): HashSet<String> = HashSet<String>() }
