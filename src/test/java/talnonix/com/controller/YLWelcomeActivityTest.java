/*
 * Checks each update path of the welcome screen through Launcher. It compares the start of the
 * printed lines with the expected ones, then checks the preferences. Bundles are temporary files
 * holding "v2", served by a local UpdateServer.
 */
package talnonix.com.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.reactnative.modules.update.PlatformSetting;
import updateserver.UpdateServer;
import util.HttpClientUtil;
import util.UpdateSharedPreferences;

/**
 * 欢迎界面的更新流程，经启动器
 */
@RunWith(RobolectricTestRunner.class)
public class YLWelcomeActivityTest {

	private static final String MAIN = "打开: ReactMainActivity\nbundle: ";
	/**
	 * The built-in asset's text begins with this line, so a match means no installed bundle was
	 * loaded.
	 */
	private static final String BUILT_IN = MAIN + "// 内置 bundle\n";
	private static final String PROMPT = "对话框: 发现新版本，是否更新？\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final UpdateSharedPreferences sp = new UpdateSharedPreferences(RuntimeEnvironment.getApplication());

	private File v2() throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), "v2".getBytes());
		return file;
	}

	private static void expect(Launcher launcher, String shown) {
		// A prefix match, so later lines such as the installed path may differ; on failure the
		// message shows the full output.
		assertTrue(launcher.shown.toString(), launcher.shown.toString().startsWith(shown));
	}

	private static Launcher start(File bundle, String updateType, String button) throws Exception {
		Launcher launcher = new Launcher();
		launcher.serve(bundle, updateType);
		launcher.show();
		launcher.answer(button);
		return launcher;
	}

	@Test
	public void noUpdateOrNoServerOpensBuiltInBundle() throws Exception {
		// Offering the built-in asset itself ends on that bundle with no prompt, even though the
		// type is 3.
		expect(start(new File("src/main/assets/index.android.bundle"), "3", "sure"), BUILT_IN);
		expect(start(v2(), "0", ""), BUILT_IN);
		UpdateServer server = new UpdateServer(v2(), "3");
		assertTrue(new HttpClientUtil().getInfo(server.url("/bundle"), "2", "").getError());//不是 JSON
		assertTrue(new HttpClientUtil().getInfo(server.url("/none"), "2", "").getError());//404
		PlatformSetting.InfoUrl = server.url("/info");
		server.stop();
		Launcher launcher = new Launcher();
		launcher.show();
		launcher.answer("");
		expect(launcher, BUILT_IN);
		assertEquals("", sp.getBundlePath());
	}

	@Test
	public void promptSureInstallsAndNextStartKeepsIt() throws Exception {
		File server = v2();
		expect(start(server, "3", "sure"), PROMPT + "进度: 显示\n提示: 更新成功\n" + MAIN + "v2");
		// True once answer has paused ReactMainActivity, so the new bundle counts as confirmed.
		assertTrue(sp.getNewBundleType());
		// The installed bundle now matches the server's, so the second start shows no prompt or
		// toast.
		expect(start(server, "3", "sure"), MAIN + "v2");
	}

	@Test
	public void promptCancelInstallsNothing() throws Exception {
		expect(start(v2(), "3", "cancel"), PROMPT + BUILT_IN);
		assertEquals("", sp.getBundlePath());
	}

	@Test
	public void bundleChangedBeforeDownloadFails() throws Exception {
		File server = v2();
		Launcher launcher = new Launcher();
		launcher.serve(server, "3");
		launcher.show();
		// Changing the file after /info reported its MD5 makes the download fail the check in
		// UpdateContext.
		Files.write(server.toPath(), "v3".getBytes());
		launcher.answer("sure");
		expect(launcher, PROMPT + "进度: 显示\n提示: 更新失败\n" + BUILT_IN);
		assertEquals("", sp.getBundlePath());
	}

	@Test
	public void forcedUpdateInstallsBeforeMainScreen() throws Exception {
		expect(start(v2(), "1", ""), MAIN + "v2");
	}

	@Test
	public void silentUpdateInstallsBehindMainScreen() throws Exception {
		// MAIN ends at "bundle: ", so any bundle text passes; the install is checked through the
		// stored path instead.
		expect(start(v2(), "2", ""), MAIN);
		assertEquals("v2", new String(Files.readAllBytes(new File(sp.getBundlePath()).toPath())));
	}

	@Test
	public void unconfirmedBundleIsRolledBack() throws Exception {
		File bad = v2();
		sp.setBundlePath(bad.getPath());
		sp.setFirstTime(false);
		sp.setNewBundleType(false);
		// setup without pause leaves the bundle unconfirmed, as a start that crashed would.
		org.robolectric.Robolectric.buildActivity(ReactMainActivity.class).setup();//启动中崩溃
		// The next start deletes that file and clears the path, and even a forced update ends on
		// the built-in bundle.
		expect(start(v2(), "1", ""), BUILT_IN);
		assertFalse(bad.exists());
		assertEquals("", sp.getBundlePath());
	}
}
