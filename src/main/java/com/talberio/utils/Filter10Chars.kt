/*
 * Input filter that cuts entered text off beyond 10 characters.
 */
package com.talberio.utils

import android.text.InputFilter

class Filter10Chars internal constructor() : InputFilter.LengthFilter(10)
