/*
 * Internal interface that extends xf.c_2 with a single Boolean query, i.
 */
package hg

internal interface g_2: xf.c_2 {

    fun i(): Boolean
}
