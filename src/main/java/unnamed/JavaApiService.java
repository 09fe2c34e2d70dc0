/*
 * Retrofit implements this interface. Its single method posts a body the caller has already
 * serialized and emits the home message data as a TabMsgModel inside ApiResponse.
 */
package unnamed;

import com.mivator.channel.app.data.model.ApiResponse;
import com.mivator.channel.app.data.model.TabMsgModel;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 供 Java 代码使用的接口（相对 Env.baseUrl，POST，JSON 请求体），返回 Observable：
 * <ul>
 * <li>api/msg/homeMsgList：公共参数 + franchiseMdCode、franchiseType → TabMsgModel（与 ApiService.getHomeMsgList 同一接口）</li>
 * </ul>
 */
public interface JavaApiService {

    @POST("api/msg/homeMsgList")
    Observable<ApiResponse<TabMsgModel>> request(@Body RequestBody body);
}
