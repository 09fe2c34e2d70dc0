/*
 * Wraps a server reply so the shared BaseResponse contract can read its codes, messages and
 * optional payload through the overriding getters.
 */
package com.mivator.channel.app.data.model

import unnamed.BaseResponse

data class ApiResponse<T>(val code: Int, val message: String, val busCode: String, val busMessage: String, val data: T?) :
    BaseResponse<T>() {


    override fun isSucces(): Boolean {
        // Success needs code 200 and busCode "1" together; a 200 with any other busCode counts as
        // failure.
        return code == 200 && busCode == "1"
    }

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseMsg(): String {
        return message
    }

    override fun getResponseBusCode(): String {
        return busCode
    }

    override fun getResponseBusMsg(): String {
        return busMessage
    }


    override fun getResponseData(): T? {
        return data
    }


}
