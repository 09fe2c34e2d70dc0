/*
 * Static registry of Service instances plus a helper for checking results; subclasses supply the
 * lookup through getService.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.eva.framework.dto.DataFromServer;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务登记表：按名称取得服务（见RestServiceFactory）。
 */
public abstract class ServiceManager {

    /** 网络调用失败时的提示文字 */
    public static String errorMessage = "network error";

    /**
     * getServiceMap returns this live map, not a copy.
     */
    private static final Map<String, Service> serviceMap = new HashMap<>();

    public static Map<String, Service> getServiceMap() {
        return serviceMap;
    }

    public static void registerService(String key, Service service) {
        serviceMap.put(key, service);
        // Each service is stored under both the given key and its own name, so either finds it;
        // registering again under the same key replaces the earlier entry.
        serviceMap.put(service.name, service);
    }

    /**
     * 结果是否成功；失败时把服务端给出的说明提示给用户。
     */
    public static boolean isResultValid(DataFromServer dfs, Context context) {
        if (dfs.isSuccess()) return true;
        Object why = dfs.getReturnValue();
        // Toasts only when a context is given, preferring the server's return value over
        // errorMessage; the result is false either way.
        if (context != null) Toast.makeText(context, why != null ? String.valueOf(why) : errorMessage, Toast.LENGTH_LONG).show();
        return false;
    }

    public abstract Service getService(String serviceName);
}
