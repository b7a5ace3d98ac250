package com.talberio.view.ui.activity

object EmptyMapProvider : Function0<HashMap<String, String>> {
        /**
         * Invokes the function.
         *
         * @return the result of the function invocation
         */
        override fun invoke(): HashMap<String, String> {
            // A new empty map is built on each call, so callers never share one.
            return hashMapOf()
        }
    }
