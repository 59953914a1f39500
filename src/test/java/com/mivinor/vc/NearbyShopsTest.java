package com.mivinor.vc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.ilp.AddressSetting;
import com.mivinor.vc.ilp.NearbyService;
import com.mivinor.vc.ilp.Service_Desc;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.melvalix.framework.app.ApplicationInfor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.Reply;
import stubs.server.Store;

/** The map of the shops that offer a category, the shop list with its sort controls, and an order's route map. */
@RunWith(RobolectricTestRunner.class)
public class NearbyShopsTest {

	/**
	 * Runs before each test. The trade point uses the same x-then-y order as the shop records'
	 * content_x and content_y. The first map test expects this address in the popup before
	 * anything is clicked.
	 */
	@Before
	public void placeFromTheHomeTab() {
		TestSupport.startServer();
		ApplicationInfor app = (ApplicationInfor) RuntimeEnvironment.getApplication();
		app.getTrade().setGPSPoint(116.404, 39.915);
		app.getTrade().setAddress("北京市东城区东长安街");
	}

	/**
	 * Builds the map screen fully set up (created, started, resumed, visible) with the category
	 * extras it reads. Only the activity is returned, so tests that need lifecycle steps such as
	 * destroy build their own controller.
	 */
	private static BaiduMapActivity map(String proid, String title) {
		return Robolectric.buildActivity(BaiduMapActivity.class,
				new Intent().putExtra("proid", proid).putExtra("title", title)).setup().get();
	}

	/** The shop markers on the map (the location marker is the dotted one). */
	private static List<View> markers(MapView map) {
		// Only ImageView children whose drawable came from pin_purple are kept. The dotted
		// location marker and the popup group are skipped, so the size counts shops alone.
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			View v = map.getChildAt(i);
			if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.pin_purple)
				out.add(v);
		}
		return out;
	}

	/** The popup shown on the map. */
	private static ViewGroup popup(MapView map) {
		// The first ViewGroup child is taken as the popup. It returns null when there is none, so
		// callers that dereference it assume a popup is up.
		for (int i = 0; i < map.getChildCount(); i++)
			if (map.getChildAt(i) instanceof ViewGroup)
				return (ViewGroup) map.getChildAt(i);
		return null;
	}

	@Test
	public void mapMarksTheShopsOfTheCategoryOnly() {
		BaiduMapActivity map = map("4", "美容");
		MapView view = (MapView) map.findViewById(R.id.bmapsView);
		TestSupport.waitFor(() -> markers(view).size() > 0);
		// No marker has been clicked yet, so the popup shows the trade address set before the
		// test.
		assertEquals("北京市东城区东长安街", ((TextView) popup(view).findViewById(R.id.adr)).getText().toString());
		// Clicking the address popup opens address setting, with "map" as its type extra.
		popup(view).performClick();
		Intent address = shadowOf(map).getNextStartedActivity();
		assertEquals(AddressSetting.class.getName(), address.getComponent().getClassName());
		assertEquals("map", address.getStringExtra("type"));

		List<String> shops = new ArrayList<String>();
		// Each marker click replaces the popup with that shop's, and the popup's first child opens
		// the shop's service page. Its title and id extras are collected in marker order. The
		// second shop of the category 1 list test has no marker here, which shows that only shops
		// of this category are marked.
		for (View marker : markers(view)) {
			marker.performClick();
			popup(view).getChildAt(0).performClick();
			Intent service = shadowOf(map).getNextStartedActivity();
			assertEquals(Service_Desc.class.getName(), service.getComponent().getClassName());
			shops.add(service.getStringExtra("title") + "/" + service.getStringExtra("id"));
		}
		assertEquals(Arrays.asList("东单洗车行/2", "通州汽车美容店/6"), shops);
	}

	/**
	 * Unwraps a HeaderViewListAdapter so that indexes count data rows only. Each row is inflated
	 * fresh through getView with no recycled view, so the names follow the adapter's data rather
	 * than what is scrolled on screen.
	 */
	private static List<String> rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((TextView) a.getView(i, null, list).findViewById(R.id.corp_name)).getText().toString());
		return out;
	}

	@Test
	public void shopListSortsByDistanceThenByStarsBothWays() {
		// The map's right header button starts the shop list. Building NearbyService from exactly
		// that intent carries over the category extras the map put in.
		BaiduMapActivity map = map("1", "洗车");
		map.findViewById(R.id.header_right_but).performClick();
		Intent intent = shadowOf(map).getNextStartedActivity();
		assertEquals(NearbyService.class.getName(), intent.getComponent().getClassName());
		NearbyService shops = Robolectric.buildActivity(NearbyService.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) shops.findViewById(R.id.search_result_list)).getRefreshableView();
		// Waits for both shops of category 1, which first appear in distance order from the fixed
		// trade point.
		TestSupport.waitFor(() -> rows(list).size() == 2);
		assertEquals(Arrays.asList("东单洗车行", "王府井汽车保养中心"), rows(list));

		((CheckBox) shops.findViewById(R.id.box2)).performClick();
		// The first click on box2 reorders the two shops by stars. The second click reverses that
		// order again, which the last wait detects by the first row changing back.
		TestSupport.waitFor(() -> rows(list).get(0).equals("王府井汽车保养中心"));
		assertEquals(Arrays.asList("王府井汽车保养中心", "东单洗车行"), rows(list));
		((CheckBox) shops.findViewById(R.id.box2)).performClick();
		TestSupport.waitFor(() -> rows(list).get(0).equals("东单洗车行"));
	}

	@Test
	public void aFailedPullForMoreShopsIsAskedAgain() {
		// Inserts a shop with eleven services in the unused category 9. The first page holds ten
		// rows, so the eleventh can only arrive with the next page. Each service's corp_id is the
		// auto_id the store gave the inserted shop.
		Map<String, Object> shop = Store.insert("shops", Reply.of("corp_name", "前门洗车场", "content_x", "116.398",
				"content_y", "39.900", "content_address", "前门大街1号", "content_star", "3", "content_img", "", "content_desc", ""));
		for (int i = 0; i < 11; i++)
			Store.insert("services", Reply.of("corp_id", shop.get("auto_id"), "proid", "9", "content_name", "洗车" + i, "content_price", "20"));
		NearbyService shops = TestSupport.start(NearbyService.class, new Intent().putExtra("proid", "9"));
		PullToRefreshListView pull = (PullToRefreshListView) shops.findViewById(R.id.search_result_list);
		// Ten rows after the first load means one page is ten, and one service is left for the
		// pull-up.
		TestSupport.waitFor(() -> rows(pull.getRefreshableView()).size() == 10);
		String url = ilpurl.MapService;
		// MapService is static, so pointing it at a task the server does not know makes the next
		// page request fail with the failure toast. The finally restores it even if the wait times
		// out, so no later test sees the broken URL.
		ilpurl.MapService = url.replace("getServiceCorp", "NoSuchTask");
		try {
			TestSupport.pull(pull, false);
			TestSupport.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ilpurl.MapService = url;
		}
		// With the URL restored, the second pull-up must fetch the row the failed one did not,
		// bringing the list to exactly eleven.
		TestSupport.pull(pull, false);
		TestSupport.waitFor(() -> rows(pull.getRefreshableView()).size() == 11);
	}

	@Test
	public void aShopListWithoutShopsStillSaysSoAfterComingBack() {
		// Category 8 has no shops, so the empty view must show. Pausing and resuming the
		// controller runs the resume path again, and the view must still be visible afterwards.
		ActivityController<NearbyService> shops = Robolectric.buildActivity(NearbyService.class,
				new Intent().putExtra("proid", "8")).setup();
		View none = shops.get().findViewById(R.id.ll_order_list_nooder);
		TestSupport.waitFor(() -> none.getVisibility() == View.VISIBLE);
		shops.pause().resume();
		TestSupport.waitFor(() -> none.getVisibility() == View.VISIBLE);
	}

	/** The map's location marker (the dotted one). */
	private static View here(MapView map) {
		// Uses the same scan as markers, but matches the dotted drawable and returns the first
		// match, or null if none.
		for (int i = 0; i < map.getChildCount(); i++) {
			View v = map.getChildAt(i);
			if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.dotted)
				return v;
		}
		return null;
	}

	@Test
	public void locatingShowsTheFixAndItsAddress() {
		// The location stub reads its fix and address from these system properties. The finally
		// clears them so they cannot carry into other tests.
		System.setProperty("stub.location.lat", "39.925");
		System.setProperty("stub.location.lng", "116.414");
		System.setProperty("stub.location.addr", "北京市东城区东四北大街");
		try {
			BaiduMapActivity map = map("4", "美容");
			MapView view = (MapView) map.findViewById(R.id.bmapsView);
			TestSupport.waitFor(() -> markers(view).size() > 0);
			// The icon button starts locating. The wait passes once the popup's address has
			// switched from the trade address to the fix's.
			map.findViewById(R.id.icon).performClick();
			TestSupport.waitFor(() -> "北京市东城区东四北大街".equals(((TextView) popup(view).findViewById(R.id.adr)).getText().toString()));
			// The map is centred on the fix, and the location marker is there too.
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			// Measuring and laying out the map at 480×800 gives the marker a real width. A marker
			// centred on the map then has translationX plus half its width equal to 240, half of
			// 480, within one pixel.
			view.layout(0, 0, 480, 800);
			assertEquals(240f, here(view).getTranslationX() + here(view).getMeasuredWidth() / 2f, 1f);
		} finally {
			System.clearProperty("stub.location.lat");
			System.clearProperty("stub.location.lng");
			System.clearProperty("stub.location.addr");
		}
	}

	@Test
	public void closingTheMapStopsLocatingAndClearsTheMap() {
		// A controller is kept so the activity can be destroyed. The icon click starts locating
		// first, so destroy has a running location request to stop.
		ActivityController<BaiduMapActivity> map = Robolectric.buildActivity(BaiduMapActivity.class,
				new Intent().putExtra("proid", "4").putExtra("title", "美容")).setup();
		MapView view = (MapView) map.get().findViewById(R.id.bmapsView);
		TestSupport.waitFor(() -> markers(view).size() > 0);
		map.get().findViewById(R.id.icon).performClick();
		map.destroy();
		// Idling after destroy runs any posted work. The map must then have no child views left,
		// neither markers nor popup.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, view.getChildCount());
	}

	@Test
	public void anOrdersMapMarksWhereToGoAndNeedsItsPlace() {
		// An order's map gets a destination through the x and y extras and a name extra. It shows
		// exactly one pin_purple marker, and the name view carries the name that was passed.
		com.mivinor.vc.fragment.BaiduMap route = TestSupport.start(com.mivinor.vc.fragment.BaiduMap.class, new Intent()
				.putExtra("order", "order").putExtra("x", "116.410").putExtra("y", "39.917").putExtra("user_name", "张三"));
		MapView view = (MapView) route.findViewById(R.id.bmapsView);
		assertEquals(1, markers(view).size());
		assertEquals("张三", ((TextView) view.findViewById(R.id.name)).getText().toString());

		// Without x and y, no name view is created, so findViewById returns null.
		com.mivinor.vc.fragment.BaiduMap nowhere = TestSupport.start(com.mivinor.vc.fragment.BaiduMap.class,
				new Intent().putExtra("order", "order"));
		assertNull(nowhere.findViewById(R.id.name));
	}
}
