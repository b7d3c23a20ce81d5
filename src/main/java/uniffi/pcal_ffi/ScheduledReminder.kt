/*
 * A reminder with the Gregorian date and the minute of the day it is set for.
 */
package uniffi.pcal_ffi

data class ScheduledReminder(
    var `year`: kotlin.Int,
    var `month`: kotlin.Byte,
    var `day`: kotlin.Byte,
    var `minute`: kotlin.Int,
    var `reminder`: Reminder
) {
    companion object
}
