/*
 * Retrofit declaration of the system message search call; the caller supplies the JSON body
 * already built.
 */
package unnamed;

import com.mivator.channel.app.data.model.ApiResponse;
import com.mivator.channel.app.im.logic.search.model.SystemMessageContentDTO;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 系统通知搜索接口（相对 Env.baseUrl，POST，JSON 请求体），返回 Observable：
 * <ul>
 * <li>api/msg/searchSystemMessages：keyword、pageNum、pageSize、appType、account、franchiseMdCode、
 * franchiseType、mobile → SystemMessageContentDTO（msgList）</li>
 * </ul>
 */
public interface SystemMessageApi {

    /**
     * Retrofit resolves this path against the base URL; with the RxJava adapter, the request runs
     * when the Observable is subscribed.
     */
    @POST("api/msg/searchSystemMessages")
    Observable<ApiResponse<SystemMessageContentDTO>> searchSystemMessages(@Body RequestBody body);
}
