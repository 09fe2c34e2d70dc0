// Stand-in for the Android support library class of this name, which the served SmartRefreshLayout 2.1.0 binary
// (io.github.scwang90) still references: it maps the name onto the AndroidX class, as Gradle's jetifier would.
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {
    /**
     * Returns List<Object> here, not List<Fragment>.
     */
    public abstract List<Object> getFragments();
}
