/*
 * Maps the numeric channel code in a payment request to a channel.
 */
package com.mivator.channel.app.data.emums

/**
 * 支付渠道，channel 与 H5 传来的 ToPayInfo.channel 对应
 */
enum class PayChannel(val channel: Int) {
    WX_PAY(1),
    ALI_PAY(2)
}
