/*
 * Drives YLWelcomeActivity under Robolectric against a local UpdateServer and records what the
 * user would see as "label: text" lines in shown. main passes its arguments to the launch test
 * through a system property because JUnit builds the instance itself. YLWelcomeActivityTest calls
 * serve, show and answer directly, in that order, since answer uses the activity that show built.
 */
package talnonix.com.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.reactnative.modules.update.PlatformSetting;
import com.yundu.YaLiMaino705oApp.R;
import updateserver.UpdateServer;
import util.UpdateSharedPreferences;

/**
 * 启动器，参数：bundle文件 更新类型 [sure|cancel]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public final StringBuilder shown = new StringBuilder();
	private YLWelcomeActivity welcome;

	public static void main(String[] args) {
		System.setProperty("launch", String.join(" ", args));
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		String[] args = System.getProperty("launch").split(" ");
		serve(new File(args[0]), args[1]);
		show();
		// Without a third argument, the empty button name falls through to BUTTON_NEGATIVE, but
		// only if a dialog is showing.
		answer(args.length > 2 ? args[2] : "");
		System.out.print(shown);
	}

	public void serve(File bundle, String updateType) throws Exception {
		PlatformSetting.InfoUrl = new UpdateServer(bundle, updateType).url("/info");
	}

	/** 启动欢迎界面，等到对话框或要开的界面 */
	public void show() throws Exception {
		ShadowToast.reset();
		welcome = Robolectric.buildActivity(YLWelcomeActivity.class).setup().get();
		// Waits until either a dialog appears or the welcome screen starts the next activity
		// without asking; after 10 seconds it goes on regardless.
		waitFor(() -> dialog() != null || shadowOf(welcome).peekNextStartedActivity() != null, 10000);
		if (dialog() != null) {
			print("对话框", shadowOf(dialog()).getMessage());
		}
	}

	/** 按按钮，打开要开的界面，等后台更新做完 */
	public void answer(String button) throws Exception {
		if (dialog() != null) {
			dialog().getButton(button.equals("sure") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			// Only the click's own task runs, so the progress view is checked before later
			// main-thread work can change it.
			shadowOf(Looper.getMainLooper()).runOneTask();//只跑按钮的点击
			if (welcome.findViewById(R.id.updateProgre).isShown()) {
				print("进度", "显示");
			}
		}
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null, 10000);
		print("提示", ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(welcome).getNextStartedActivity();
		// Building through pause calls ReactMainActivity.onPause, which confirms a new bundle just
		// as leaving the main screen would.
		Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().pause().get();
		print("打开", next.getClass().getSimpleName());
		// ReactActivity puts the bundle text in a TextView as the content view's only child.
		print("bundle", ((TextView) ((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0)).getText());
		// The update counts as done once no UpdateReceiver remains registered; this waits at most
		// one second.
		waitFor(() -> shadowOf(welcome.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(w -> w.broadcastReceiver instanceof YLWelcomeActivity.UpdateReceiver), 1000);
		print("已安装", new UpdateSharedPreferences(welcome).getBundlePath());
	}

	private static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void print(String label, CharSequence text) {
		if (text != null) {
			shown.append(label).append(": ").append(text).append('\n');
		}
	}

	private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		// Polls every 20 ms. On timeout it returns without failing, leaving the caller's
		// assertions to catch the problem.
		for (long end = System.currentTimeMillis() + millis; ; Thread.sleep(20)) {
			// Idling lets work posted to the main thread run before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
		}
	}
}
