// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler generates into
// the app (there is no data binding compiler in this Maven build).
package androidx.databinding;

/**
 * The app-level mapper: the app module's mapper, which brings in its dependencies (androidx
 * adapters, jlibrary, ...) through collectDependencies. The generated class names the app mapper
 * directly; here the mappers are looked up by name so this file compiles while the app's mapper
 * is still on the build's exclude list. The jlibrary mapper is also added by name: when the app
 * mapper is there it has already brought it in and the second add is a no-op.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
            "com.mivator.channel.app.DataBinderMapperImpl",
            "com.mivator.channel.jlibrary.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                // A missing mapper is only logged, so its layouts later get layout id 0 or a null
                // binding.
                android.util.Log.w("DataBinderMapperImpl", "data binding mapper not available: " + name, e);
            }
        }
    }
}
