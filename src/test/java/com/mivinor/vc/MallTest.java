/*
 * Robolectric tests that drive the mall's screens against a stubbed server, whose tables tests
 * read and edit through Store. A test starts an activity with TestSupport.start, follows each
 * started intent with next, and uses waitFor to let asynchronous replies arrive before asserting.
 * Tests that change Store tables, stub location properties or static fields such as GpsHelper
 * flags and BannerView.delay put them back in finally blocks, so that later tests see the
 * defaults. The rows and page helpers read row texts of lists and the HTML handed to a WebView.
 */
package com.mivinor.vc;

import static com.mivinor.vc.TestSupport.items;
import static com.mivinor.vc.TestSupport.next;
import static com.mivinor.vc.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.helper.GpsHelper;
import com.melvalix.framework.view.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.Reply;
import stubs.server.Store;

/** The mall: splash, home, recommendation pages, categories, nearby shops and the articles of More. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

	/**
	 * Runs before every test, so each case talks to a started stub server.
	 */
	@Before
	public void server() {
		TestSupport.startServer();
	}

	/** The texts of view id in each row of the list or grid. */
	private static List<String> rows(AdapterView<?> list, int id) {
		// Each row is built with getView(i, null, list), a fresh view rather than a recycled one,
		// so the text read is the one the adapter binds for that position.
		ListAdapter a = items(list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
		return out;
	}

	private static String page(Activity a) {
		// Waits until the WebView has been given data through loadDataWithBaseURL, then returns
		// that data string rather than a loaded URL.
		TestSupport.waitFor(() -> shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void splashWithAPictureOpensItsPageOrTheHome() {
		// With the stub's recommendation rows in place, the splash shows its picture, and clicking
		// it opens that recommendation's page under its title.
		AnmiActivity splash = start(AnmiActivity.class, new Intent());
		TestSupport.waitFor(() -> splash.findViewById(R.id.img).getVisibility() == View.VISIBLE);
		splash.findViewById(R.id.img).performClick();
		HtmlView html = next(splash, HtmlView.class);
		WebView web = (WebView) html.findViewById(R.id.webview);
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://www.shop.example/app/recommend/1.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("新品上市", ((TextView) html.findViewById(R.id.header_title)).getText().toString());

		// A second splash is started to follow the other way out, the button that goes straight to
		// the home.
		AnmiActivity again = start(AnmiActivity.class, new Intent());
		TestSupport.waitFor(() -> again.findViewById(R.id.to).getVisibility() == View.VISIBLE);
		again.findViewById(R.id.to).performClick();
		NewMainActivity home = next(again, NewMainActivity.class);

		// Not yet located: 当前位置 locates the phone and opens the home at that place.
		home.findViewById(R.id.left_spc).performClick();
		AddressChangeActivity change = next(home, AddressChangeActivity.class);
		change.findViewById(R.id.curAddress).performClick();
		// Locating is asynchronous, so the test waits for the started activity before taking it
		// with next.
		TestSupport.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
		NewMainActivity located = next(change, NewMainActivity.class);
		TestSupport.waitFor(() -> ((TextView) located.findViewById(R.id.address_name)).getText().toString().equals("东长安街"));
	}

	@Test
	public void currentPlaceOutsideEveryTradeAreaAsksForAnAddress() {
		// A run's first fix stays the app's place, so this case starts its own run.
		NewMainActivity home = start(NewMainActivity.class, new Intent());
		home.findViewById(R.id.left_spc).performClick();
		AddressChangeActivity change = next(home, AddressChangeActivity.class);
		// These properties give a fix whose city is 成都市; the test expects it to lie outside every
		// trade area.
		System.setProperty("stub.location.lat", "30.657");
		System.setProperty("stub.location.lng", "104.066");
		System.setProperty("stub.location.city", "成都市");
		System.setProperty("stub.location.street", "春熙路");
		System.setProperty("stub.location.addr", "成都市锦江区春熙路");
		try {
			change.findViewById(R.id.curAddress).performClick();
			TestSupport.waitFor(() -> "定位失败，请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
			// With the back button hidden and no activity started, choosing an address is the only
			// way on.
			assertEquals(View.GONE, change.findViewById(R.id.header_left_but).getVisibility());
			assertNull(shadowOf(change).peekNextStartedActivity());
		} finally {
			// All five keys are cleared so later cases get the stub's default fix again.
			for (String key : new String[] { "lat", "lng", "city", "street", "addr" })
				System.clearProperty("stub.location." + key);
		}
	}

	@Test
	public void splashWithoutAPictureGoesStraightToTheHome() {
		// The rows are copied before the live table is cleared, so the finally block can put them
		// back.
		List<Map<String, Object>> saved = new ArrayList<Map<String, Object>>(Store.table("app_recommends"));
		Store.table("app_recommends").clear();
		try {
			AnmiActivity splash = start(AnmiActivity.class, new Intent());
			TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
			assertEquals(View.GONE, splash.findViewById(R.id.img).getVisibility());
			next(splash, NewMainActivity.class);
		} finally {
			Store.table("app_recommends").addAll(saved);
		}
	}

	@Test
	public void homeShowsTheBannerHotProductsAndPartnerBrands() {
		NewMainActivity home = start(NewMainActivity.class, new Intent());
		AdapterView<?> hot = (AdapterView<?>) home.findViewById(R.id.main_hot_commodity);
		AdapterView<?> brands = (AdapterView<?>) home.findViewById(R.id.hot_rum);
		AdapterView<?> banner = (AdapterView<?>) ((BannerView) home.findViewById(R.id.promotion_banner)).getChildAt(0);
		// The banner is expected to hold exactly 2 pictures, while the two lists only need to be
		// non-empty before their contents are checked.
		TestSupport.waitFor(() -> hot.getAdapter().getCount() > 0 && brands.getAdapter().getCount() > 0
				&& banner.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, ((BannerView) home.findViewById(R.id.promotion_banner)).getChildAt(1).getVisibility());
		assertEquals(Arrays.asList("燕京啤酒 330ml×24", "杏花村汾酒 42度 500ml", "长城干红 750ml", "西凤酒 45度 500ml",
				"张裕解百纳 750ml"), rows(hot, R.id.shop_name));
		assertEquals(3, brands.getAdapter().getCount());

		// The second hot product is expected to open the product page with auto_id "1".
		hot.getAdapter().getView(1, null, hot).performClick();
		Intent product = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductFinalActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1", product.getStringExtra("auto_id"));

		// The second partner brand opens an HtmlView whose content and header come from that
		// brand, here 长城.
		brands.getAdapter().getView(1, null, brands).performClick();
		HtmlView html = next(home, HtmlView.class);
		assertTrue(page(html).contains("长城：国产干红"));
		assertEquals("长城", ((TextView) html.findViewById(R.id.header_title)).getText().toString());

		// Back on the home asks for confirmation. The positive button is expected to finish both
		// the home and the HtmlView it started.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> home.isFinishing() && html.isFinishing());
	}

	@Test
	public void aCategorysBrandOpensTheResultsForIt() {
		NewMainActivity home = start(NewMainActivity.class, new Intent());
		home.findViewById(R.id.assortment).performClick();
		AssortmentBuy buy = next(home, AssortmentBuy.class);
		android.view.ViewGroup area = (android.view.ViewGroup) buy.findViewById(R.id.assortment_area);
		// Four category views are expected; the first is 白酒 with its two brands.
		TestSupport.waitFor(() -> area.getChildCount() == 4);
		View liquor = area.getChildAt(0);
		assertEquals("白酒", ((TextView) liquor.findViewById(R.id.assortment_title_tv)).getText().toString());
		AdapterView<?> brands = (AdapterView<?>) liquor.findViewById(R.id.assortment_brands);
		assertEquals(Arrays.asList("杏花村", "西凤"), rows(brands, R.id.brand_item_tv));

		// Clicking the second brand passes its code "2" and its name as the title to the results
		// screen.
		brands.getAdapter().getView(1, null, brands).performClick();
		Intent results = shadowOf(buy).getNextStartedActivity();
		assertEquals(SearchResultMainActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("2", results.getStringExtra("brand"));
		assertEquals("西凤", results.getStringExtra("title"));
	}

	@Test
	public void aCategoryOfAnotherNameListsItsBrandsToo() {
		// A place of its own, so that the categories' reply is not one cached by another case.
		((ApplicationInfor) RuntimeEnvironment.getApplication()).getTrade().setGPSPoint(116.3, 39.9);
		// A new category with code 1005 and a brand that refers to that code are added, so a fifth
		// category view listing just that brand is expected.
		Map<String, Object> category = Store.insert("mall_categories", Reply.of("auto_code", "1005", "modules_name", "黄酒"));
		Map<String, Object> brand = Store.insert("mall_brands", Reply.of("content_name", "古越龙山", "auto_code", "1005", "partner", "0"));
		try {
			AssortmentBuy buy = start(AssortmentBuy.class, new Intent());
			android.view.ViewGroup area = (android.view.ViewGroup) buy.findViewById(R.id.assortment_area);
			TestSupport.waitFor(() -> area.getChildCount() == 5);
			AdapterView<?> brands = (AdapterView<?>) area.getChildAt(4).findViewById(R.id.assortment_brands);
			assertEquals(Arrays.asList("古越龙山"), rows(brands, R.id.brand_item_tv));
		} finally {
			// Both inserted rows are removed so the tables return to their seeded contents.
			Store.table("mall_categories").remove(category);
			Store.table("mall_brands").remove(brand);
		}
	}

	@Test
	public void aFailedLocationLeavesTheWayToAnotherAddress() {
		// Both static flags are saved because the test changes one, and the failed locate may
		// change the other.
		boolean check = GpsHelper.isCheck, located = GpsHelper.GPS_LOCATION;
		GpsHelper.isCheck = true; // the home locates again, here without a place
		try {
			NewMainActivity home = start(NewMainActivity.class, new Intent());
			assertEquals("定位失败，请重新定位", ShadowToast.getTextOfLatestToast());
			assertEquals(View.VISIBLE, home.findViewById(R.id.left_spc).getVisibility());
		} finally {
			GpsHelper.isCheck = check;
			// GPS_LOCATION is restored as well as isCheck, in case the failed locate altered it.
			GpsHelper.GPS_LOCATION = located;
		}
	}

	@Test
	public void theHomeBannerStopsScrollingWhenTheHomeCloses() throws InterruptedException {
		// A 100 ms delay lets the banner advance within the wait; the finally block restores 5000.
		BannerView.delay = 100;
		try {
			ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
			AdapterView<?> banner = (AdapterView<?>) ((BannerView) controller.get().findViewById(R.id.promotion_banner)).getChildAt(0);
			// Waits until the banner has scrolled on its own from picture 0 to picture 1.
			TestSupport.waitFor(() -> banner.getSelectedItemPosition() == 1);
			controller.pause().stop().destroy();
			// After the home is destroyed, the selection is reset by hand. A still-running scroll
			// would move it away from 0 again.
			banner.setSelection(0);
			// 500 ms covers five 100 ms delays, and idling the main looper then runs anything the
			// banner had posted, so a scroll left running would show up.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, banner.getSelectedItemPosition());
		} finally {
			BannerView.delay = 5000;
		}
	}

	@Test
	public void recommendedShopsAreListedNearestFirst() {
		((ApplicationInfor) RuntimeEnvironment.getApplication()).getTrade().setGPSPoint(116.404, 39.915);
		NewMainActivity home = start(NewMainActivity.class, new Intent());
		home.findViewById(R.id.nearshops).performClick();
		RecommendShopActivity shops = next(home, RecommendShopActivity.class);
		AdapterView<?> list = ((PullToRefreshListView) shops.findViewById(R.id.search_result_list)).getRefreshableView();
		TestSupport.waitFor(() -> items(list).getCount() == 3);
		assertEquals(Arrays.asList("王府井烟酒店", "前门酒水超市", "通州名酒行"), rows(list, R.id.shop_name));

		// The nearest shop's row opens the shop page with its member_id "202".
		items(list).getView(0, null, list).performClick();
		Intent shop = shadowOf(shops).getNextStartedActivity();
		assertEquals(ShopMainActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("202", shop.getStringExtra("member_id"));

		// Collecting the shop logged out goes to the login, which is not told to open a car-service store.
		ShopMainActivity page = start(ShopMainActivity.class, shop);
		// Waits for the shop's data to fill the first text before collecting the shop.
		TestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.text_0)).getText().length() > 0);
		page.findViewById(R.id.but_1).performClick();
		// The login is told it came from a shop, and it carries no "shop" extra.
		Intent login = TestSupport.nextIntent(page, LoginActivity.class);
		assertEquals("shop", login.getStringExtra("from"));
		assertFalse(login.hasExtra("shop"));
	}

	@Test
	public void anArticleOfMoreShowsItsText() {
		NewMainActivity home = start(NewMainActivity.class, new Intent());
		home.findViewById(R.id.right_spc).performClick();
		MenuActivity menu = next(home, MenuActivity.class);
		AdapterView<?> items = (AdapterView<?>) menu.findViewById(R.id.main_hot_commodity);
		// The sixth menu entry, at index 5, is 更多, which leads to the More screen.
		assertEquals("更多", rows(items, R.id.menu_name).get(5));
		items.getAdapter().getView(5, null, items).performClick();
		MoreActivity more = next(menu, MoreActivity.class);
		more.findViewById(R.id.aboutus).performClick();
		AboutUsActivity about = next(more, AboutUsActivity.class);
		// About us shows its article as HTML data, so page can read the text.
		assertTrue(page(about).contains("商城为您提供"));
	}
}
