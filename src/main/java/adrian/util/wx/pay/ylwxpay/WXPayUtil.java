/*
 * Builds and sends a WeChat Pay app payment request. startPay checks that all five string
 * arguments are non-empty, registers the app ID with the WeChat API, and builds a parameter string
 * with a 20-character nonce from getRandomString. It signs that string through md5, which appends
 * the api key and hashes it with MD5.getMessageDigest, and then sends a PayReq carrying the same
 * values. A valid call also stores the app ID in the static APP_ID field, which every instance
 * shares.
 */
package adrian.util.wx.pay.ylwxpay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Random;

/**
 * 微信支付工具类
 */
public class WXPayUtil {
    /**
     * Created by startPay only once the arguments pass the emptiness check; until then it stays
     * null.
     */
    private IWXAPI api;

    /**
     * 微信APP_ID
     */
    public static String APP_ID = "";

    /**
     * 微信支付接口
     * @param mContext 上下文
     * @param APP_ID 微信APP_ID
     * @param MCH_ID 商户号
     * @param prepayid 预支付交易会话ID
     * @param timestamp 时间戳
     * @param key 签名用的api_key
     * @return 参数不全时返回false，否则返回请求是否发送成功
     */
    public boolean startPay(Context mContext, String APP_ID, String MCH_ID, String prepayid, String timestamp, String key) {
        boolean result = false;

        // If any argument is null or empty, startPay returns false without touching the WeChat API
        // or APP_ID.
        if (TextUtils.isEmpty(APP_ID)
                || TextUtils.isEmpty(MCH_ID)
                || TextUtils.isEmpty(prepayid)
                || TextUtils.isEmpty(timestamp)
                || TextUtils.isEmpty(key)) {
            result = false;
        } else {
            WXPayUtil.APP_ID = APP_ID;
            api = WXAPIFactory.createWXAPI(mContext, APP_ID);
            api.registerApp(APP_ID);
            String nonce_str = getRandomString(20);

            // The keys appear in ascending alphabetical order. Each value, including the nonce and
            // the literal package "Sign=WXPay", is copied into the PayReq below, so the signed
            // string and the request must change together.
            String keyStr = "appid=" + APP_ID;
            keyStr += "&noncestr=" + nonce_str;
            keyStr += "&package=Sign=WXPay";
            keyStr += "&partnerid=" + MCH_ID;
            keyStr += "&prepayid=" + prepayid;
            keyStr += "&timestamp=" + timestamp;

            // For example, with key "k" the hashed text is keyStr + "&key=k", and the digest is
            // upper-cased before it is sent.
            String sign = md5(keyStr, key).toUpperCase();

            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = MCH_ID;
            req.prepayId = prepayid;
            req.nonceStr = nonce_str;
            req.timeStamp = timestamp;
            req.packageValue = "Sign=WXPay";
            req.sign = sign;
            req.extData = "app data";

            result = api.sendReq(req);
        }
        return result;
    }

    /**
     * 签名
     * @param signStr	需要签名的字符串
     * @param appKey	api_key
     * @return
     */
    public String md5(String signStr, String appKey) {
        String stringSignTemp = signStr + "&key=" + appKey;
        return MD5.getMessageDigest(stringSignTemp.getBytes());
    }

    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(36) returns 0 to 35, and each value indexes one of the 36 characters in
            // base.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
