/*
 * Copies a Calendar's year, month and day of month into a DateSnapshot, reading each field through
 * CalendarFields.
 */
package unnamed

import androidx.annotation.CheckResult
import java.util.Calendar

@Suppress("NOTHING_TO_INLINE")
@CheckResult
public inline fun Calendar.snapshot(): DateSnapshot {
  return DateSnapshot(
    year = CalendarFields.year(this),
    month = CalendarFields.month(this),
    dayOfMonth = CalendarFields.dayOfMonth(this))
}
