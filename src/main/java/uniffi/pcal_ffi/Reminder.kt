/*
 * A due reminder: its id becomes the notification tag, and its title and body become the text.
 */
package uniffi.pcal_ffi

data class Reminder(
    var `id`: kotlin.String,
    var `title`: kotlin.String,
    var `body`: kotlin.String
) {
    companion object
}
