/*
 * Holds the ids as int constants in a class that cannot be instantiated. Each alias is assigned
 * from its primary constant, so the two always compare equal.
 */
package unnamed;

/**
 * Ids of the data binding variables and observable properties (what the data binding compiler
 * puts in BR). The generated bindings compare against them in setVariable and onFieldChange and
 * pass them to notifyPropertyChanged. 0 ({@code _all}) means "every property changed", which is
 * what an ObservableField reports. The ids from 1 to 21 are the ones named in the app mapper's
 * InnerBrLookup; the rest follow. {@code ALL}/{@code all}, {@code MODEL} and {@code HANDLER} are
 * other spellings the bindings use for {@code _all}, {@code model} and {@code handler}.
 */
public final class BindingIds {
    public static final int _all = 0;
    /**
     * As static final ints these values are inlined into the code that uses them, so changing one
     * means recompiling every binding that reads it.
     */
    public static final int ALL = _all;
    public static final int all = _all;

    /**
     * Within each block the ids rise in alphabetical order of name.
     */
    public static final int click = 1;
    public static final int content = 4;
    public static final int index = 7;
    public static final int model = 8;
    public static final int MODEL = model;
    public static final int subject = 18;
    public static final int title = 19;

    /**
     * This block starts at 22, one past the highest id of the first range, and rises
     * alphabetically too, so a new name inserted in the middle would shift every id after it.
     */
    public static final int childCallback = 22;
    public static final int clickHandler = 23;
    public static final int drawerOpen = 24;
    public static final int enabled = 25;
    public static final int enabledFlag = 26;
    public static final int envName = 27;
    public static final int functionName = 28;
    public static final int functionSubtitle = 29;
    public static final int handler = 30;
    public static final int HANDLER = handler;
    public static final int hint = 31;
    public static final int loginClick = 32;
    public static final int loginModel = 33;
    public static final int message = 34;
    public static final int shop = 35;
    public static final int status = 36;
    public static final int subjectModel = 37;
    public static final int subjectType = 38;
    public static final int subtitle = 39;
    public static final int tabIcon = 40;
    public static final int tabText = 41;
    public static final int time = 42;
    public static final int userInfo = 43;
    public static final int viewModel = 44;
    public static final int visible = 45;
    public static final int webModel = 46;

    private BindingIds() {
    }
}
