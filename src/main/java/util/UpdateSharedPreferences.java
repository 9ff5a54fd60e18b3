/*
 * Wraps the private "update" preferences file with typed getters and setters for four keys. Each
 * setter writes with commit, so the value is on disk before it returns.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 更新状态，存于 SharedPreferences
 */
public class UpdateSharedPreferences {

	private SharedPreferences sp;

	public UpdateSharedPreferences(Context context) {
		sp = context.getSharedPreferences("update", Context.MODE_PRIVATE);
	}

	/** 第一次更新开始前为 true */
	public boolean getFirstTime() {
		return sp.getBoolean("firstTime", true);
	}

	public void setFirstTime(boolean value) {
		sp.edit().putBoolean("firstTime", value).commit();
	}

	/** 装好过更新后为 true */
	public boolean getFirstTimeOK() {
		return sp.getBoolean("firstTimeOK", false);
	}

	public void setFirstTimeOK(boolean value) {
		sp.edit().putBoolean("firstTimeOK", value).commit();
	}

	/** 新装的 bundle 未经主界面确认前为 false */
	public boolean getNewBundleType() {
		// Without the key this gives true, so nothing counts as unconfirmed before the first
		// install.
		return sp.getBoolean("newBundleType", true);
	}

	public void setNewBundleType(boolean value) {
		sp.edit().putBoolean("newBundleType", value).commit();
	}

	/** 已安装 bundle 的路径，"" 为内置 bundle */
	public String getBundlePath() {
		// The empty default means the built-in bundle, which ReactMainActivity turns into null.
		return sp.getString("bundlePath", "");
	}

	public void setBundlePath(String value) {
		sp.edit().putString("bundlePath", value).commit();
	}
}
