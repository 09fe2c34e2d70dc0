/*
 * Each call fetches the SharedPreferences file again from the stored context instead of caching
 * it. Every write goes through apply, so later reads see it at once while the disk write happens
 * in the background. A typed read follows the runtime type of its default, which must match the
 * type stored under the key.
 */
package com.mivator.channel.jlibrary.utils.data

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 存取工具。
 * 数据分两个文件：[SpFileNameEnum.SP_FILE_NAME_USER]（默认，用户相关，退出登录时清空）
 * 和 [SpFileNameEnum.SP_FILE_NAME_APP]（应用级设置）。
 * getData/putData 按默认值或存入值的类型（String、Int、Long、Float、Boolean）选择存取方法。
 */
class SpUtil(context: Context) {

    /**
     * Keeps the application context instead of the one passed in, so an activity handed in is not
     * retained by this object.
     */
    private val appContext: Context = context.applicationContext ?: context

    /**
     * 存储文件
     */
    enum class SpFileNameEnum(val fileName: String) {
        SP_FILE_NAME_APP("sp_file_app"),
        SP_FILE_NAME_USER("sp_file_user")
    }

    private fun sp(file: SpFileNameEnum): SharedPreferences =
        appContext.getSharedPreferences(file.fileName, Context.MODE_PRIVATE)

    /**
     * 读取，未存过时返回 default；返回类型与 default 相同
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(key: String, default: T, file: SpFileNameEnum = SpFileNameEnum.SP_FILE_NAME_USER): T {
        // The cast is unchecked; if the key holds another type than default, the typed
        // SharedPreferences getter throws ClassCastException.
        return getValue(key, default, file) as T
    }

    /**
     * 写入，value 为 null 时删除该 key
     */
    fun <T> putData(key: String, value: T, file: SpFileNameEnum = SpFileNameEnum.SP_FILE_NAME_USER) {
        val editor = sp(file).edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("SpUtil 不支持的类型: ${value!!::class.java.name}")
        }
        editor.apply()
    }

    /**
     * 读取，未存过时返回 default
     */
    fun getValue(key: String, default: Any?, file: SpFileNameEnum = SpFileNameEnum.SP_FILE_NAME_USER): Any? {
        val sp = sp(file)
        return when (default) {
            // With a null default, the raw stored object is returned whatever its type, or null
            // when the key is absent.
            null -> if (sp.contains(key)) sp.all[key] else null
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            is Boolean -> sp.getBoolean(key, default)
            else -> throw IllegalArgumentException("SpUtil 不支持的类型: ${default::class.java.name}")
        }
    }

    /**
     * 读取字符串，未存过时返回空串
     */
    fun getString(key: String, file: SpFileNameEnum = SpFileNameEnum.SP_FILE_NAME_USER): String {
        return sp(file).getString(key, "") ?: ""
    }

    fun putString(key: String, value: String, file: SpFileNameEnum = SpFileNameEnum.SP_FILE_NAME_USER) {
        sp(file).edit().putString(key, value).apply()
    }

    /**
     * 清空该文件
     */
    fun clear(file: SpFileNameEnum = SpFileNameEnum.SP_FILE_NAME_USER) {
        sp(file).edit().clear().apply()
    }
}
