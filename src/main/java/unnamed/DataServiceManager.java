/*
 * Keeps one lazily created instance and sends dictionary-table queries through the default REST
 * service. Each query's parameters are packed into a map and sent under one action name. The JSON
 * reply text is then parsed into IdName pairs, and an unsuccessful or empty reply gives an empty
 * array.
 */
package unnamed;

import android.content.Context;

import com.eva.epc.common.dto.IdName;
import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通用数据服务：向服务端查询字典表的id-名称对（如国家列表）。
 */
public class DataServiceManager
{
	private static DataServiceManager instance = null;

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized DataServiceManager getInstance(Context context)
	{
		if (instance == null)
			instance = new DataServiceManager();
		return instance;
	}

	/**
	 * 查询字典表（同步，须在后台线程调用）。
	 *
	 * @param processorId 服务端的处理器编号
	 * @param table 表名
	 * @param columns 作id、名称的两列（逗号分隔）
	 * @param condition 过滤条件
	 * @param orderBy 排序
	 * @param distinct 是否去重
	 * @return id-名称对，查询失败时为空数组
	 */
	public IdName[] queryIdNames(int processorId, String table, String columns, String condition, String orderBy, boolean distinct)
	{
		// LinkedHashMap keeps the keys in the order they are put.
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("processor_id", processorId);
		data.put("table", table);
		data.put("columns", columns);
		data.put("condition", condition);
		data.put("order_by", orderBy);
		data.put("distinct", distinct);
		DataFromServer dfs = RestServiceFactory.getInstance().getService("default_service").sendObjectToServer("mall.queryIdNames", data);
		if (!dfs.isSuccess() || dfs.getReturnValue() == null)
			return new IdName[0];
		// The reply text must be a JSON array of objects; Gson maps each element to one IdName.
		return new Gson().fromJson((String) dfs.getReturnValue(), IdName[].class);
	}
}
