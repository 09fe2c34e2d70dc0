/*
 * An empty class; its only content is implementing ReservedMarker.
 */
package unnamed;

public class ReservedTag implements ReservedMarker
{

}
