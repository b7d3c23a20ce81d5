/*
 * One month-grid cell: a day label plus today, holiday, weekend and event flags.
 */
package uniffi.pcal_ffi

data class MonthCell(
    var `day`: kotlin.String,
    var `today`: kotlin.Boolean,
    var `holiday`: kotlin.Boolean,
    var `weekend`: kotlin.Boolean,
    var `event`: kotlin.Boolean
) {
    companion object
}
