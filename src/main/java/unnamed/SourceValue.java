package unnamed;

/**
 * A value handed out by a {@link ValueSource}.
 */
public class SourceValue {
}
