/*
 * Static accessors for Calendar date fields that Java can call. MONTH is zero-based, so March
 * gives 2.
 */
package unnamed

import java.util.Calendar

/**
 * Date fields of a [Calendar].
 */
object CalendarFields {
    @JvmStatic fun year(calendar: Calendar): Int = calendar.get(Calendar.YEAR)

    @JvmStatic fun month(calendar: Calendar): Int = calendar.get(Calendar.MONTH)

    @JvmStatic fun dayOfMonth(calendar: Calendar): Int = calendar.get(Calendar.DAY_OF_MONTH)
}
