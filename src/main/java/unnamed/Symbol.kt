/*
 * Identity-compared marker: equals is not overridden, so two Symbols with the same name differ.
 */
package unnamed

/**
 * A unique marker object, printed as its name in angle brackets.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
