/*
 * Passes the error straight on by calling onError once.
 */
package app.repository

fun ConfirmationFormDetailErrorHandler(onError: () -> Unit) {
    onError()
}
