/*
 * Extends g_2 with p(), which returns a wf.e_2.
 */
package hh

interface i_2: g_2 {

    fun p(): wf.e_2
}
