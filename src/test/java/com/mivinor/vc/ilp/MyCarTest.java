/*
 * Drives the My cars screens under Robolectric against the test server's Store: adding a car
 * through the brand, type and style lists, then showing, editing and deleting it, and paging the
 * pull-to-refresh list. Picks travel back through new intents to the running add screen. The list
 * reloads on pause and resume or on a pull. Tests seed rows into the Store or change them in
 * place, and assert on the same rows afterwards. A static URL is swapped to force a failed page
 * and restored in a finally block.
 */
package com.mivinor.vc.ilp;

import static com.mivinor.vc.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.R;
import com.mivinor.vc.TestSupport;
import com.mivinor.vc.ilp.userhome.MyCarActivity;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.zimulist.ZMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Reply;
import stubs.server.Store;

/** My cars: add one through brand, type, style and plate; edit, show and delete it; pull the list. */
@RunWith(RobolectricTestRunner.class)
public class MyCarTest {

	/** Clicks row i of the list once the server's rows are in. */
	private static void clickRow(ListView list, int i) {
		// Waits for row i, since the list's rows come from an asynchronous server reply.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		list.getAdapter().getView(i, null, list).performClick();
	}

	private static ListView carList(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.search_result_list)).getRefreshableView();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void addCarThroughBrandTypeAndStyleThenSeeItInMyCars() {
		Map<String, Object> me = TestSupport.logIn("13900000091", "123456", "车主");
		ActivityController<MyCarActivity> mine = Robolectric.buildActivity(MyCarActivity.class,
				new Intent().putExtra("type", "home")).setup();
		// The empty-list view marks the end of loading a member with no cars.
		TestSupport.waitFor(() -> mine.get().findViewById(R.id.ll_order_list_nooder).getVisibility() == View.VISIBLE);
		mine.get().findViewById(R.id.header_right_but).performClick();
		Intent addIntent = shadowOf(mine.get()).getNextStartedActivity();
		ActivityController<AddCarActivity> add = Robolectric.buildActivity(AddCarActivity.class, addIntent).setup();
		// The plate prefix starts at 京.
		assertEquals("京", text(add.get(), R.id.textView2));
		add.get().findViewById(R.id.ok).performClick();
		// Pressing OK with no car chosen is refused before the plate is checked.
		assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());

		add.get().findViewById(R.id.top).performClick();
		ZMActivity brands = next(add.get(), ZMActivity.class);
		ListView brandList = (ListView) brands.findViewById(R.id.country_lvcountry);
		clickRow(brandList, 0);
		// The brand rows carry an alphabetic catalog header, with "A" on the first row.
		assertEquals("A", ((TextView) brandList.getAdapter().getView(0, null, brandList).findViewById(R.id.catalog)).getText());
		TypeActivity types = next(brands, TypeActivity.class);
		clickRow((ListView) types.findViewById(R.id.list), 1);
		StyleActivity styles = next(types, StyleActivity.class);
		clickRow((ListView) styles.findViewById(R.id.list), 0);
		// The style screen returns the choice as a new intent to the running add screen, which
		// fills the year and name labels.
		add.newIntent(shadowOf(styles).getNextStartedActivity());
		assertEquals("2013款 2.0T 进取型", text(add.get(), R.id.car_year));
		assertEquals("奥迪Q5", text(add.get(), R.id.car_name));

		add.get().findViewById(R.id.ok).performClick();
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
		// A missing plate is refused before anything is stored.
		assertTrue(Store.where("member_cars", "member_id", me.get("auto_id")).isEmpty());
		add.get().findViewById(R.id.spinnerid).performClick();
		ListView prefixes = (ListView) shadowOf(add.get().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// The prefix list sits in a popup window; item 2 sets 沪.
		prefixes.performItemClick(null, 2, 2);
		assertEquals("沪", text(add.get(), R.id.textView2));
		((TextView) add.get().findViewById(R.id.pai)).setText("A12345");
		add.get().findViewById(R.id.ok).performClick();
		TestSupport.waitFor(() -> add.get().isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// Pausing and resuming makes the list load again, so the new car appears.
		mine.pause().resume();
		ListView list = carList(mine.get());
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2013款 2.0T 进取型", ((TextView) row.findViewById(R.id.type)).getText().toString());
		assertEquals("车牌号:沪A12345", ((TextView) row.findViewById(R.id.car_num)).getText().toString());
	}

	@Test
	public void showEditAndDeleteACar() {
		Map<String, Object> me = TestSupport.logIn("13900000092", "123456", "车主");
		// Inserts a car and a paid card bound to it, which the show screen lists.
		Map<String, Object> car = new LinkedHashMap<String, Object>();
		car.put("member_id", me.get("auto_id"));
		car.put("car_module", "4");
		car.put("content_carnum", "沪C88888");
		car.put("content_times", "0");
		Store.insert("member_cars", car);
		Map<String, Object> card = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "content_name", "content_type", "content_no", "content_lasttime",
				"content_starttime", "content_resttime", "content_times" })
			card.put(k, "1");
		card.put("car_id", car.get("auto_id"));
		card.put("paid", "1");
		Store.insert("reliefcards", card);

		ActivityController<MyCarActivity> mine = Robolectric.buildActivity(MyCarActivity.class,
				new Intent().putExtra("type", "home")).setup();
		ListView list = carList(mine.get());
		clickRow(list, 0);
		Intent showIntent = shadowOf(mine.get()).getNextStartedActivity();
		ShowCarActivity show = Robolectric.buildActivity(ShowCarActivity.class, showIntent).setup().get();
		assertEquals("宝马3系", text(show, R.id.car_name));
		assertEquals("沪", text(show, R.id.textView2));
		assertEquals("C88888", text(show, R.id.pai));
		ListView cards = (ListView) show.findViewById(R.id.lv_auto_height);
		// The show screen loads the bound card list separately from the car itself.
		TestSupport.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);

		show.findViewById(R.id.car_lay).performClick();
		AddCarActivity edit = next(show, AddCarActivity.class);
		assertEquals("编辑车辆", text(edit, R.id.header_title));
		((TextView) edit.findViewById(R.id.pai)).setText("D66666");
		edit.findViewById(R.id.ok).performClick();
		TestSupport.waitFor(() -> edit.isFinishing());
		// The edit keeps the prefix and the module, changing only the plate. The map passed to
		// insert is the stored row, so it shows the new values.
		assertEquals("沪D66666", car.get("content_carnum"));
		assertEquals("4", car.get("car_module"));
		mine.pause().resume();
		TestSupport.waitFor(() -> "车牌号:沪D66666".equals(((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.car_num)).getText().toString()));

		list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
		// Deleting the only car brings back the empty-list view and clears the row from the Store.
		TestSupport.waitFor(() -> mine.get().findViewById(R.id.ll_order_list_nooder).getVisibility() == View.VISIBLE);
		List<Map<String, Object>> left = Store.where("member_cars", "member_id", me.get("auto_id"));
		assertTrue(left.isEmpty());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void pullDownReloadsTheCarsAndAFailedPullUpIsAskedAgain() {
		Map<String, Object> me = TestSupport.logIn("13900000093", "123456", "车主");
		// Eleven cars against a page of 10 leave one car for a second page.
		for (int i = 0; i < 11; i++)
			Store.insert("member_cars", Reply.of("member_id", me.get("auto_id"), "car_module", "4", "content_carnum", "沪A1000" + i));
		MyCarActivity mine = TestSupport.start(MyCarActivity.class, new Intent().putExtra("type", "home"));
		PullToRefreshListView pull = (PullToRefreshListView) mine.findViewById(R.id.search_result_list);
		ListView list = pull.getRefreshableView();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
		// Changing a stored row between loads shows that the pull-down fetches from the server
		// again rather than reusing the rows it has.
		Store.find("member_cars", "content_carnum", "沪A10000").put("content_carnum", "沪B88888");
		TestSupport.pull(pull, true);
		TestSupport.waitFor(() -> pull.getChildAt(0).getVisibility() == View.GONE);
		assertEquals("车牌号:沪B88888", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.car_num)).getText().toString());

		String url = ilpurl.MyCar;
		// ilpurl.MyCar is a shared static field, so it is pointed at an unknown task only inside
		// try and restored in finally for the tests that follow.
		ilpurl.MyCar = url.replace("MemberCarInfo", "NoSuchTask");
		try {
			TestSupport.pull(pull, false);
			TestSupport.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ilpurl.MyCar = url;
		}
		// After the failure the same page is asked for again, and the eleventh car arrives.
		TestSupport.pull(pull, false);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 11);
	}
}
