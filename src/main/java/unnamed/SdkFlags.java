/*
 * Single global switch that stays false until some caller sets it.
 */
package unnamed;

public class SdkFlags {

    public static boolean enabled;

}
