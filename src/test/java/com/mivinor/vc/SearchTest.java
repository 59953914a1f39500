package com.mivinor.vc;

import static com.mivinor.vc.TestSupport.items;
import static com.mivinor.vc.TestSupport.next;
import static com.mivinor.vc.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.melvalix.service.cart.CartHelper;
import com.melvalix.service.cart.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.Reply;
import stubs.server.Store;

/** Mall product search: suggestions, results with sort and filter, the product page and the shop. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void server() {
		TestSupport.startServer();
	}

	/**
	 * Inflates row i fresh from the unwrapped adapter, with no recycled view. The cast holds
	 * because every AdapterView passed here is a ListView, which is a ViewGroup.
	 */
	private static View row(AdapterView<?> list, int i) {
		return items(list).getView(i, null, (ViewGroup) list);
	}

	/**
	 * Reads the TextView with the given id from every data row, in adapter order. A row without
	 * that id makes the call throw instead of returning.
	 */
	private static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < items(list).getCount(); i++)
			out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		return out;
	}

	private static ListView results(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.search_result_list)).getRefreshableView();
	}

	/** The results for a keyword, as the search screen opens them, once they have loaded. */
	private static SearchResultMainActivity search(String keyword) {
		// The keyword goes in the "params" extra, which is where the result screen reads it.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchResultMainActivity.class);
		intent.putExtra("params", keyword);
		SearchResultMainActivity r = start(SearchResultMainActivity.class, intent);
		// Waits for either a row or the empty view, so a keyword with no match returns too instead
		// of timing out.
		TestSupport.waitFor(() -> items(results(r)).getCount() > 0
				|| r.findViewById(R.id.ll_order_list_nooder).getVisibility() == View.VISIBLE);
		return r;
	}

	/** Waits for the list to show exactly these product names. */
	private static void shows(SearchResultMainActivity r, String... names) {
		// List equality checks both the length and the order, so this also checks the current
		// sort.
		TestSupport.waitFor(() -> texts(results(r), R.id.commodity_item_title).equals(Arrays.asList(names)));
	}

	@Test
	public void typeOnTheHomePickASuggestionSeeItsProductsAndBuyOne() {
		NewMainActivity home = start(NewMainActivity.class, new Intent());
		// Tapping the home search field opens the search screen rather than typing in place.
		home.findViewById(R.id.search_edit).performClick();
		SearchMainActivity search = next(home, SearchMainActivity.class);
		((EditText) search.findViewById(R.id.search_edit)).setText("长城");
		ListView tips = (ListView) search.findViewById(R.id.search_text_change_list);
		// Typing asks the server for suggestions. This keyword matches exactly one product name.
		TestSupport.waitFor(() -> texts(tips, R.id.search_list_item_text).equals(Arrays.asList("长城干红 750ml")));
		row(tips, 0).findViewById(R.id.search_list_item_text).performClick();

		// The result screen started from the suggestion is read through home's shadow. Robolectric
		// records started activities in one shared queue, so the search screen's start is found
		// there.
		SearchResultMainActivity r = next(home, SearchResultMainActivity.class);
		shows(r, "长城干红 750ml");
		View product = row(results(r), 0);
		assertEquals("2", ((TextView) product.findViewById(R.id.commodity_item_desc)).getText().toString());
		ViewGroup shops = (ViewGroup) product.findViewById(R.id.product_item_shops);
		assertEquals("通州名酒行", ((TextView) shops.getChildAt(0).findViewById(R.id.shop_item_title)).getText().toString());
		// Each product row nests its shops in product_item_shops. Buying from the first shop's row
		// puts one item in the cart, and the header count shop_num shows 1.
		shops.getChildAt(0).findViewById(R.id.buy_but).performClick();
		assertEquals("1", ((TextView) r.findViewById(R.id.shop_num)).getText().toString());
	}

	@Test
	public void sortByPriceThenFilterByCategoryAndKeyword() {
		SearchResultMainActivity r = search("酒");
		shows(r, "燕京啤酒 330ml×24", "杏花村汾酒 42度 500ml", "西凤酒 45度 500ml"); // best-selling first
		ViewGroup tabs = (ViewGroup) r.findViewById(R.id.sort_line);
		// Child 1 of sort_line is the price tab.
		tabs.getChildAt(1).performClick();
		shows(r, "燕京啤酒 330ml×24", "西凤酒 45度 500ml", "杏花村汾酒 42度 500ml"); // cheapest first
		// A second click on the same tab reverses the price order.
		tabs.getChildAt(1).performClick();
		shows(r, "杏花村汾酒 42度 500ml", "西凤酒 45度 500ml", "燕京啤酒 330ml×24");

		// The header button starts the filter for a result. The intent is taken from the shadow
		// and FilterActivity is started by hand.
		r.findViewById(R.id.header_right_but).performClick();
		Intent toFilter = shadowOf(r).getNextStartedActivityForResult().intent;
		FilterActivity filter = start(FilterActivity.class, toFilter);
		ListView fields = (ListView) filter.findViewById(R.id.filter_list);
		// The filter has three fields: category, brand and price.
		TestSupport.waitFor(() -> texts(fields, R.id.text).equals(Arrays.asList("分类", "品牌", "价格")));
		row(fields, 0).findViewById(R.id.filter_item).performClick();
		// Tapping the category field starts the option list for a result, in the same way.
		Intent toList = shadowOf(filter).getNextStartedActivityForResult().intent;
		FilterListActivity list = start(FilterListActivity.class, toList);
		ListView options = (ListView) list.findViewById(R.id.filter_list);
		assertEquals(Arrays.asList("全部", "白酒", "红酒", "啤酒", "洋酒"), texts(options, R.id.text));
		// Row 0 is "all", so row 1 is the first real category. Clicking it sets the option list's
		// result, which receiveResult hands to the filter screen.
		row(options, 1).findViewById(R.id.filter_item).performClick();
		shadowOf(filter).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		// the brands follow the chosen category
		TestSupport.waitFor(() -> items(fields).getCount() == 3
				&& ((List<?>) ((Map<?, ?>) items(fields).getItem(1)).get("sub")).size() == 2);

		((EditText) filter.findViewById(R.id.search_edit)).setText("汾酒");
		// Confirming sets the filter's result with both the chosen category and the typed keyword.
		// Handing it to the result screen reloads the list, which leaves a single product.
		filter.findViewById(R.id.header_right_but).performClick();
		shadowOf(r).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		shows(r, "杏花村汾酒 42度 500ml");
	}

	@Test
	public void openAProductCollectItAndOpenItsShop() {
		// logIn creates or reuses the member and gives it a fresh token, so the collect request is
		// accepted. The returned record supplies the member id for the store check.
		Map<String, Object> member = TestSupport.logIn("13900001616", "secret16", "搜索用户");
		SearchResultMainActivity r = search("长城");
		// product_item_content, not the whole row, opens the product page.
		row(results(r), 0).findViewById(R.id.product_item_content).performClick();
		ProductFinalActivity product = next(r, ProductFinalActivity.class);
		ListView shops = (ListView) product.findViewById(R.id.shop_list);
		TestSupport.waitFor(() -> items(shops).getCount() == 2);
		assertTrue(((TextView) product.findViewById(R.id.detail_of_product)).getText().toString().contains("品牌:长城"));
		assertEquals(Arrays.asList("通州名酒行", "前门酒水超市"), texts(shops, R.id.shop_item_title));

		product.findViewById(R.id.collect).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Collecting must write exactly one collects row of type 1 for item 3 and this member. A
		// duplicate row would fail the size check.
		assertEquals(1, Store.filter("collects", c -> c.get("member_id").equals(member.get("auto_id"))
				&& c.get("type").equals("1") && c.get("item_id").equals("3")).size());

		row(shops, 0).performClick();
		// A shop row on the product page opens that shop's screen.
		ShopMainActivity shop = next(product, ShopMainActivity.class);
		ListView grid = (ListView) shop.findViewById(R.id.shop_product_list);
		// The shop list puts two products in each row, so its three products on sale make two
		// rows. text_0 shows the on-sale count.
		TestSupport.waitFor(() -> items(grid).getCount() == 2
				&& ((TextView) shop.findViewById(R.id.text_0)).getText().toString().equals("在售：3"));
		// Row 0 holds the first and second products in text_1 and text_2. Row 1 holds the third in
		// text_1.
		View first = row(grid, 0), second = row(grid, 1);
		assertEquals(Arrays.asList("杏花村汾酒 42度 500ml", "长城干红 750ml", "轩尼诗VSOP 700ml"),
				Arrays.asList(((TextView) first.findViewById(R.id.text_1)).getText().toString(),
						((TextView) first.findViewById(R.id.text_2)).getText().toString(),
						((TextView) second.findViewById(R.id.text_1)).getText().toString()));

		// Both products of the first row go into the cart under this shop.
		first.findViewById(R.id.shop_but_1).performClick();
		first.findViewById(R.id.shop_but_2).performClick();
		// The cart groups items by shop. Two buys in the same shop give one Shop entry that holds
		// both products in click order.
		List<Shop> cart = CartHelper.newInstance().getAllShop();
		assertEquals(1, cart.size());
		assertEquals("通州名酒行", cart.get(0).getShop_name());
		assertEquals(Arrays.asList("杏花村汾酒 42度 500ml", "长城干红 750ml"), Arrays.asList(
				cart.get(0).getProducts().get(0).getContent_name(), cart.get(0).getProducts().get(1).getContent_name()));
		// A row of the shop opens its product's page.
		second.findViewById(R.id.item1).performClick();
		// item1 of the second row opens the third product's page, which lists one shop.
		ProductFinalActivity hennessy = next(shop, ProductFinalActivity.class);
		TestSupport.waitFor(() -> texts((ListView) hennessy.findViewById(R.id.shop_list), R.id.shop_item_title)
				.equals(Arrays.asList("通州名酒行")));

		// but_1 collects the shop itself as a type 2 row for item 201. A second click gets the
		// already-collected toast.
		shop.findViewById(R.id.but_1).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())
				&& !Store.filter("collects", c -> c.get("type").equals("2") && c.get("item_id").equals("201")).isEmpty());
		shop.findViewById(R.id.but_1).performClick();
		TestSupport.waitFor(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aShopsProductsBySortAndKeyword() {
		// The shop's products are chosen by its member_id extra and filtered by the keyword. The
		// expected names come in the same best-selling order as the general search for this
		// keyword.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopProductsActivity.class);
		intent.putExtra("member_id", "202");
		intent.putExtra("keyword", "酒");
		ShopProductsActivity p = start(ShopProductsActivity.class, intent);
		TestSupport.waitFor(() -> texts(results(p), R.id.commodity_item_title).equals(
				Arrays.asList("燕京啤酒 330ml×24", "杏花村汾酒 42度 500ml", "西凤酒 45度 500ml")));
	}

	@Test
	public void aFailedPullDownEndsTheRefreshAndOffersARetry() {
		SearchResultMainActivity r = search("汾酒");
		shows(r, "杏花村汾酒 42度 500ml");
		PullToRefreshListView pull = (PullToRefreshListView) r.findViewById(R.id.search_result_list);
		View retry = ((ViewGroup) r.findViewById(R.id.loadingView)).getChildAt(1);
		// A row the server cannot sort makes its list answer fail until the row is gone.
		Map<String, Object> broken = Store.insert("mall_products", Reply.of("content_name", "汾酒礼盒", "content_sales", "-"));
		try {
			long t = SystemClock.uptimeMillis();
			// Down, a 400 px move and up, all with the same time stamp, make a pull-down on the
			// list. The header, child 0, shows at once while refreshing.
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 400, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 400, 0));
			assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
			// The retry control is the second child of loadingView. Once the failed reply arrives
			// it is shown and the header is hidden again, so the refresh has ended.
			TestSupport.waitFor(retry::isShown);
			assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
		} finally {
			// Deleting by identity removes only the inserted row. The finally keeps the store
			// clean even if a wait times out.
			Store.delete("mall_products", p -> p == broken);
		}
		// With the broken row gone, retry reloads the list back to its single product.
		retry.performClick();
		shows(r, "杏花村汾酒 42度 500ml");
	}

	@Test
	public void aSearchWithNoMatchShowsAnEmptyList() {
		// No product matches this keyword, so search returns as soon as the empty view shows.
		SearchResultMainActivity r = search("茅台");
		assertEquals(View.VISIBLE, r.findViewById(R.id.ll_order_list_nooder).getVisibility());
		assertEquals(0, items(results(r)).getCount());

		// Another keyword on the same screen brings the list back.
		r.findViewById(R.id.header_right_but).performClick();
		// The same filter round trip as the sort test is used, but with a keyword only.
		Intent toFilter = shadowOf(r).getNextStartedActivityForResult().intent;
		FilterActivity filter = start(FilterActivity.class, toFilter);
		// The filter's three fields load even though the first search found nothing.
		TestSupport.waitFor(() -> items((ListView) filter.findViewById(R.id.filter_list)).getCount() == 3);
		((EditText) filter.findViewById(R.id.search_edit)).setText("汾酒");
		filter.findViewById(R.id.header_right_but).performClick();
		shadowOf(r).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		shows(r, "杏花村汾酒 42度 500ml");
		// Both views are checked: the list is shown again and the empty view is hidden.
		assertEquals(View.VISIBLE, r.findViewById(R.id.search_result_list).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.ll_order_list_nooder).getVisibility());
	}
}
