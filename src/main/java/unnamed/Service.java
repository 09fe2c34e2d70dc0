/*
 * Base for named server endpoints; subclasses such as RestService choose the transport, and name
 * serves as a second registry key in ServiceManager.
 */
package unnamed;

import com.eva.framework.dto.DataFromServer;

/**
 * 一个可调用的服务端服务（按名称登记在ServiceManager中）。
 */
public abstract class Service {

    public final String name;

    public Service(String name) {
        this.name = name;
    }

    /**
     * 把一个动作及其数据发给服务端，同步等待结果（须在后台线程调用）。
     */
    public abstract DataFromServer sendObjectToServer(String action, Object data);
}
