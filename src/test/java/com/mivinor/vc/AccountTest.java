/*
 * Robolectric tests of the account screens against a local test server started through
 * TestSupport, whose data is seeded and read through Store. Each test drives real activities by
 * setting text and clicking views, then waits for asynchronous replies with TestSupport.waitFor;
 * results meant for a calling screen are handed back by hand with receiveResult. Checks cover
 * toasts, the next started intent, the app's member_param preferences and the rows stored on the
 * server.
 */
package com.mivinor.vc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilp.RegisterActivity;
import com.mivinor.vc.ilp.userhome.Edit_Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.server.Store;

/** Car-service account: register, log in, change and reset the password, the member centre, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Sets the whole text at once rather than typing it key by key.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Polls because server replies arrive asynchronously; a toast checked at once without this can
	 * only be one the click shows synchronously.
	 */
	private static void toastIs(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The SMS code the server stand-in issued to phone. */
	private static String code(String phone) {
		// Looks up the sms_codes row issued for this phone; string concatenation turns the stored
		// code into text.
		return "" + Store.find("sms_codes", "phone", phone).get("code");
	}

	private static String memberParam(String key) {
		// Reads the app's member_param preferences; null means the key was never written, while
		// logout is expected to leave an empty string.
		return RuntimeEnvironment.getApplication().getSharedPreferences("member_param", Context.MODE_PRIVATE)
				.getString(key, null);
	}

	/** Logs in on LoginActivity (started with extras) and returns the screen it went on to. */
	private static Intent logIn(Intent extras, String phone, String pwd) {
		// edit0 takes the phone and edit1 the password; extras such as main=main decide where a
		// successful login goes next.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, extras).setup().get();
		type(login, R.id.edit0, phone);
		type(login, R.id.edit1, pwd);
		login.findViewById(R.id.login_but).performClick();
		return nextScreen(login);
	}

	/** The screen that activity goes on to, once it has started one. */
	private static Intent nextScreen(Activity activity) {
		// peek waits without consuming the intent; get then removes it, so a later check sees only
		// newer starts.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Whether a shown R.id.name view under v reads text. */
	private static boolean shows(View v, String text) {
		// Depth-first search of the view tree for a visible name view whose text matches exactly.
		if (v.getId() == R.id.name && v.isShown() && text.equals(((TextView) v).getText().toString()))
			return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shows(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	/** MainFragment on its member centre tab, once that shows name. */
	private static MainFragment memberCentre(Intent intent, String name) {
		// rbThree switches to the member centre tab; waiting for the name shows the member's data
		// has loaded there.
		MainFragment main = Robolectric.buildActivity(MainFragment.class, intent).setup().get();
		main.findViewById(R.id.rbThree).performClick();
		TestSupport.waitFor(() -> shows(main.getWindow().getDecorView(), name));
		return main;
	}

	@Test
	public void registerWithTheIssuedCodeThenSeeTheNameInTheMemberCentre() {
		TestSupport.startServer();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login screen's header_right_but opens registration.
		login.findViewById(R.id.header_right_but).performClick();
		Intent regIntent = shadowOf(login).getNextStartedActivity();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, regIntent).setup().get();
		type(reg, R.id.call, "+86");
		reg.findViewById(R.id.ok).performClick();
		// An invalid number is refused before any request, so this toast is checked without
		// waiting.
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.call, "13800000801");
		reg.findViewById(R.id.ok).performClick();
		toastIs("验证码已发送");
		type(reg, R.id.pwd, "123456");
		type(reg, R.id.ok_pwd, "123456");
		// Picks a code sure to differ from the issued one: "111111" when the issued code is
		// "000000", otherwise "000000".
		type(reg, R.id.rsg, "000000".equals(code("13800000801")) ? "111111" : "000000");
		reg.findViewById(R.id.submit).performClick();
		// An all-digit password breaks the letters-and-digits rule and is refused locally.
		assertEquals("密码要6位以上,英文与数字组合", ShadowToast.getTextOfLatestToast());
		// A six-character password with upper-case letters passes the rule and goes on to the confirmation.
		type(reg, R.id.pwd, "ABC123");
		reg.findViewById(R.id.submit).performClick();
		// The confirmation field still holds the earlier password, so the mismatch message comes
		// next.
		assertEquals("两次输入密码不一致!", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.pwd, "abc12345");
		type(reg, R.id.ok_pwd, "abc12345");
		reg.findViewById(R.id.submit).performClick();
		// With matching passwords the request reaches the server, which refuses the wrong code.
		toastIs("验证码错误");
		type(reg, R.id.rsg, code("13800000801"));
		reg.findViewById(R.id.submit).performClick();
		TestSupport.waitFor(() -> reg.isFinishing());

		// Registration finishes once the server accepts; its result is delivered to the login
		// screen by hand, which then starts the main screen.
		shadowOf(login).receiveResult(regIntent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		Intent home = nextScreen(login);
		assertEquals(MainFragment.class.getName(), home.getComponent().getClassName());
		// With no name given at registration, the member centre is expected to show the phone
		// number as the name.
		memberCentre(home, "13800000801");
	}

	@Test
	public void loginRefusesAWrongPasswordWithTheServersMessage() {
		TestSupport.startServer();
		// Seeded with the password passed through Store.md5, the form in which the tests compare
		// stored passwords.
		Store.addMember("13800000802", Store.md5("abc12345"), "老王");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_but).performClick();
		// Empty fields are refused locally, before any request is sent.
		assertEquals("帐号或密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit0, "13800000802");
		type(login, R.id.edit1, "abc99999");
		login.findViewById(R.id.login_but).performClick();
		toastIs("密码错误");
		// A refused login leaves no session id in the preferences.
		assertNull(memberParam("s_id"));

		Intent next = logIn(new Intent().putExtra("main", "main"), "13800000802", "abc12345");
		// With main=main a successful login goes on with type "12" and saves the member's server
		// auto_id as s_id.
		assertEquals("12", next.getStringExtra("type"));
		assertEquals("" + Store.memberByPhone("13800000802").get("auto_id"), memberParam("s_id"));
		memberCentre(next, "老王");
	}

	@Test
	public void aLongPasswordLogsInAndTheLoginScreenCloses() {
		TestSupport.startServer();
		Store.addMember("13800000808", Store.md5("abcdefgh12345678"), "小周");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("main", "main")).setup().get();
		type(login, R.id.edit0, "13800000808");
		type(login, R.id.edit1, "abcdefgh12345678");
		login.findViewById(R.id.login_but).performClick();
		// A 16-character password is accepted, and the login screen finishes after starting the
		// next one.
		assertEquals("12", nextScreen(login).getStringExtra("type"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aFirstQQSignInBindsTheMemberAndOpensTheMemberCentre() throws Exception {
		TestSupport.startServer();
		Store.addMember("13800000807", Store.md5("abc12345"), "小钱");
		// The system property supplies the user id that the qq button's sign-in reports, one no
		// member is bound to yet.
		System.setProperty("stub.share.QQ.userId", "qq-openid-807");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("main", "main")).setup().get();
		login.findViewById(R.id.qq).performClick();
		// The sign-in is expected to open LoginWeb with the binding page's url as an extra.
		LoginWeb bind = Robolectric.buildActivity(LoginWeb.class, nextScreen(login)).setup().get();
		// The binding page's form, sent as the page would send it.
		String url = bind.getIntent().getStringExtra("url") + "&check=bind&phone=13800000807&pwd=abc12345";
		// The reply must contain the bind-success text before the page's bridge call is made.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("绑定成功"));
		}
		// The page's script then calls the bridge, which a device's WebView reaches only through @JavascriptInterface.
		Object bridge = shadowOf((WebView) bind.findViewById(R.id.web)).getJavascriptInterface("android_obj");
		// getMethod finds only public methods; setAccessible then lets the call through even when
		// the bridge's own class is not public.
		Method loginSuccess = bridge.getClass().getMethod("loginSuccess");
		assertTrue(loginSuccess.isAnnotationPresent(JavascriptInterface.class));
		loginSuccess.setAccessible(true);
		loginSuccess.invoke(bridge);
		Intent home = nextScreen(bind);
		assertEquals("12", home.getStringExtra("type"));
		assertTrue(bind.isFinishing());
		// Binding saves the bound member's server auto_id as the session id.
		assertEquals("" + Store.memberByPhone("13800000807").get("auto_id"), memberParam("s_id"));
		memberCentre(home, "小钱");
	}

	@Test
	public void afterChangingThePasswordTheOldOneNoLongerLogsIn() {
		// TestSupport.logIn sets up the member with this phone, password and name before the
		// change screen opens.
		TestSupport.logIn("13800000803", "abc12345", "小李");
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(change, R.id.edit0, "abc99999");
		type(change, R.id.edit1, "new54321");
		type(change, R.id.edit2, "new54321");
		change.findViewById(R.id.submit).performClick();
		// A wrong current password is reported at once, without waiting.
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit0, "abc12345");
		change.findViewById(R.id.submit).performClick();
		// A successful change goes to LoginActivity, and that intent is reused for both login
		// attempts below.
		Intent again = nextScreen(change);
		assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
		type(login, R.id.edit0, "13800000803");
		type(login, R.id.edit1, "abc12345");
		login.findViewById(R.id.login_but).performClick();
		// The old password is now refused; logIn then shows the new one works.
		toastIs("密码错误");
		assertEquals("12", logIn(again, "13800000803", "new54321").getStringExtra("type"));
	}

	@Test
	public void resetThePasswordWithACode() {
		TestSupport.startServer();
		// m is the member's live row, so the assertion after submit sees the server's change to
		// it.
		Map<String, Object> m = Store.addMember("13800000804", Store.md5("abc12345"), "小张");
		SeekPasswordActivity seek = Robolectric.buildActivity(SeekPasswordActivity.class).setup().get();
		type(seek, R.id.edit0, "13800000804");
		seek.findViewById(R.id.text1).performClick();
		toastIs("验证码已发送");
		type(seek, R.id.edit1, code("13800000804"));
		type(seek, R.id.pwd, "xyz12345");
		type(seek, R.id.pwd_confirm, "xyz12345");
		seek.findViewById(R.id.submit).performClick();
		// The reset screen finishes once the server accepts the code and new password.
		TestSupport.waitFor(() -> seek.isFinishing());
		assertEquals(Store.md5("xyz12345"), m.get("password"));
		assertEquals("12", logIn(new Intent().putExtra("main", "main"), "13800000804", "xyz12345").getStringExtra("type"));
	}

	@Test
	public void memberCentreOpensEditInfoAndTheHotlineAndLogsOut() {
		Map<String, Object> m = TestSupport.logIn("13800000805", "abc12345", "小赵");
		// type=12 opens the main screen, and the helper then picks the member centre tab.
		MainFragment main = memberCentre(new Intent().putExtra("type", "12"), "小赵");
		main.findViewById(R.id.editinfo).performClick();
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(Edit_Info.class.getName(), edit.getComponent().getClassName());
		Edit_Info info = Robolectric.buildActivity(Edit_Info.class, edit).setup().get();
		assertEquals("修改资料", ((TextView) info.findViewById(R.id.header_title)).getText().toString());
		main.findViewById(R.id.call).performClick();
		// The hotline button opens a dialog whose name view shows a call prompt with the number;
		// cancel closes it.
		assertEquals("拨打电话:400-000-0000",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

		main.findViewById(R.id.exit).performClick();
		// Logout writes an empty string rather than removing s_id, shows the success toast and
		// clears the member's token on the server.
		TestSupport.waitFor(() -> "".equals(memberParam("s_id")));
		assertTrue(ShadowToast.showedToast("退出成功"));
		assertNull(m.get("token"));
		// After logout the first tab, rbOne, is selected again.
		assertTrue(((RadioButton) main.findViewById(R.id.rbOne)).isChecked());
	}

	@Test
	public void mallRegisterLogsTheNewMemberInAndOpensTheMemberCentre() {
		TestSupport.startServer();
		// The mall's own RegisterActivity, a different class from the ilp one used in the first
		// test.
		com.mivinor.vc.RegisterActivity reg = Robolectric.buildActivity(com.mivinor.vc.RegisterActivity.class).setup().get();
		type(reg, R.id.edit0, "13800000806");
		type(reg, R.id.edit1, "abc12345");
		reg.findViewById(R.id.submit).performClick();
		// A password without its confirmation is refused locally.
		assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.edit2, "abc12345");
		reg.findViewById(R.id.submit).performClick();
		Intent next = nextScreen(reg);
		// The server stores the password in its Store.md5 form.
		assertEquals(Store.md5("abc12345"), Store.memberByPhone("13800000806").get("password"));
		// Registration also signs the member in: the next screen's member centre shows the phone
		// as the name.
		memberCentre(next, "13800000806");
	}
}
