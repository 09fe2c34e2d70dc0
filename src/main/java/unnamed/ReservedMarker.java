package unnamed;

/**
 * Marks a type as reserved (a tag interface without members).
 */
public interface ReservedMarker {
}
