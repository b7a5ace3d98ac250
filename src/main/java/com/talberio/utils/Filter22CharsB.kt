/*
 * A separate type with the same 22-character limit as Filter22Chars.
 */
package com.talberio.utils

import android.text.InputFilter

class Filter22CharsB internal constructor() : InputFilter.LengthFilter(22)
