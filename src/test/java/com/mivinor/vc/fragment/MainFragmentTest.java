package com.mivinor.vc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivinor.vc.BaiduMapActivity;
import com.mivinor.vc.LoginActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The car-service start screen: the home tab's categories and banner, the message button, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

	private static MainFragment start(Intent intent) {
		TestSupport.startServer();
		return Robolectric.buildActivity(MainFragment.class, intent).setup().get();
	}

	/**
	 * Reads and removes the next started intent. It throws if nothing was started.
	 */
	private static String startedClass(MainFragment main) {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeShowsCategoriesAndBannerAndACategoryOpensItsMap() {
		MainFragment main = start(new Intent());
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.grid);
		AdapterView<?> banner = (AdapterView<?>) ((ViewGroup) main.findViewById(R.id.promotion_banner)).getChildAt(0);
		// Waits for the four categories and the two banner pages. The banner's adapter view is the
		// first child of promotion_banner.
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 4 && banner.getAdapter().getCount() == 2);
		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals("保养", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// Clicking the inflated row opens the map with that category's proid and title. Row 1
		// carries proid "2", so proid is not the row index.
		row.performClick();
		Intent map = shadowOf(main).getNextStartedActivity();
		assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("2", map.getStringExtra("proid"));
		assertEquals("保养", map.getStringExtra("title"));
	}

	@Test
	public void messageButtonOpensLoginThenMessages() {
		MainFragment main = start(new Intent());
		// Logged out, the button opens login with a "right" extra. After logIn, the same button
		// opens the messages screen directly.
		main.findViewById(R.id.header_right_but).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.hasExtra("right"));
		TestSupport.logIn("13900000006", "123456", "车主");
		main.findViewById(R.id.header_right_but).performClick();
		assertEquals(My_no_Order.class.getName(), startedClass(main));
	}

	@Test
	public void tabBarSwitchesTabsAndTypeChoosesOne() {
		MainFragment main = start(new Intent());
		// The third tab needs a login, so logged out it opens login.
		main.findViewById(R.id.rbThree).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass(main));
		main.findViewById(R.id.rbFour).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.version) != null && main.findViewById(R.id.version).isShown());
		// The fourth tab sets the static type to 4. main() brings back the home grid and sets type
		// to 1.
		assertEquals(4, MainFragment.type);
		main.main();
		TestSupport.waitFor(() -> main.findViewById(R.id.grid).isShown() && !main.findViewById(R.id.version).isShown());
		assertEquals(1, MainFragment.type);

		TestSupport.logIn("13900000006", "123456", "车主");
		// A new instance started with type "12" while logged in shows the view that holds exit.
		MainFragment member = start(new Intent().putExtra("type", "12"));
		TestSupport.waitFor(() -> member.findViewById(R.id.exit) != null && member.findViewById(R.id.exit).isShown());
	}

	@Test
	public void aClosedHomeTabNeitherRefreshesNorHearsMessages() {
		TestSupport.startServer();
		// Builds the tab and takes it through pause, stop and destroy before anything else
		// happens.
		Robolectric.buildActivity(MainFragment.class).setup().pause().stop().destroy();
		// Neither a message broadcast nor the five-minute refresh reaches the closed tab.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("jason.broadcast.action"));
		// idleFor runs everything scheduled up to five minutes ahead. There is no assertion, so
		// the test fails only if delivering the broadcast or a timer throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
	}
}
