/*
 * Holds one employee record read from JSON by Gson. Each property is mapped to its JSON key
 * through @SerializedName and marked @Expose, so it is kept when Gson is built to require that
 * annotation. Every property is nullable with a default, so Kotlin also emits a no-argument
 * constructor, which Gson uses. Keys absent from the JSON keep these defaults, while an explicit
 * JSON null replaces them with null.
 */
package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any? take whatever JSON shape arrives: Gson fills them with a String, a Double
 * for numbers, or a map or list for objects and arrays, so callers must check the type before use.
 */
data class Emp(
    @Expose
    @SerializedName("avatar")
    val avatar: String? = "",
    @Expose
    @SerializedName("brandMdCode")
    val brandMdCode: Long? = 0,
    @Expose
    @SerializedName("businessSubjectMdCode")
    val businessSubjectMdCode: Long? = 0,
    @Expose
    @SerializedName("businessTreeMdCode")
    val businessTreeMdCode: Long? = 0,
    @Expose
    @SerializedName("businessTreeName")
    val businessTreeName: String? = "",
    @Expose
    @SerializedName("createTime")
    val createTime: String? = "",
    @Expose
    @SerializedName("deptCode")
    val deptCode: Any? = Any(),
    @Expose
    @SerializedName("deptMdCode")
    val deptMdCode: Any? = Any(),
    @Expose
    @SerializedName("deptName")
    val deptName: Any? = Any(),
    @Expose
    @SerializedName("empCode")
    val empCode: String? = "",
    @Expose
    @SerializedName("empMdCode")
    val empMdCode: Long? = 0,
    @Expose
    @SerializedName("franchiseMdCode")
    val franchiseMdCode: Long? = 0,
    @Expose
    @SerializedName("id")
    val id: Int? = 0,
    @Expose
    @SerializedName("innerFlag")
    val innerFlag: Int? = 0,
    @Expose
    @SerializedName("mainFlag")
    val mainFlag: Int? = 0,
    @Expose
    @SerializedName("merchantNo")
    val merchantNo: String? = "",
    @Expose
    @SerializedName("name")
    val name: String? = "",
    @Expose
    @SerializedName("nickName")
    val nickName: Any? = Any(),
    @Expose
    @SerializedName("postList")
    val postList: List<Any?>? = listOf(),
    @Expose
    @SerializedName("realName")
    val realName: Any? = Any(),
    @Expose
    @SerializedName("roleList")
    val roleList: List<Role>? = listOf(),
    @Expose
    @SerializedName("subjectName")
    val subjectName: String? = "",
    @Expose
    @SerializedName("subjectTypeList")
    val subjectTypeList: List<Int>? = listOf()
)
