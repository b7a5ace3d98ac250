/*
 * Input filter that cuts entered text off beyond 9 characters.
 */
package com.talberio.utils

import android.text.InputFilter

class Filter9Chars internal constructor() : InputFilter.LengthFilter(9)
