/*
 * Drives the booking flow under Robolectric against the test server's Store: a service page, the
 * cart tab, the order form, and the payment page. The static helpers buy, submitForm and
 * photoNameAndPhone chain together, and other tests reuse them. buy must come before submitForm,
 * because the form is priced from the cart the buys filled. Cart contents live in CartHelper's
 * shared instance, and orders appear as rows in the Store, which the tests query and seed
 * directly. Some tests change the Store or the license photo file and put them back before they
 * finish.
 */
package com.mivinor.vc.ilp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.mivinor.vc.TestSupport;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilp.userhome.MyCarActivity;
import com.mivinor.vc.ilp.userhome.MyOrderActivity;
import com.melvalix.service.cart.CartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.OrderTasks;
import stubs.server.Reply;
import stubs.server.Store;

/** Service page, cart tab, submitting an order and the payment page. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Buys service id from its page; returns the cart tab that "Buy" opens. */
	public static MainFragment buy(String id) {
		// The title extra is only a placeholder; the page loads the service by id and fills its
		// name once the reply arrives.
		Service_Desc page = Robolectric.buildActivity(Service_Desc.class,
				new Intent().putExtra("id", id).putExtra("title", "店")).setup().get();
		TestSupport.waitFor(() -> !text(page, R.id.service_name).isEmpty());
		page.findViewById(R.id.buy).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		// The cart tab is the home screen started with type "13"; buy fails here if the page sends
		// the user anywhere else.
		assertEquals("13", next.getStringExtra("type"));
		MainFragment main = Robolectric.buildActivity(MainFragment.class, next).setup().get();
		// The cart list is part of the tab's content, which is inflated after setup, so it can
		// still be missing right after setup returns.
		TestSupport.waitFor(() -> main.findViewById(R.id.shopping_cart_list) != null);
		return main;
	}

	/** The order form the cart's submit opens, once the server has priced it. */
	public static ActivityController<OrderSubmitActivity> submitForm(MainFragment cart) {
		// Submitting needs a non-empty cart; callers must have called buy first.
		cart.findViewById(R.id.submit_order).performClick();
		ActivityController<OrderSubmitActivity> form = Robolectric.buildActivity(OrderSubmitActivity.class,
				shadowOf(cart).getNextStartedActivity()).setup();
		ListView items = (ListView) form.get().findViewById(R.id.list);
		// One line item means the server's pricing reply has been applied to the form.
		TestSupport.waitFor(() -> items.getAdapter().getCount() == 1);
		return form;
	}

	/** Takes the licence photo through the camera and crop screens, then fills name and phone. */
	public static void photoNameAndPhone(OrderSubmitActivity form) {
		form.findViewById(R.id.edit_img).performClick();
		// The photo choices sit in a popup window field of the form, not in its view tree.
		form.menuWindow.getContentView().findViewById(R.id.btn_take_photo).performClick();
		// The camera request is answered first with no data; the form then starts a crop request,
		// which gets the 8 by 8 bitmap under "data". Swapping these two answers would feed the
		// bitmap to the wrong request.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", photo));
		((TextView) form.findViewById(R.id.person)).setText("张三");
		((TextView) form.findViewById(R.id.phone)).setText("13912345678");
	}

	@Test
	public void buyFromTheServicePageAndSeeItInTheCartTabWithItsTotal() {
		TestSupport.logIn("13900000101", "123456", "买家");
		Service_Desc page = Robolectric.buildActivity(Service_Desc.class,
				new Intent().putExtra("id", "1").putExtra("title", "东单洗车行")).setup().get();
		TestSupport.waitFor(() -> text(page, R.id.service_name).equals("普通洗车"));
		assertEquals("30", text(page, R.id.price));
		ListView reviews = (ListView) page.findViewById(R.id.list);
		assertEquals("洗得很干净，速度也快", ((TextView) reviews.getAdapter().getView(0, null, reviews)
				.findViewById(R.id.content)).getText().toString());

		// Buying service 1 twice adds to its quantity, while service 4 sits under another shop, so
		// two shop rows are expected.
		buy("1");
		buy("4");
		MainFragment cart = buy("1");
		ListView list = (ListView) cart.findViewById(R.id.shopping_cart_list);
		assertEquals(2, list.getAdapter().getCount());
		TextView shop = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.commercial_tenant_name);
		assertEquals("东单洗车行", shop.getText().toString());
		// 2 x 30 + 50
		assertEquals("￥110", text(cart, R.id.price_sum));
		// The header button switches the cart into a mode where the quantity controls work; one
		// more unit at 30 moves the total from 110 to 140.
		cart.findViewById(R.id.header_right_but).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.add).performClick();
		assertEquals("￥140", text(cart, R.id.price_sum));
	}

	@Test
	public void storePageFavouritesTheStoreAndBuysItsService() {
		// The returned map is the member's Store row, whose auto_id keys the favourites rows.
		Map<String, Object> me = TestSupport.logIn("13900000105", "123456", "收藏");
		Store_Desc store = Robolectric.buildActivity(Store_Desc.class,
				new Intent().putExtra("id", "1").putExtra("com", "东单洗车行")).setup().get();
		android.widget.GridView grid = (android.widget.GridView) store.findViewById(R.id.gridview);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("010-65550101", text(store, R.id.tel));
		store.findViewById(R.id.header_right_but).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Store.where("favourites", "member_id", me.get("auto_id")).size());
		// A second tap on the same button removes the favourite, so the button toggles.
		store.findViewById(R.id.header_right_but).performClick();
		TestSupport.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Store.where("favourites", "member_id", me.get("auto_id")).isEmpty());

		// The grid's second item adds its service, 打蜡, straight to the shared cart and starts the
		// cart tab.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.buy).performClick();
		assertEquals("13", shadowOf(store).getNextStartedActivity().getStringExtra("type"));
		assertEquals("打蜡", CartHelper.newInstance().getAllShop().get(0).getProducts().get(0).getContent_name());
		store.findViewById(R.id.go).performClick();
		assertEquals("快速洗车，十分钟完工", shadowOf(store).getNextStartedActivity().getStringExtra("web"));
	}

	@Test
	public void submitAnOrderWithCarAndAddressThenSeeThePayDialogAndTheCartEmptied() {
		Map<String, Object> me = TestSupport.logIn("13900000102", "123456", "车主");
		// Seeds a car and a saved address before the form opens, so the car and address pickers
		// have one row each.
		Store.insert("member_cars", Reply.of("member_id", me.get("auto_id"), "car_module", "4", "content_carnum", "京A12345"));
		CartHelper.newInstance().addAdr(Reply.of("name", "东单北大街1号", "city", "北京",
				"location", Reply.of("lng", "116.41", "lat", "39.91")));
		ActivityController<OrderSubmitActivity> form = submitForm(buy("3"));
		assertEquals("350", text(form.get(), R.id.price));

		form.get().findViewById(R.id.car_info).performClick();
		MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class,
				shadowOf(form.get()).getNextStartedActivity()).setup().get();
		ListView carList = ((com.elt.framwork.view.pullrefresh.PullToRefreshListView) cars
				.findViewById(R.id.search_result_list)).getRefreshableView();
		TestSupport.waitFor(() -> carList.getAdapter() != null && carList.getAdapter().getCount() == 1);
		carList.getAdapter().getView(0, null, carList).performClick();
		// The chosen car comes back to the form as a new intent, not as an activity result.
		form.newIntent(shadowOf(cars).getNextStartedActivity());
		assertEquals("京A12345", text(form.get(), R.id.car_pai));
		form.get().findViewById(R.id.car_adr).performClick();
		AddressSetting where = Robolectric.buildActivity(AddressSetting.class,
				shadowOf(form.get()).getNextStartedActivity()).setup().get();
		ListView adrs = (ListView) where.findViewById(R.id.list);
		// The first address row is the one seeded through addAdr above, which the stored order's
		// content_addr confirms.
		adrs.getAdapter().getView(0, null, adrs).performClick();
		form.newIntent(shadowOf(where).getNextStartedActivity());
		photoNameAndPhone(form.get());

		form.get().findViewById(R.id.pay).performClick();
		// The dialog with ok1 is the one shown after the order is accepted; the dialog shown on
		// refusal lacks it.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ok1) != null);
		Dialog payDialog = ShadowDialog.getLatestDialog();
		assertTrue(payDialog.findViewById(R.id.ok).isShown());
		// The cart is emptied once the order is stored, before any payment.
		assertTrue(CartHelper.newInstance().getAllShop().isEmpty());
		Map<String, Object> order = Store.where("orders", "member_id", me.get("auto_id")).get(0);
		assertEquals("东单北大街1号", order.get("content_addr"));
		assertEquals("京A12345", order.get("content_carnum"));
		assertEquals("350", order.get("total_price"));
		assertEquals("小保养", ((List<Map<String, Object>>) order.get("items")).get(0).get("content_name"));
		// New orders are stored unpaid, as "0".
		assertEquals("0", order.get("paid"));
		payDialog.findViewById(R.id.ok).performClick();
		Intent pay = shadowOf(form.get()).getNextStartedActivity();
		assertEquals(CardPay.class.getName(), pay.getComponent().getClassName());
		// The payment page is keyed by the stored order's sn.
		assertEquals(order.get("content_sn"), pay.getStringExtra("sn"));
	}

	@Test
	public void thePayRowOpensThePayChoiceAndTheFormShowsPayAtTheShop() {
		// Makes starting an activity that the manifest does not declare throw, so the pay choice
		// screen must be declared.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		TestSupport.logIn("13900000107", "123456", "付法");
		ActivityController<OrderSubmitActivity> form = submitForm(buy("2"));
		form.get().findViewById(R.id.tab_pay).performClick();
		PayView choice = Robolectric.buildActivity(PayView.class,
				shadowOf(form.get()).getNextStartedActivity()).setup().get();
		choice.findViewById(R.id.type).performClick();
		form.newIntent(shadowOf(choice).getNextStartedActivity());
		assertEquals("到店支付", text(form.get(), R.id.paytype));
	}

	@Test
	public void submittingWithoutACarIsRefused() {
		Map<String, Object> me = TestSupport.logIn("13900000103", "123456", "无车");
		ActivityController<OrderSubmitActivity> form = submitForm(buy("2"));
		photoNameAndPhone(form.get());
		form.get().findViewById(R.id.pay).performClick();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name);
		assertEquals("请添加车辆信息", message.getText().toString());
		assertTrue(Store.where("orders", "member_id", me.get("auto_id")).isEmpty());
		assertFalse(CartHelper.newInstance().getAllShop().isEmpty());
		// The licence photo's copy goes when the form closes.
		assertTrue(form.get().sdcardTempFile.exists());
		form.destroy();
		assertFalse(form.get().sdcardTempFile.exists());
	}

	@Test
	public void aFormWhoseServiceCannotBePricedCloses() {
		TestSupport.logIn("13900000106", "123456", "车主");
		MainFragment cart = buy("2");
		// While the service has no price, the stand-in cannot price the form: its request fails.
		Map<String, Object> service = Store.find("services", "auto_id", "2");
		Object price = service.put("content_preprice", "面议");
		try {
			cart.findViewById(R.id.submit_order).performClick();
			OrderSubmitActivity form = Robolectric.buildActivity(OrderSubmitActivity.class,
					shadowOf(cart).getNextStartedActivity()).setup().get();
			// When pricing fails, the form closes itself rather than showing an empty order.
			TestSupport.waitFor(form::isFinishing);
		} finally {
			service.put("content_preprice", price);
		}
	}

	@Test
	public void aFormNotYetPricedRefusesToSubmitAndOffersTheUsersAlbum() {
		// Not logged in: the pricing reply brings no order.
		TestSupport.startServer();
		// With no login the pricing reply carries no order, so the form shows the expired-login
		// toast.
		OrderSubmitActivity form = Robolectric.buildActivity(OrderSubmitActivity.class, new Intent()).setup().get();
		TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		form.findViewById(R.id.pay).performClick();
		// With no priced order, pay is refused with the empty-cart message instead of a
		// submission.
		assertEquals(form.getString(R.string.no_shopping_cart), ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.edit_img).performClick();
		form.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		// The album choice asks for an image from the external media store.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
	}

	@Test
	public void thePaymentPageLeavesTheOrderUnpaidUntilATestPaysIt() throws Exception {
		Map<String, Object> me = TestSupport.logIn("13900000104", "123456", "付款");
		// Seeds an unpaid order directly, so the payment page can be tested without going through
		// the form.
		Store.insert("orders", Reply.of("content_sn", "T104", "member_id", me.get("auto_id"), "pay_total", "30", "paid", "0"));
		CardPay page = Robolectric.buildActivity(CardPay.class,
				new Intent().putExtra("order", "order").putExtra("sn", "T104")).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web);
		// fetch reads the same URL the WebView loaded, so the assertions see the page's HTML as
		// served.
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(fetch(url).contains("未支付"));
		assertEquals("0", Store.find("orders", "content_sn", "T104").get("paid"));
		// The page's script reaches the bridge on a device only through @JavascriptInterface.
		Object bridge = shadowOf(web).getJavascriptInterface("android_obj");
		// Robolectric calls the bridge without the annotation, so the annotation is checked
		// explicitly; a device exposes the method only with it.
		assertTrue(bridge.getClass().getMethod("pay_success").isAnnotationPresent(JavascriptInterface.class));
		assertFalse(fetch(url).contains("#pay_success"));

		// Once the order is marked paid, the page offers a link to take.
		OrderTasks.markPaid("T104");
		// The greedy leading match keeps the last href on the page, and the entity is unescaped so
		// the query string survives; it is then resolved against the page URL in case it is
		// relative.
		String done = fetch(url).replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
		// The WebViewClient intercepts the done link and opens My orders instead of loading it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URL(new URL(url), done).toString());
		assertEquals(MyOrderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** The page as the WebView would load it. */
	private static String fetch(String url) throws Exception {
		// Reads the whole body and decodes it as UTF-8; the try closes the stream even if reading
		// fails.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void buyingBeforeAServiceHasLoadedDoesNothing() {
		TestSupport.startServer();
		// Both page types handle an unknown id the same way; id 999 gives no service.
		for (Class<? extends Activity> c : Arrays.asList(Service_Desc.class, Shop_Service.class)) {
			Activity page = Robolectric.buildActivity(c, new Intent().putExtra("id", "999").putExtra("title", "店")).setup().get();
			// A visible image marks the end of loading, after which buy has nothing to add, so no
			// activity starts.
			TestSupport.waitFor(() -> page.findViewById(R.id.img).getVisibility() == View.VISIBLE);
			page.findViewById(R.id.buy).performClick();
			assertNull(shadowOf(page).getNextStartedActivity());
		}
	}
}
