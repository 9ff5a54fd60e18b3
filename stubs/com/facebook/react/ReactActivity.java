/*
 * Shows the bundle's text in a TextView instead of running it, and throws if the bundle is
 * unreadable.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 替身（stubs/）：React Native 的 ReactActivity，只读入 bundle（文件或 assets），读不到时失败，以 TextView 显示。
 */
public abstract class ReactActivity extends Activity {

	protected abstract String getMainComponentName();

	protected String getJSBundleFile() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String file = getJSBundleFile();
		try (InputStream in = file == null ? getAssets().open("index.android.bundle") : new FileInputStream(file)) {
			TextView view = new TextView(this);
			view.setText(new String(in.readAllBytes(), "UTF-8"));
			setContentView(view);
		} catch (IOException e) {
			throw new RuntimeException("Unable to load JS bundle " + file, e);
		}
		setTitle(getMainComponentName());
	}
}
