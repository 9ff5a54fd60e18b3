/*
 * Installs a downloaded bundle or undoes an install, and keeps the result in
 * UpdateSharedPreferences. It announces each outcome in an android.intent.action.update broadcast
 * whose Tag extra carries the result. setData must be given an InfoObj with a patch before
 * checkUpdate is called, because the background thread reads it.
 */
package cn.reactnative.modules.update;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import adrian.util.wx.pay.ylwxpay.MD5;
import util.InfoObj;
import util.UpdateSharedPreferences;

/**
 * 安装与回滚 bundle，广播 Tag："0" 完成，"1" 失败，"2" 已回滚
 */
public class UpdateContext {

	private InfoObj data;

	public void setData(InfoObj data) {
		this.data = data;
	}

	/** 在后台下载补丁，校验 MD5 后安装 */
	public void checkUpdate(final Activity activity) {
		final UpdateSharedPreferences sp = new UpdateSharedPreferences(activity);
		sp.setFirstTime(false);
		new Thread() {
			public void run() {
				// Stays "1" unless every step succeeds, so a failed download, write or MD5 check
				// broadcasts failure.
				String tag = "1";
				try (InputStream in = new URL(data.getPatchObj().getUrl()).openStream()) {
					byte[] bundle = in.readAllBytes();
					// A bundle that changed after /info reported its MD5 fails here, and nothing
					// is written.
					if (!MD5.getMessageDigest(bundle).equals(data.getPatchObj().getMd5())) {
						throw new IOException("MD5");
					}
					File file = new File(activity.getFilesDir(), "index.android.bundle");
					Files.write(file.toPath(), bundle);
					sp.setBundlePath(file.getPath());
					sp.setFirstTimeOK(true);
					// Marks the bundle unconfirmed until ReactMainActivity pauses with it loaded.
					sp.setNewBundleType(false);
					tag = "0";
				} catch (IOException e) {
					e.printStackTrace();
				}
				send(activity, tag);
			}
		}.start();
	}

	/** 丢弃未确认的 bundle，改用内置的 */
	public void Rollback(Activity activity, boolean notify) {
		UpdateSharedPreferences sp = new UpdateSharedPreferences(activity);
		new File(sp.getBundlePath()).delete();
		sp.setBundlePath("");
		if (notify) {
			send(activity, "2");
		}
	}

	private static void send(Activity activity, String tag) {
		activity.sendBroadcast(new Intent("android.intent.action.update").putExtra("Tag", tag));
	}
}
