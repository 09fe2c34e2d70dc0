package unnamed

/**
 * A calendar date without time of day. month is 0-based, as in [java.util.Calendar].
 */
data class DateSnapshot(
    val year: Int,
    val month: Int,
    val dayOfMonth: Int
)
