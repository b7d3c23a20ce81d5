/*
 * One line of a month's upcoming list: an event or a holiday, and when it is.
 */
package uniffi.pcal_ffi

data class Upcoming(
    var `title`: kotlin.String,
    var `when`: kotlin.String,
    var `holiday`: kotlin.Boolean
) {
    companion object
}
