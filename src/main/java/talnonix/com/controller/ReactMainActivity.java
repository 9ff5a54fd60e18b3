/*
 * Starts the React screen from the installed bundle, or from the built-in one when the stored path
 * is empty. It confirms an unconfirmed bundle once the screen pauses.
 */
package talnonix.com.controller;

import com.facebook.react.ReactActivity;

import util.UpdateSharedPreferences;

/**
 * React 主界面
 */
public class ReactMainActivity extends ReactActivity {

	/** 加载的是未确认的新 bundle */
	private boolean unconfirmed;

	@Override
	protected String getMainComponentName() {
		return "YaLiMaino705oApp";
	}

	/** 已安装 bundle 的路径，内置 bundle 时为 null */
	@Override
	protected String getJSBundleFile() {
		UpdateSharedPreferences sp = new UpdateSharedPreferences(this);
		// Remembered so that onPause confirms only the bundle this screen loaded.
		unconfirmed = !sp.getNewBundleType();
		String path = sp.getBundlePath();
		return path.equals("") ? null : path;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (unconfirmed) {
			new UpdateSharedPreferences(this).setNewBundleType(true);//运行到离开未崩溃，确认可用
		}
	}
}
