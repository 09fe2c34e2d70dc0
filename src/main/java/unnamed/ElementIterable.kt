/*
 * Read-only source of elements that a for loop can traverse through its operator iterator.
 */
package unnamed

public interface ElementIterable<out E> {
  public operator fun iterator(): ElementIterator<E>
}
