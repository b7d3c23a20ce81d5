/*
 * Carries one day's display strings: day, weekday, Jalali and Gregorian dates, an optional holiday
 * and the next event.
 */
package uniffi.pcal_ffi

data class DayView(
    var `day`: kotlin.String,
    var `weekday`: kotlin.String,
    var `jalali`: kotlin.String,
    var `gregorian`: kotlin.String,
    var `holiday`: kotlin.String?,
    var `nextTitle`: kotlin.String?,
    var `nextInDays`: kotlin.Int,
    var `nextWhen`: kotlin.String?
) {
    companion object
}
