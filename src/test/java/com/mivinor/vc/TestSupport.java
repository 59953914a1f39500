package com.mivinor.vc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.melvalix.framework.app.ApplicationInfor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.Store;
import stubs.server.StubServer;

/** Shared test support: the server stand-in, waiting for replies, a logged-in member, going from screen to screen. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the server stand-in (once per JVM). */
	public static void startServer() {
		StubServer.start();
	}

	/** Idles the main looper until cond holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier cond) {
		// The deadline is wall-clock time, and the loop idles the main looper before each check.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first lets callbacks that are already posted run before the condition is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("condition not met within 10 s");
			try {
				// The 20 ms sleep gives reply threads time to post to the main looper. That makes
				// about 500 rounds before the 10 s limit.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts activity c with intent, running (created, started, resumed, visible). */
	public static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** The intent of the screen's next start, which must open c. */
	public static Intent nextIntent(Activity from, Class<?> c) {
		// Each call consumes the recorded start, so calling it twice checks two different starts.
		// With no start recorded, getComponent fails on null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Follows the screen's next start, which must open c; the new screen, running. */
	public static <T extends Activity> T next(Activity from, Class<T> c) {
		return start(c, nextIntent(from, c));
	}

	/** The list's or grid's own adapter, without header rows. */
	public static ListAdapter items(AdapterView<?> list) {
		// The cast is needed because AdapterView<?> returns a plain Adapter.
		ListAdapter a = (ListAdapter) list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Drags the list down from its top (down) or, scrolled to its end, up from its bottom, as a finger would. */
	public static void pull(PullToRefreshBase<? extends AdapterView<?>> list, boolean down) {
		if (!down) {
			AdapterView<?> v = list.getRefreshableView();
			// Pulling up works only at the end of the list, so the last row is selected and the
			// scroll is idled out first.
			v.setSelection(v.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		long t = SystemClock.uptimeMillis();
		// Down: y goes 100 → 150 → 500, a 400 px drag, and the finger lifts at 500. Up is the same
		// path in reverse, from 500 to 100.
		float[] ys = down ? new float[] { 100, 150, 500, 500 } : new float[] { 500, 450, 100, 100 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
	}

	/**
	 * Logs a member in as a successful login would: makes the member in the server's store unless
	 * the phone is known, issues it a fresh token, stores s_id and token_verify in "member_param"
	 * and marks the app's User logged in with that phone and MD5 password. Returns the member record.
	 */
	public static Map<String, Object> logIn(String phone, String password, String name) {
		startServer();
		// A known phone reuses its member, so repeated logins never add a duplicate member.
		Map<String, Object> m = Store.memberByPhone(phone);
		if (m == null)
			m = Store.addMember(phone, Store.md5(password), name);
		// Every call issues a new token, even for a member who already exists.
		String token = Store.login(m);
		ApplicationInfor app = (ApplicationInfor) RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the next screen reads these values at once.
		app.getSharedPreferences("member_param", Context.MODE_PRIVATE).edit()
				.putString("s_id", "" + m.get("auto_id")).putString("token_verify", token).commit();
		// The user's name is the phone number, and the password is stored as its MD5.
		app.getUser_2().setName(phone);
		app.getUser_2().setPwd(Store.md5(password));
		app.getUser_2().loginIn();
		return m;
	}
}
