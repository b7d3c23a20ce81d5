/*
 * A month's title, weekday headers with per-column weekend flags, grid cells and upcoming items.
 */
package uniffi.pcal_ffi

data class MonthView(
    var `title`: kotlin.String,
    var `weekdays`: List<kotlin.String>,
    var `weekendColumns`: List<kotlin.Boolean>,
    var `cells`: List<MonthCell>,
    var `upcoming`: List<Upcoming>
) {
    companion object
}
