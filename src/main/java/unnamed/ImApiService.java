/*
 * Declares the search calls that Retrofit turns into HTTP requests. The caller builds the JSON
 * RequestBody itself, and each Observable emits the server's ApiResponse wrapping a list of
 * results. Friend and user searches share SearchFriendResDTO and both group searches share
 * GroupSearchResDTO, so result handling can be reused between the paged searches and the
 * forward-picker searches.
 */
package unnamed;

import com.mivator.channel.app.data.model.ApiResponse;
import com.mivator.channel.app.im.logic.search.model.GroupSearchResDTO;
import com.mivator.channel.app.im.logic.search.model.SearchFriendResDTO;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * IM 搜索接口（相对 Env.baseUrl，POST，JSON 请求体），返回 Observable：
 * <ul>
 * <li>api/im/searchFriends：searchKey、pageNum、pageSize → [SearchFriendResDTO]</li>
 * <li>api/im/searchGroups：groupSearchKey、pageNum、pageSize → [GroupSearchResDTO]</li>
 * <li>api/im/searchGroupsApi：groupSearchKey → [GroupSearchResDTO]（转发选择页）</li>
 * <li>api/im/searchUsersApi：searchKey → [SearchFriendResDTO]（转发选择页）</li>
 * </ul>
 */
public interface ImApiService {

    @POST("api/im/searchFriends")
    Observable<ApiResponse<List<SearchFriendResDTO>>> searchFriends(@Body RequestBody body);

    @POST("api/im/searchGroups")
    Observable<ApiResponse<List<GroupSearchResDTO>>> searchGroups(@Body RequestBody body);

    @POST("api/im/searchGroupsApi")
    Observable<ApiResponse<List<GroupSearchResDTO>>> searchGroupsApi(@Body RequestBody body);

    @POST("api/im/searchUsersApi")
    Observable<ApiResponse<List<SearchFriendResDTO>>> searchUsersApi(@Body RequestBody body);
}
