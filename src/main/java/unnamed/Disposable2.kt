/*
 * Declares a single dispose call whose effect each implementer defines.
 */
package unnamed

public interface Disposable2 {
    public fun dispose()
}
