/*
 * Builds explicit Intents from key/value pairs and starts activities with them. makeIntent creates
 * the Intent and hands the pairs to the private putExtras extension. putExtras picks a putExtra
 * overload from each value's runtime type and throws IntentException for types it does not handle.
 * The two start helpers only wrap makeIntent with startActivity or startActivityForResult.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object IntentHelper {

    /**
     * Example: makeIntent(ctx, X::class.java, "id" to 5) gives an Intent targeting X with an Int
     * extra "id" = 5; with no pairs the Intent carries no extras at all.
     */
    @JvmStatic
    fun <T> makeIntent(ctx: Context, clazz: Class<out T>, vararg params: Pair<String, Any?>): Intent =
        Intent(ctx, clazz).apply { if (params.isNotEmpty()) putExtras(*params) }


    @JvmStatic
    private fun Intent.putExtras(vararg params: Pair<String, Any?>) {
        for ((key, value) in params) {
            // The first matching branch wins, so order matters: a String is caught by the
            // CharSequence branch, and every Serializable value, JVM arrays included, reaches the
            // Serializable branch before the Bundle, Parcelable or array branches.
            when (value) {
                // A bare null needs a typed cast so the call resolves to a single putExtra
                // overload; the key is still stored, with a null value.
                null -> putExtra(key, null as Serializable?)
                is Int -> putExtra(key, value)
                is Long -> putExtra(key, value)
                is CharSequence -> putExtra(key, value)
                is String -> putExtra(key, value)
                is Float -> putExtra(key, value)
                is Double -> putExtra(key, value)
                is Char -> putExtra(key, value)
                is Short -> putExtra(key, value)
                is Boolean -> putExtra(key, value)
                is Serializable -> if (value is Array<*> && Parcelable::class.java.isAssignableFrom(value::class.java.componentType)) {
                    @Suppress("UNCHECKED_CAST")
                    putExtra(key, value as Array<out Parcelable>)
                } else putExtra(key, value)
                is Bundle -> putExtra(key, value)
                is Parcelable -> putExtra(key, value)
                is Array<*> -> {
                    // The component type of the array's runtime class decides the overload, so an
                    // Array<Any> holding only Parcelables still fails every check.
                    val componentType = value::class.java.componentType
                    @Suppress("UNCHECKED_CAST")
                    when {
                        // Only arrays of CharSequence or Parcelable, or their subtypes, are
                        // accepted. CharSequence arrays are stored as Serializable because JVM
                        // arrays are Serializable; Parcelable arrays are stored as Parcelable arrays.
                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            putExtra(key, value as Serializable)
                        }
                        String::class.java.isAssignableFrom(componentType) -> {
                            putExtra(key, value as Serializable)
                        }
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            putExtra(key, value as Array<out Parcelable>)
                        }
                        else -> throw IntentException("Intent extra $key has wrong type ${value::class.java.name}")
                    }
                }
                is IntArray -> putExtra(key, value)
                is LongArray -> putExtra(key, value)
                is FloatArray -> putExtra(key, value)
                is DoubleArray -> putExtra(key, value)
                is CharArray -> putExtra(key, value)
                is ShortArray -> putExtra(key, value)
                is BooleanArray -> putExtra(key, value)
                else -> throw IntentException("Intent extra $key has wrong type ${value::class.java.name}")
            }
        }
    }


    @JvmStatic
    fun startActivityWithExtras(
        ctx: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>
    ) {
        // The Intent is started from ctx as given, with no launch flags added here.
        ctx.startActivity(makeIntent(ctx, activity, *params))
    }


    @JvmStatic
    fun startActivityForResultWithExtras(
        act: Activity, activity: Class<out Activity>, requestCode: Int, vararg params: Pair<String, Any?>
    ) {
        // The result comes back to act's onActivityResult tagged with the same requestCode.
        act.startActivityForResult(makeIntent(act, activity, *params), requestCode)
    }


}
