/*
 * Pairs a Context with a boolean; setFlag stores the given value and returns it, so it can sit
 * inside an expression.
 */
package unnamed;

import android.content.Context;

public class ContextFlagHolder {
    public Context context;
    public boolean flag;

    public static boolean setFlag(ContextFlagHolder contextFlagHolder, boolean flag) {
        contextFlagHolder.flag = flag;
        return flag;
    }
}
