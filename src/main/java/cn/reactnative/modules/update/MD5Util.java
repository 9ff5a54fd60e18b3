package cn.reactnative.modules.update;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import adrian.util.wx.pay.ylwxpay.MD5;
import util.UpdateSharedPreferences;

/**
 * bundle 的 MD5
 */
public class MD5Util {

	/**
	 * @param builtIn true 为内置 bundle，false 为已安装的 bundle
	 * @return 十六进制 MD5，读不到 bundle 时为 ""
	 */
	public static String getMD5Checksum(Context context, boolean builtIn) {
		// With no installed bundle the path is "", so FileInputStream throws FileNotFoundException
		// and the method returns "".
		try (InputStream in = builtIn ? context.getAssets().open("index.android.bundle")
				: new FileInputStream(new UpdateSharedPreferences(context).getBundlePath())) {
			// Reads the whole bundle into memory before hashing.
			return MD5.getMessageDigest(in.readAllBytes());
		} catch (IOException e) {
			return "";
		}
	}
}
