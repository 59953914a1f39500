package com.mivinor.vc;

import static com.mivinor.vc.TestSupport.items;
import static com.mivinor.vc.TestSupport.next;
import static com.mivinor.vc.TestSupport.nextIntent;
import static com.mivinor.vc.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.util.IntentBundle;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.service.cart.CartHelper;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.view.PayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.Store;

/** The mall: receiving address, confirming an order from the cart, the orders, the city and collections. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {

	@Before
	public void server() {
		TestSupport.startServer();
	}

	private static View row(AdapterView<?> list, int i) {
		return items(list).getView(i, null, (ViewGroup) list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<Map<String, Object>> mine(String table, Map<String, Object> member) {
		return Store.where(table, "member_id", member.get("auto_id"));
	}

	/** The product page of id, once its shops are listed. */
	private static ProductFinalActivity product(String id) {
		ProductFinalActivity p = start(ProductFinalActivity.class,
				new Intent().putExtra("auto_id", id).putExtra("params", "&auto_id=" + id).putExtra("title", "商品"));
		TestSupport.waitFor(() -> items((ListView) p.findViewById(R.id.shop_list)).getCount() > 0);
		return p;
	}

	/** Fills the new receiving address form and saves it. */
	private static ReceivingLocationAddActivity saveAddress(String addr, String name, String phone) {
		IntentBundle.add("addressInfo", null);
		ReceivingLocationAddActivity form = start(ReceivingLocationAddActivity.class, new Intent().putExtra("title", "添加收货地址"));
		((EditText) form.findViewById(R.id.edit0)).setText(addr);
		((EditText) form.findViewById(R.id.edit1)).setText(name);
		((EditText) form.findViewById(R.id.edit2)).setText(phone);
		form.findViewById(R.id.submit).performClick();
		return form;
	}

	@Test
	public void addressThenCashOnDeliveryOrderIsListed() {
		Map<String, Object> member = TestSupport.logIn("13900003201", "secret32", "商城买家");
		// 西凤酒 (99) from its page into the cart, and 长城干红 (79) from both shops that sell it
		ProductFinalActivity page = product("2");
		row((ListView) page.findViewById(R.id.shop_list), 0).findViewById(R.id.buy_but).performClick();
		ListView wineShops = (ListView) product("3").findViewById(R.id.shop_list);
		row(wineShops, 0).findViewById(R.id.buy_but).performClick();
		row(wineShops, 1).findViewById(R.id.buy_but).performClick();
		MainFragment cart = start(MainFragment.class, new Intent().putExtra("type", "13"));
		TestSupport.waitFor(() -> cart.findViewById(R.id.submit_order) != null);
		ListView lines = (ListView) cart.findViewById(R.id.shopping_cart_list);
		assertEquals(3, lines.getAdapter().getCount());
		// deleting it at 通州名酒行 leaves it at 前门酒水超市
		cart.findViewById(R.id.header_right_but).performClick();
		row(lines, 1).findViewById(R.id.delBtn).performClick();
		assertEquals(Arrays.asList("王府井烟酒店", "前门酒水超市"), Arrays.asList(text(row(lines, 0), R.id.commercial_tenant_name),
				text(row(lines, 1), R.id.commercial_tenant_name)));
		cart.findViewById(R.id.submit_order).performClick();
		nextIntent(cart, com.mivinor.vc.ilp.OrderSubmitActivity.class);

		ReceivingLocationAddActivity form = saveAddress("东城区王府井大街100号", "张三", "13900003201");
		TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals("张三", mine("addresses", member).get(0).get("content_name"));
		ConfirmOrderActivity confirm = next(form, ConfirmOrderActivity.class);
		ListView list = (ListView) confirm.findViewById(R.id.confirm_order);
		TestSupport.waitFor(() -> items(list).getCount() == 2);
		assertEquals("王府井烟酒店", text(row(list, 0), R.id.commercial_tenant_name));
		assertEquals("前门酒水超市", text(row(list, 1), R.id.commercial_tenant_name));
		assertEquals("张三 13900003201", text(confirm, R.id.line3));
		assertEquals("总金额：¥178", text(confirm, R.id.price_sum));

		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.findViewById(R.id.line2).performClick();
		Intent toPayment = nextIntent(confirm, PaymentListActivity.class);
		PaymentListActivity payment = start(PaymentListActivity.class, toPayment);
		row((ListView) payment.findViewById(R.id.filter_list), 1).findViewById(R.id.filter_item).performClick();
		shadowOf(confirm).receiveResult(toPayment, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		assertEquals("货到付款", text(footer, R.id.payment));

		confirm.findViewById(R.id.submit_but).performClick();
		TestSupport.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Map<String, Object> order = mine("mall_orders", member).get(0);
		assertEquals("3", order.get("paytype"));
		assertEquals("0", order.get("pay_total"));
		List<Map<String, Object>> ordered = (List<Map<String, Object>>) order.get("items");
		assertEquals(Arrays.asList("西凤酒 45度 500ml 王府井烟酒店", "长城干红 750ml 前门酒水超市"), Arrays.asList(
				ordered.get(0).get("content_name") + " " + ordered.get(0).get("corp_name"),
				ordered.get(1).get("content_name") + " " + ordered.get(1).get("corp_name")));
		assertTrue(CartHelper.newInstance().getAllShop().isEmpty());

		OrdersActivity orders = next(confirm, OrdersActivity.class);
		ListView orderList = (ListView) orders.findViewById(R.id.order_list);
		TestSupport.waitFor(() -> items(orderList).getCount() == 1);
		View first = row(orderList, 0);
		assertEquals("订单号：" + order.get("content_sn"), text(first, R.id.commercial_tenant_name));
		assertEquals("待发货", text(first, R.id.order_state));
		assertEquals(View.GONE, first.findViewById(R.id.order_item_topay).getVisibility());
		first.performClick();
		OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
		ListView parts = (ListView) detail.findViewById(R.id.detail_order);
		TestSupport.waitFor(() -> parts.getVisibility() == View.VISIBLE && items(parts).getCount() == 5);
		assertEquals("订单号：" + order.get("content_sn"), text(row(parts, 0), R.id.sn));
		ViewGroup bought = (ViewGroup) row(parts, 3).findViewById(R.id.content);
		assertEquals(Arrays.asList("西凤酒 45度 500ml", "长城干红 750ml"), Arrays.asList(
				text(bought.getChildAt(0), R.id.commercial_tenant_name), text(bought.getChildAt(1), R.id.commercial_tenant_name)));
		assertEquals("总金额：￥178", text(row(parts, 4), R.id.sum));
	}

	@Test
	public void thePaymentPagesSuccessCallOpensTheHome() throws Exception {
		TestSupport.logIn("13900003204", "secret32", "商城买家");
		PayView pay = start(PayView.class, new Intent().putExtra("sn", "SN3204").putExtra("type", "0"));
		// The page's script calls the bridge, which a device's WebView reaches only through @JavascriptInterface.
		Object bridge = shadowOf((WebView) pay.findViewById(R.id.web)).getJavascriptInterface("android_obj");
		Method paySuccess = bridge.getClass().getMethod("pay_success");
		assertTrue(paySuccess.isAnnotationPresent(JavascriptInterface.class));
		paySuccess.setAccessible(true);
		paySuccess.invoke(bridge);
		TestSupport.waitFor(pay::isFinishing);
		nextIntent(pay, NewMainActivity.class);
	}

	@Test
	public void anAddressWithoutAPhoneIsRefused() {
		Map<String, Object> member = TestSupport.logIn("13900003202", "secret32", "商城买家");
		ReceivingLocationAddActivity form = saveAddress("东城区前门大街8号", "李四", "");
		assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
		form = saveAddress("东城区前门大街8号", "李四", "12345");
		assertEquals(form.getString(R.string.correct_phone_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertTrue(mine("addresses", member).isEmpty());
	}

	@Test
	public void aCityNotServedForcesTheChange() {
		((ApplicationInfor) RuntimeEnvironment.getApplication()).getTrade().setCity("拉萨市");
		AddressChangeActivity change = start(AddressChangeActivity.class, new Intent());
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& text(change, R.id.phone_num).equals("400-800-6688"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(change).peekNextStartedActivityForResult() != null);
		Intent toCities = shadowOf(change).getNextStartedActivityForResult().intent;
		CityChangeActivity cities = start(CityChangeActivity.class, toCities);
		ListView list = (ListView) cities.findViewById(R.id.citylist);
		TestSupport.waitFor(() -> items(list).getCount() == 2);
		View shanghai = row(list, 1);
		assertEquals("上海", text(shanghai, R.id.city_item_cityname));
		shanghai.performClick();
		shadowOf(change).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("上海", text(change, R.id.addr_title));
	}

	@Test
	public void aCollectedProductIsListedOpenedAndDeleted() {
		Map<String, Object> member = TestSupport.logIn("13900003203", "secret32", "商城买家");
		product("2").findViewById(R.id.collect).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		CommodityCollectActivity collects = start(CommodityCollectActivity.class, new Intent().putExtra("title", "收藏的商品"));
		ListView list = (ListView) collects.findViewById(R.id.collect_list);
		TestSupport.waitFor(() -> items(list).getCount() == 1);
		assertEquals("西凤酒 45度 500ml", text(row(list, 0), R.id.title));
		row(list, 0).performClick();
		assertEquals("2", nextIntent(collects, ProductFinalActivity.class).getStringExtra("auto_id"));

		collects.findViewById(R.id.header_right_but).performClick();
		View delete = row(list, 0).findViewById(R.id.delImg);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		TestSupport.waitFor(() -> items(list).getCount() == 0);
		assertTrue(mine("collects", member).isEmpty());
	}
}
