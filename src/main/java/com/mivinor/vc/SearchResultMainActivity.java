/*
 * Supplies the product-list address and the row actions for the shared search-result screen in
 * BaseSearchMainActivity. Extras from the launching intent become query parameters. The adapter
 * routes shop taps, buy taps and product taps to separate actions.
 */
package com.mivinor.vc;

import android.content.Intent;

import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.util.ShoppingCartHelper;
import com.mivinor.vc.view.BaseSearchMainActivity;
import com.mivinor.vc.view.PruductAdapter;
import com.melvalix.service.cart.CartHelper;

import java.util.Map;

public class SearchResultMainActivity extends BaseSearchMainActivity {

	@Override
	protected String get_list_view_url(HttpParamsHelper params) {
		// Each filter is added only when its extra is present; the "params" extra is sent under
		// the key "keyword".
		if (getIntent().hasExtra("auto_code")) {
			params.put("auto_code", getIntent().getStringExtra("auto_code"));
		}
		if (getIntent().hasExtra("brand")) {
			params.put("brand", getIntent().getStringExtra("brand"));
		}
		if (getIntent().hasExtra("params")) {
			params.put("keyword", getIntent().getStringExtra("params"));
		}
		if (getIntent().hasExtra("title")) {
			// Sets the inherited title as a side effect of building the URL.
			title = getIntent().getStringExtra("title");
		}

		return HttpUrlsHelper.gpsIsOK("http://www.market.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=prolists&row=10");
	}

	@Override
	protected PruductAdapter getAdapter() {
		PruductAdapter adapter = new PruductAdapter(this) {

			@Override
			protected void shop_item_click(Map<String, Object> item) {
				Intent intent = new Intent(getApplication(),
						ShopMainActivity.class);
				intent.putExtra("title", "" + item.get("corp_name"));
				intent.putExtra("auto_id", "" + item.get("auto_id"));
				intent.putExtra("member_id", "" + item.get("member_id"));
				startActivity(intent);

			}

			@Override
			protected void shop_buy(Map<String, Object> item) {
				// The item is added to the cart under its corp_name, then ShoppingCartHelper is
				// initialised again for this screen before the toast.
				CartHelper.newInstance().add(item, "" + item.get("corp_name"));
				ShoppingCartHelper.with(SearchResultMainActivity.this).init();
				toast(getString(R.string.add_succ_cart));
			}

			@Override
			protected void product_item(Map<String, Object> item) {
				ActionHelper.action_product(SearchResultMainActivity.this, item);
			}
		};

		return adapter;
	}

}
