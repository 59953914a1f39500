/*
 * Drives the rescue-card screens under Robolectric against the test server: the card list and
 * history, card details, the submit form with its car and region pickers, and the payment page.
 * Screens chain through started intents and activity results, with result codes 100 for the car
 * and 150 for the region relayed by hand. The helpers openCard, pickCar and submitAndPay run in
 * that order inside a test. Purchases become Store rows, and the history lists them only after
 * CardTasks marks them paid.
 */
package com.mivinor.vc.ilp;

import static com.mivinor.vc.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.R;
import com.mivinor.vc.TestSupport;
import com.mivinor.vc.ilp.userhome.MyCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.server.CardTasks;
import stubs.server.Reply;
import stubs.server.Store;

/** Rescue cards: browse and open one, buy it for a car (with a region where it needs one), pay, history. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

	private static View row(ListView list, int i) {
		// Waits until row i exists, because the list fills asynchronously; asking sooner would
		// index past the adapter's end.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		return list.getAdapter().getView(i, null, list);
	}

	private static ListView pullList(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searches the whole window, so the lookup also finds views outside the content view.
		return text(a.getWindow().getDecorView(), id);
	}

	/** Logs in a member who has one car; returns the car. */
	private static Map<String, Object> logInWithCar(String phone) {
		Map<String, Object> me = TestSupport.logIn(phone, "123456", "车主");
		// The plate ends with the phone's last three digits, so for 13900000132 it is 沪C132, which
		// the assertions check.
		return Store.insert("member_cars", Reply.of("member_id", me.get("auto_id"), "car_module", "4",
				"content_carnum", "沪C" + phone.substring(8), "content_times", "0"));
	}

	/** Row i of the card list, opened. */
	private static HelpCardDetailActivity openCard(int i) {
		HelpCardActivity2 cards = Robolectric.buildActivity(HelpCardActivity2.class).setup().get();
		row(pullList(cards, R.id.plv_help_card), i).performClick();
		HelpCardDetailActivity card = next(cards, HelpCardDetailActivity.class);
		// The price label only gains its prefix once the detail reply arrives.
		TestSupport.waitFor(() -> text(card, R.id.price).startsWith("售价"));
		return card;
	}

	/** Picks the member's first car on the order form through My cars. */
	private static void pickCar(CardSubmitActivity form) {
		form.findViewById(R.id.top).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		// The pick request carries type "card", which tells My cars to return the chosen car to
		// the form.
		assertEquals("card", pick.getStringExtra("type"));
		MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, pick).setup().get();
		row(pullList(cars, R.id.search_result_list), 0).performClick();
		// The cars screen's result intent is delivered by hand with code 100, the code the form
		// handles for a car.
		shadowOf(form).receiveResult(pick, 100, shadowOf(cars).getResultIntent());
	}

	/** Submits the form and chooses to pay now; returns the payment page's URL. */
	private static String submitAndPay(CardSubmitActivity form) throws Exception {
		form.findViewById(R.id.pay).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ok1) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		CardPay pay = next(form, CardPay.class);
		String url = shadowOf((WebView) pay.findViewById(R.id.web)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			// A freshly submitted card is unpaid when the payment page is first fetched.
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("未支付"));
		}
		return url;
	}

	@Test
	public void browseTheCardsAndOpenOne() {
		TestSupport.logIn("13900000131", "123456", "车主");
		HelpCardActivity2 cards = Robolectric.buildActivity(HelpCardActivity2.class).setup().get();
		View row = row(pullList(cards, R.id.plv_help_card), 1);
		assertEquals("同城救援卡", text(row, R.id.tv_card_name));
		assertEquals("￥98", text(row, R.id.price));
		cards.findViewById(R.id.header_right_but).performClick();
		assertEquals(HelpCardHistoryActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());

		HelpCardDetailActivity card = openCard(1);
		assertEquals("同城救援卡", text(card, R.id.tv_name));
		assertEquals("售价：¥98.00", text(card, R.id.price));
		assertEquals("所选城市内一年5次道路救援", text(card, R.id.desc));
		card.findViewById(R.id.buy).performClick();
		CardSubmitActivity form = next(card, CardSubmitActivity.class);
		assertEquals("同城救援卡", text(form, R.id.type));
		// This card needs a region, so the form shows the region row.
		assertEquals(View.VISIBLE, form.findViewById(R.id.rl_card_address).getVisibility());
	}

	@Test
	public void pullingTheCardListDownReloadsIt() {
		TestSupport.startServer();
		HelpCardActivity2 cards = Robolectric.buildActivity(HelpCardActivity2.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) cards.findViewById(R.id.plv_help_card);
		row(pull.getRefreshableView(), 0);
		ListAdapter loaded = TestSupport.items(pull.getRefreshableView());
		TestSupport.pull(pull, true);
		// A reload builds a new adapter; the header's indicator hides once it is done.
		TestSupport.waitFor(() -> TestSupport.items(pull.getRefreshableView()) != loaded
				&& pull.getChildAt(0).getVisibility() == View.GONE);
	}

	@Test
	public void theCardPageAfterTheLoginLapsedShowsTheRefreshBar() {
		TestSupport.startServer();
		HelpCardActivity card = Robolectric.buildActivity(HelpCardActivity.class).setup().get();
		TestSupport.waitFor(() -> card.findViewById(R.id.refresh).getVisibility() == View.VISIBLE);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyARegionalCardForMyCarReachingThePaymentPage() throws Exception {
		Map<String, Object> car = logInWithCar("13900000132");
		HelpCardDetailActivity card = openCard(1);
		card.findViewById(R.id.buy).performClick();
		CardSubmitActivity form = next(card, CardSubmitActivity.class);
		pickCar(form);
		assertEquals("沪C132", text(form, R.id.car_pai));
		form.findViewById(R.id.pay).performClick();
		// Car chosen but no region: pay is refused with a toast, so a regional card cannot be
		// submitted without a region.
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.rl_card_address).performClick();
		Intent where = shadowOf(form).getNextStartedActivity();
		CardProvinceActivity provinces = Robolectric.buildActivity(CardProvinceActivity.class, where).setup().get();
		ListView list = (ListView) provinces.findViewById(R.id.lv_address);
		assertEquals("广东省", text(row(list, 0), R.id.tv_address));
		// The province list reacts to an item click, not a row click, so the item is clicked
		// directly.
		list.performItemClick(null, 0, 0);
		Intent cityIntent = shadowOf(provinces).getNextStartedActivity();
		CardCityActivity cities = Robolectric.buildActivity(CardCityActivity.class, cityIntent).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.lv_address);
		assertEquals("深圳市", text(row(cityList, 1), R.id.tv_address));
		cityList.performItemClick(null, 1, 1);
		// The city's result goes to the province screen, which finishes and hands on its own
		// result; both steps are relayed with code 150.
		shadowOf(provinces).receiveResult(cityIntent, 150, shadowOf(cities).getResultIntent());
		assertTrue(provinces.isFinishing());
		shadowOf(form).receiveResult(where, 150, shadowOf(provinces).getResultIntent());
		assertEquals("广东省深圳市", text(form, R.id.tv_select_address));

		String url = submitAndPay(form);
		Map<String, Object> bought = Store.find("reliefcards", "car_id", car.get("auto_id"));
		assertTrue(url.contains("order_sn=" + bought.get("content_sn")));
		assertEquals("2", bought.get("card_id"));
		// The region is stored as the chosen city's code, which is the value asserted here.
		assertEquals("440300", bought.get("auto_code"));
		assertEquals("0", bought.get("paid"));
	}

	@Test
	public void buyFromMyCarsAndSeeItInTheHistoryOncePaid() throws Exception {
		Map<String, Object> car = logInWithCar("13900000133");
		MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class, new Intent().putExtra("type", "home")).setup().get();
		row(pullList(mine, R.id.search_result_list), 0).findViewById(R.id.buy).performClick();
		HelpCardActivity card = next(mine, HelpCardActivity.class);
		// Opened from My cars, the card page shows a fixed card at 198 rather than the list.
		TestSupport.waitFor(() -> text(card, R.id.price).equals("售价：￥198.00"));
		card.findViewById(R.id.buy).performClick();
		CardSubmitActivity form = next(card, CardSubmitActivity.class);
		pickCar(form);
		submitAndPay(form);
		Map<String, Object> bought = Store.find("reliefcards", "car_id", car.get("auto_id"));
		assertEquals("1", bought.get("card_id"));

		ListView history = pullList(Robolectric.buildActivity(HelpCardHistoryActivity.class).setup().get(), R.id.plv_help_card);
		TestSupport.waitFor(() -> history.getAdapter() != null);
		// An unpaid purchase does not appear, so the history starts empty.
		assertEquals(0, history.getAdapter().getCount());
		CardTasks.markPaid("" + bought.get("content_sn"));
		// A new history screen is built because the first one loaded its rows before the card was
		// paid.
		View row = row(pullList(Robolectric.buildActivity(HelpCardHistoryActivity.class).setup().get(), R.id.plv_help_card), 0);
		assertEquals("救援卡名称：全国道路救援卡", text(row, R.id.tv_card_name));
		assertEquals("绑定车辆：沪C133", text(row, R.id.tv_bind_car));
		assertEquals("剩余次 数：3", text(row, R.id.tv_surplus_time));
		mine = Robolectric.buildActivity(MyCarActivity.class, new Intent().putExtra("type", "home")).setup().get();
		// Once a paid card is bound to the car, the car row shows the bind marker.
		assertEquals(View.VISIBLE, row(pullList(mine, R.id.search_result_list), 0).findViewById(R.id.bind).getVisibility());
	}

	@Test
	public void submittingWithoutACarIsRefused() {
		Map<String, Object> me = TestSupport.logIn("13900000134", "123456", "无车");
		HelpCardDetailActivity card = openCard(0);
		card.findViewById(R.id.buy).performClick();
		CardSubmitActivity form = next(card, CardSubmitActivity.class);
		form.findViewById(R.id.pay).performClick();
		// The car check comes first, so no reliefcards row is written.
		assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
		assertTrue(Store.where("reliefcards", "member_id", me.get("auto_id")).isEmpty());
	}
}
