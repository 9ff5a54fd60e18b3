/*
 * Runs under Robolectric and calls WXPayUtil.startPay by reflection, then reads the request that
 * WXAPIFactory passes on as an Intent. It also checks that both reflection helpers return null for
 * an unknown class or method.
 */
package adrian.util.wx.pay.ylwxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talnonix.com.ylalipay.AliPayActivityClassUtil;

/**
 * 微信支付与反射工具
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The strings after the Context fill appid, partnerid, prepayid, timestamp and key, matching
	 * the order of the signed string checked below.
	 */
	private Object startPay(String prepayid) {
		Class s = String.class;
		return new WxPayActivityClassUtil().invokeCustomMethod("startPay", "adrian.util.wx.pay.ylwxpay.WXPayUtil",
				new Class[] { Context.class, s, s, s, s, s }, app, "wx1", "mch1", prepayid, "170", "KEY");
	}

	@Test
	public void startPayHandsSignedRequestToWeChat() throws Exception {
		// Before installPackage runs, no com.tencent.mm package exists, so startPay reports false.
		assertEquals(false, startPay("pre1"));//没装微信
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		// An empty prepay id gives false, and as the next line checks, no Intent is started.
		assertEquals(false, startPay(""));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(true, startPay("pre1"));
		Intent req = shadowOf(app).getNextStartedActivity();
		String nonce = req.getStringExtra("nonceStr");
		// The nonce is random, so the expected string is rebuilt from the one sent: keys in
		// alphabetical order, joined with &, with the key appended last.
		String signed = "appid=wx1&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=mch1&prepayid=pre1&timestamp=170&key=KEY";
		assertEquals(20, nonce.length());
		// %032X pads to 32 uppercase hex digits, unlike MD5.getMessageDigest, which gives
		// lowercase.
		assertEquals(String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes()))),
				req.getStringExtra("sign"));
		assertEquals("com.tencent.mm wx1 mch1 pre1 170 Sign=WXPay", req.getPackage() + " " + req.getStringExtra("appId") + " "
				+ req.getStringExtra("partnerId") + " " + req.getStringExtra("prepayId") + " " + req.getStringExtra("timeStamp")
				+ " " + req.getStringExtra("packageValue"));
	}

	@Test
	public void reflectionHelpersCallByNameOrGiveNull() {
		Class[] s = { String.class };
		WxPayActivityClassUtil wx = new WxPayActivityClassUtil();
		AliPayActivityClassUtil ali = new AliPayActivityClassUtil();
		assertEquals("ab", wx.invokeCustomMethod("concat", "java.lang.String", s, "ab"));
		assertEquals("ab", ali.invokeCustomMethod("concat", "java.lang.String", s, "ab"));
		assertNull(wx.getCustomClass("no.Such"));
		assertNull(ali.getCustomClass("no.Such"));
		assertNull(wx.invokeCustomMethod("concat", "no.Such", s, "ab"));
		assertNull(ali.invokeCustomMethod("concat", "no.Such", s, "ab"));
		assertNull(wx.invokeCustomMethod("noSuch", "java.lang.String", s, "ab"));
		assertNull(ali.invokeCustomMethod("noSuch", "java.lang.String", s, "ab"));
	}
}
