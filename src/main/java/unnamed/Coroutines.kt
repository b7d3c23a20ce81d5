/*
 * The one lock that keeps the reminders run and the midnight refresh from overlapping.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

/** Held by whoever calls into the calendar library for the app's data. */
val pcalLock = Mutex()
