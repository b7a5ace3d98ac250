package app.util2

import android.app.Activity
import android.content.Context

/** Starts [activity] with the given extras (see IntentHelper.makeIntent for the accepted types). */
fun Context.startActivityWithExtras(activity: Class<out Activity>, vararg params: Pair<String, Any?>) =
    IntentHelper.startActivityWithExtras(this, activity, *params)

/** Starts [activity] with the given extras; the result comes back to this activity's onActivityResult. */
fun Activity.startActivityForResultWithExtras(activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, Any?>) =
    IntentHelper.startActivityForResultWithExtras(this, activity, requestCode, *params)
