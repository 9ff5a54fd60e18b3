package talnonix.com.controller;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

import util.UpdateSharedPreferences;

/**
 * React 主界面
 */
public class ReactMainActivity extends ReactActivity {

	@Override
	protected String getMainComponentName() {
		return "YaLiMaino705oApp";
	}

	/** 已安装 bundle 的路径，内置 bundle 时为 null */
	@Override
	protected String getJSBundleFile() {
		String path = new UpdateSharedPreferences(this).getBundlePath();
		return path.equals("") ? null : path;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new UpdateSharedPreferences(this).setNewBundleType(true);//bundle 已加载，确认可用
	}
}
