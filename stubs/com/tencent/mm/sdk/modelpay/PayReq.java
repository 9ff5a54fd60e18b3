package com.tencent.mm.sdk.modelpay;

/**
 * 替身（stubs/）：微信 SDK 的支付请求，只有 WXPayUtil 设置的字段。
 */
public class PayReq {
	public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, extData;
}
