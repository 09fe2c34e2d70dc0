/*
 * The first getInstance call creates the shared instance and sets ServiceManager.errorMessage from
 * a string resource, so ChatManager's context must be ready by then. getService looks names up in
 * the shared service map and builds a RestService only for "default_service".
 */
package unnamed;

import com.mivator.channel.app.R;

/**
 * REST API 服务工厂。
 * 负责管理实际的调用方法（服务）。
 */
public class RestServiceFactory extends ServiceManager {

    public static RestServiceFactory instance;

    public static RestServiceFactory getInstance() {
        if (instance == null) {
            ServiceManager.errorMessage = ChatManager.getContext().getString(R.string.general_network_faild);
            instance = new RestServiceFactory();
        }

        return instance;
    }

    //自定义rest service
    @Override
    public Service getService(String serviceName) {
        Service service = (Service) ServiceManager.getServiceMap().get(serviceName);

        //此处为默认service
        if (service == null && "default_service".equals(serviceName)) {
            service = new RestService(serviceName, AppConstants.SERVICE_HOST, "appchat/rest_post");
            // The key here is AppConstants.SERVICE_HOST, not the requested serviceName.
            ServiceManager.registerService(AppConstants.SERVICE_HOST, service);
        }

        return service;
    }


}
