package unnamed

/**
 * Pair of month and year with data-class equality, hashing and copy.
 */
data class MonthSnapshot(
  val month: Int,
  val year: Int
)
