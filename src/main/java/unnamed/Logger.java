/*
 * Logging contract of six level-named methods, each taking a tag and a message, for
 * implementations to route.
 */
package unnamed;

public abstract interface Logger {
	public abstract void verbose(String tag, String message);

	public abstract void trace(String tag, String message);

	public abstract void d(String tag, String message);

	public abstract void e(String tag, String message);

	public abstract void i(String tag, String message);

	public abstract void w(String tag, String message);
}
