/*
 * Robolectric tests of the More tab, opened as MainFragment with type "4", and of MsgActivity. The
 * version check compares the app's version with the server store's app_versions record of type 1.
 * An equal version gives the up-to-date text, and a higher server version gives an alert whose
 * positive button starts a view intent for the download. The static Msg flags decide where a push
 * message goes, and the tests set and reset them because they outlive each test. Store records a
 * test changes are restored in finally blocks.
 */
package com.mivinor.vc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.mivinor.vc.TestSupport;
import com.mivinor.vc.ilp.MsgActivity;
import com.mivinor.vc.ilp.userhome.Base_Web;
import com.mivinor.vc.ilpUrl.Msg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import stubs.server.Store;

/** The More tab (version check, articles) and the push message screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	private static MainFragment more() {
		TestSupport.startServer();
		return Robolectric.buildActivity(MainFragment.class, new Intent().putExtra("type", "4")).setup().get();
	}

	private static String text(MainFragment main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void versionCheckTellsANewerServerVersionFromTheSame() {
		MainFragment main = more();
		// The label shows the app's own version. The store record starts at "1" and counts as the
		// same version, so no dialog appears.
		assertEquals("V 1.0", text(main, R.id.version));
		TestSupport.waitFor(() -> text(main, R.id.desc).equals("当前已是最新版本"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The store hands back its live record, so raising content_version to 2 makes the next
		// check report a newer version. The finally puts it back even when the wait fails.
		Map<String, Object> v = Store.find("app_versions", "type", "1");
		v.put("content_version", "2");
		try {
			main.findViewById(R.id.update).performClick();
			TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			v.put("content_version", "1");
		}
		// After the newer reply, desc shows that version's notes instead of the up-to-date text.
		assertEquals("修正了已知问题", text(main, R.id.desc));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The view intent is started after a posted step, so the test waits with peek, which
		// leaves the intent in place for the read below.
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.rescue-app.example/app/userDown.php", download.getDataString());
	}

	@Test
	public void anArticleOpensAndShowsItsText() {
		MainFragment main = more();
		// The app entry opens Base_Web with its title. The page body arrives later through
		// loadDataWithBaseURL, and refresh stays hidden.
		main.findViewById(R.id.app).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Base_Web.class.getName(), intent.getComponent().getClassName());
		Base_Web web = Robolectric.buildActivity(Base_Web.class, intent).setup().get();
		assertEquals("应用介绍", ((TextView) web.findViewById(R.id.header_title)).getText().toString());
		ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web));
		TestSupport.waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
		assertTrue(page.getLastLoadDataWithBaseURL().data.contains("附近商家、预约服务、救援卡"));
		assertEquals(View.GONE, web.findViewById(R.id.refresh).getVisibility());
	}

	@Test
	public void pushMessageRaisesTheMarkThatTheHomeTabShows() {
		TestSupport.startServer();
		// Both flags are static, so they are cleared first; otherwise an earlier test could leave
		// the mark showing or send messages down the map path.
		Msg.ilp_msg = false;
		Msg.is_map = false;
		MainFragment home = Robolectric.buildActivity(MainFragment.class).setup().get();
		View mark = home.findViewById(R.id.img_right);
		// With ilp_msg false, the new home tab starts with the mark hidden.
		assertEquals(View.GONE, mark.getVisibility());

		// While an order's map is shown, the message reaches the running home tab by broadcast.
		Msg.is_map = true;
		// With is_map set, MsgActivity reaches the running home tab by broadcast and finishes
		// itself without starting anything.
		MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
		TestSupport.waitFor(() -> mark.getVisibility() == View.VISIBLE);
		assertTrue(msg.isFinishing());

		// Otherwise it opens the home tab, which shows the mark.
		Msg.is_map = false;
		MsgActivity msg2 = Robolectric.buildActivity(MsgActivity.class).setup().get();
		// With is_map false, MsgActivity starts MainFragment with type "1". The new instance reads
		// the raised flag and shows the mark.
		Intent intent = shadowOf(msg2).getNextStartedActivity();
		assertEquals(MainFragment.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("type"));
		MainFragment opened = Robolectric.buildActivity(MainFragment.class, intent).setup().get();
		assertEquals(View.VISIBLE, opened.findViewById(R.id.img_right).getVisibility());
		// Resets the flag the message raised, so later tests start with no mark.
		Msg.ilp_msg = false;
	}

	@Test
	public void aVersionReplyAfterTheTabIsClosedIsLeftAlone() {
		TestSupport.startServer();
		// create and start send the version request. stop and destroy then run before its reply
		// can arrive.
		Robolectric.buildActivity(MainFragment.class, new Intent().putExtra("type", "4")).create().start().stop().destroy();
		// The version check's reply comes after the tab is gone.
		long end = System.currentTimeMillis() + 2000;
		// Idles the looper for two seconds so the reply reaches the destroyed tab. There is no
		// assertion, so the test fails only if handling that reply throws.
		TestSupport.waitFor(() -> System.currentTimeMillis() > end);
	}
}
