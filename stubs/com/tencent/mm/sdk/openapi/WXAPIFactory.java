/*
 * Only checks that com.tencent.mm is installed, and passes the request fields as plain Intent
 * extras, which the tests read back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 替身（stubs/）：微信 SDK。没装微信时 sendReq 返回 false，装了时把请求以 Intent 交给它；从不报告支付成功。
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return installed();
			}

			public boolean sendReq(PayReq req) {
				if (!installed()) {
					return false;
				}
				context.startActivity(new Intent().setPackage("com.tencent.mm").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("appId", req.appId).putExtra("partnerId", req.partnerId)
						.putExtra("prepayId", req.prepayId).putExtra("nonceStr", req.nonceStr)
						.putExtra("timeStamp", req.timeStamp).putExtra("packageValue", req.packageValue)
						.putExtra("sign", req.sign).putExtra("extData", req.extData));
				return true;
			}

			private boolean installed() {
				try {
					return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
