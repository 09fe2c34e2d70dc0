/*
 * Declares the channel app's backend calls as Retrofit suspend functions, each a POST whose return
 * type tells the converter how to parse the JSON reply. Calls that take JsonParams hand a
 * parameter object to the configured converter to serialize. RequestBody calls receive JSON the
 * caller has already built, such as the one-element array that checkUpdate expects. Callers run
 * these inside a coroutine and take the data out of ApiResponse, or out of ImApiResponse for the
 * menu, home message and contact calls.
 */
package unnamed

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.model.ApiResponse
import com.mivator.channel.app.data.model.AppPermissionModel
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.ImApiResponse
import com.mivator.channel.app.data.model.LeftMarkFlagModel
import com.mivator.channel.app.data.model.NewContactNum
import com.mivator.channel.app.data.model.PushTargetUrlModel
import com.mivator.channel.app.data.model.RouterModel
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.data.model.SwitchInfo
import com.mivator.channel.app.data.model.TabMsgModel
import com.mivator.channel.app.data.model.UserInfoModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 渠道 App 接口（相对 Env.baseUrl）。全部为 POST，请求体为 JSON：
 *
 * | 路径 | 请求体 | 返回 data |
 * |---|---|---|
 * | api/user/login | 公共参数 + mobile(+86…)、code | UserInfoModel（account、token） |
 * | api/user/oneKeyLogin | 公共参数 + terminal、token、login、type | UserInfoModel |
 * | api/user/sendSms | 公共参数 + mobile | 任意 |
 * | api/user/info | 公共参数 | 用户信息对象 |
 * | api/app/switchInfo | 公共参数 | SwitchInfo |
 * | api/app/pushTargetUrl | {} | [{msgLabelCode, url}] |
 * | api/app/checkUpdate | [公共参数 + appCode] | [AppUpdateInfoModel] |
 * | api/push/bind、api/push/unbind | account、channelType、appCode、deviceNo、registrationId | Boolean |
 * | api/msg/topLeftMark | 公共参数 + franchiseMdCode、excludeShopMdCode、excludeFranchiseMdCode、excludeFranchiseType | LeftMarkFlagModel |
 * | api/subject/list | 无 | [ChannelSubjectModel] |
 * | api/subject/shops | 公共参数 + empMdCode | [SubjectShopModel] |
 * | api/subject/switch | 公共参数 + empMdCode | 任意 |
 * | api/shop/uploadAuthInfo | nodeType、token、shopList[{shopName, shopMdCode, shopStatus}] | 任意 |
 * | api/msg/homeMsgList | 公共参数 + franchiseMdCode、franchiseType | TabMsgModel（ImApiResponse） |
 * | api/menu/router | 公共参数 | [RouterModel]（ImApiResponse） |
 * | api/im/newContactNum | {} | NewContactNum（ImApiResponse） |
 * | api/menu/permission | 公共参数 | AppPermissionModel（ImApiResponse） |
 *
 * ApiResponse 为 {"code":200,"message":"","busCode":"1","busMessage":"","data":…}，
 * ImApiResponse 字段相同、只看 code。
 */
interface ApiService {

    @POST("api/user/login")
    suspend fun login(@Body body: RequestBody): ApiResponse<UserInfoModel>

    @POST("api/user/oneKeyLogin")
    suspend fun oneKeyLogin(@Body body: RequestBody): ApiResponse<UserInfoModel>

    /**
     * The data is typed Any?, so for a caller only the status fields of the reply carry meaning.
     */
    @POST("api/user/sendSms")
    suspend fun sendSms(@Body body: RequestBody): ApiResponse<Any?>

    /**
     * User info arrives as an untyped map, so callers read its fields by key rather than through a
     * model class.
     */
    @POST("api/user/info")
    suspend fun userInfo(@Body params: JsonParams): ApiResponse<Map<String, Any>>

    @POST("api/app/switchInfo")
    suspend fun getSwitchInfo(@Body params: JsonParams): ApiResponse<SwitchInfo>

    @POST("api/app/pushTargetUrl")
    suspend fun getPushTargetUrl(@Body params: JsonParams): ApiResponse<List<PushTargetUrlModel>>

    @POST("api/app/checkUpdate")
    suspend fun checkAppUpdate(@Body body: RequestBody): ApiResponse<ArrayList<AppUpdateInfoModel>>

    /**
     * Bind and unbind send the same body shape, so one builder can serve both; the Boolean data
     * gives the outcome.
     */
    @POST("api/push/bind")
    suspend fun pushBind(@Body body: RequestBody): ApiResponse<Boolean>

    @POST("api/push/unbind")
    suspend fun pushUnBind(@Body body: RequestBody): ApiResponse<Boolean>

    @POST("api/msg/topLeftMark")
    suspend fun msgTopLeftMark(@Body body: RequestBody): ApiResponse<LeftMarkFlagModel>

    @POST("api/subject/list")
    suspend fun getChannelSubjects(): ApiResponse<ArrayList<ChannelSubjectModel>>

    /**
     * Fetching shops passes empMdCode as a JsonParams object, while switchSubject below sends the
     * same field in a body the caller has already built.
     */
    @POST("api/subject/shops")
    suspend fun getSubjectShops(@Body params: JsonParams): ApiResponse<ArrayList<SubjectShopModel>>

    @POST("api/subject/switch")
    suspend fun switchSubject(@Body body: RequestBody): ApiResponse<Any?>

    @POST("api/shop/uploadAuthInfo")
    suspend fun uploadShopAuthInfo(@Body body: RequestBody): ApiResponse<Any?>

    /**
     * This reply and the three after it use ImApiResponse instead of ApiResponse, so code that
     * unwraps them must use that wrapper's check.
     */
    @POST("api/msg/homeMsgList")
    suspend fun getHomeMsgList(@Body body: RequestBody): ImApiResponse<TabMsgModel>

    @POST("api/menu/router")
    suspend fun getMenuTabsRouter(@Body params: JsonParams): ImApiResponse<ArrayList<RouterModel>>

    @POST("api/im/newContactNum")
    suspend fun getNewContactNum(@Body body: RequestBody): ImApiResponse<NewContactNum>

    @POST("api/menu/permission")
    suspend fun getPermissionLabel(@Body params: JsonParams): ImApiResponse<AppPermissionModel>
}
