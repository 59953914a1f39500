/*
 * Cart fragment that rereads the stored cart each time it resumes or is shown again, so changes
 * made in other screens appear. The static su recomputes the total and the empty-state views
 * through the static home reference. This lets code without the fragment instance trigger it. Only
 * products not marked pay "1" count toward the total and go to the order. Submitting also requires
 * a logged-in user.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.Base64Util;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.view.framgent.CodeFragment;
import com.mivinor.vc.ilp.OrderSubmitActivity;
import com.mivinor.vc.inter.ISearch;
import com.mivinor.vc.view.ShopCartAdapter;
import com.mivinor.vc.view.ShopDataAdapter;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.cart.CartHelper;
import com.melvalix.service.cart.Product;
import com.melvalix.service.cart.Shop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车：MainFragment 的购物车标签（type "2"、"13"）。列出 CartHelper 里的店铺和商品（ShopCartAdapter），
 * 可编辑数量、删除、选择要下单的商品；提交时把选中的商品（IntentBundle "will_submit_shops_str"，
 * Base64 的 {"cart":[{auto_id,num}]}）和合计（extra "sum"）交给 OrderSubmitActivity
 */
public class ShoppingCartHomeActivity extends CodeFragment {

	/**
	 * 订单备注，OrderSubmitActivity 读写
	 */
	public static String desc = "";
	/**
	 * Set in init and used by the static su. It stays null until the first instance runs init.
	 */
	private static ShoppingCartHomeActivity home;
	private ShopCartAdapter adapter;
	private ListView list;
	private TextView price_sum;
	private View nobuyImg;
	private Button edit;
	private BigDecimal sum = BigDecimal.ZERO;

	@Override
	public void init() {
		super.init();
		home = this;
		setContentView(R.layout.shopping_cart_home);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list = (ListView) view.findViewById(R.id.shopping_cart_list);
		price_sum = (TextView) view.findViewById(R.id.price_sum);
		nobuyImg = view.findViewById(R.id.nobuyImg);
		edit = (Button) view.findViewById(R.id.header_right_but);
		((TextView) view.findViewById(R.id.header_title)).setText("购物车");
		adapter = new ShopCartAdapter(this);
		adapter.showPay();
		// The search hook is not used for searching here. When search_action is called, it only
		// recomputes the total from the stored cart, and getUrl returns null.
		adapter.setSearch(new ISearch() {
			public String getUrl() {
				return null;
			}

			public void search_action(String search_text, CodeActivity activity) {
				su(CartHelper.newInstance().getAllShop());
			}
		});
		list.setAdapter(adapter);
		edit.setText("编辑");
		edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				adapter.setShowContent(!adapter.isShowContent());
				edit.setText(adapter.isShowContent() ? "完成" : "编辑");
			}
		});
		view.findViewById(R.id.submit_order).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Fragments switched with hide/show get no onResume, so the cart is reloaded when the
		// fragment becomes visible.
		if (!hidden) {
			refresh();
		}
	}

	private void refresh() {
		List<Shop> shops = CartHelper.newInstance().getAllShop();
		adapter.reloadData(shops);
		su(shops);
	}

	/**
	 * 刷新合计金额（只算选中的商品）和空购物车的提示
	 */
	public static void su(List<Shop> shops) {
		// Returns quietly if no instance exists yet or its views are not bound, as happens before
		// onViewCreated.
		if (home == null || home.price_sum == null) {
			return;
		}
		home.sum = BigDecimal.ZERO;
		for (Shop shop : chosen(shops)) {
			for (Product p : shop.getProducts()) {
				// Adds price times count for each product in BigDecimal: "12.50" × 2 adds 25.00,
				// shown as ￥25 after subZeroAndDot.
				home.sum = home.sum.add(new BigDecimal(p.getContent_price()).multiply(new BigDecimal(Integer.parseInt(p.getContent_num()))));
			}
		}
		home.price_sum.setText("￥" + StringUtil.subZeroAndDot(home.sum.toPlainString()));
		// Emptiness is judged on all shops, not the chosen ones. A cart whose items are all
		// unchosen still shows the list, with a total of ￥0.
		home.nobuyImg.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
		home.list.setVisibility(shops.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * 选中的商品（pay 不为 "1"），按店铺
	 */
	private static List<Shop> chosen(List<Shop> shops) {
		List<Shop> result = new ArrayList<Shop>();
		for (Shop shop : shops) {
			// Copies only the shop's id and name. The chosen Product objects are shared with the
			// input list, and shops with none chosen are left out.
			Shop one = new Shop();
			one.setMember_id(shop.getMember_id());
			one.setShop_name(shop.getShop_name());
			for (Product p : shop.getProducts()) {
				if (!"1".equals(p.getPay())) {
					one.addProduct(p);
				}
			}
			if (!one.getProducts().isEmpty()) {
				result.add(one);
			}
		}
		return result;
	}

	private void submit() {
		// 数量改动后合计未必刷新过，提交前重算
		su(CartHelper.newInstance().getAllShop());
		List<Shop> shops = chosen(CartHelper.newInstance().getAllShop());
		if (shops.isEmpty()) {
			Toast.makeText(getActivity(), getString(R.string.no_shopping_cart), Toast.LENGTH_SHORT).show();
			return;
		}
		// Login is checked after the empty-cart check. A guest is sent to LoginActivity with the
		// extra submit set, and nothing is stored for the order.
		if (!((ApplicationInfor) getActivity().getApplication()).getUser_2().isLogin()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("submit", "submit");
			startActivity(intent);
			return;
		}
		HashMap<String, Object> cart = new HashMap<String, Object>();
		cart.put("cart", ShopDataAdapter.objToList(shops));
		// The chosen cart goes through a static IntentBundle entry as Base64 JSON, not as an
		// intent extra; only the total travels in the intent.
		IntentBundle.add("will_submit_shops_str", Base64Util.encode(JSON.toJSONString(cart)));
		Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
		intent.putExtra("sum", sum.toPlainString());
		startActivity(intent);
	}
}
