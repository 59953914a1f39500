/*
 * Static helpers that start the app's screens, each building an Intent with the extras its target
 * reads. Member centre and cart go back to MainFragment with a "type" that selects the tab.
 * Registration depends on the caller. Product pages share productIntent, which puts auto_id both
 * as a plain extra and inside a params string.
 */
package com.mivinor.vc.util;

import android.app.Activity;
import android.content.Intent;

import com.mivinor.vc.CommercialCollectActivity;
import com.mivinor.vc.CommodityCollectActivity;
import com.mivinor.vc.CommonAddressActivity;
import com.mivinor.vc.LoginActivity;
import com.mivinor.vc.MoreActivity;
import com.mivinor.vc.OrdersActivity;
import com.mivinor.vc.ProductFinalActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ReceivingLocationActivity;
import com.mivinor.vc.ReceivingLocationAddActivity;
import com.mivinor.vc.RegisterActivity;
import com.mivinor.vc.SearchResultMainActivity;
import com.mivinor.vc.fragment.MainFragment;
import com.melvalix.framework.util.StringUtil;

import java.util.Map;

/**
 * 页面跳转
 * ClassName: ActionHelper 
 * 
 */
public class ActionHelper {

	/**
	 * 登录
	 */
	public static void action_go_login(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/**
	 * 免费注册
	 */
	public static void action_go_register(Activity activity) {
		// 车服务登录页：注册页（ilp）以 resultCode 12 交回帐号，登录页据此登录
		if (activity instanceof LoginActivity) {
			activity.startActivityForResult(new Intent(activity, com.mivinor.vc.ilp.RegisterActivity.class), 12);
			return;
		}
		// Any caller other than LoginActivity opens this RegisterActivity with no result expected.
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}

	/**
	 * 会员中心：主界面的会员中心标签（type "12"）
	 */
	public static void action_go_user_home(Activity activity) {
		// MainFragment maps "12" to its member tab. Without login, it opens the login page
		// instead.
		Intent intent = new Intent(activity, MainFragment.class);
		intent.putExtra("type", "12");
		activity.startActivity(intent);
	}

	/**
	 * 购物车：主界面的购物车标签（type "13"）
	 */
	public static void action_shop_cart(Activity activity) {
		// MainFragment treats "13" the same as "2", the cart tab.
		Intent intent = new Intent(activity, MainFragment.class);
		intent.putExtra("type", "13");
		activity.startActivity(intent);
	}

	/**
	 * 我的订单
	 */
	public static void action_orders(Activity activity, String title) {
		Intent intent = new Intent(activity, OrdersActivity.class);
		intent.putExtra("title", title);
		// The orders screen is told which list to load through the "url" extra.
		intent.putExtra("url", HttpUrlsHelper.USER_ORDERS_URL);
		activity.startActivity(intent);
	}

	/**
	 * 全部订单（提交订单之后）
	 */
	public static void action_orders_type(Activity activity, String title) {
		// Opens the same screen and list as action_orders.
		action_orders(activity, title);
	}

	/**
	 * 收藏的商品
	 */
	public static void action_commodity_collect(Activity activity, String title) {
		Intent intent = new Intent(activity, CommodityCollectActivity.class);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	/**
	 * 收藏的商家
	 */
	public static void action_commercial_collect(Activity activity, String title) {
		Intent intent = new Intent(activity, CommercialCollectActivity.class);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	/**
	 * 常用地址
	 */
	public static void action_go_common_address(Activity activity) {
		activity.startActivity(new Intent(activity, CommonAddressActivity.class));
	}

	/**
	 * 更多
	 */
	public static void action_go_more(Activity activity) {
		activity.startActivity(new Intent(activity, MoreActivity.class));
	}

	/**
	 * 收货地址列表
	 */
	public static void action_receiving_location(Activity activity) {
		Intent intent = new Intent(activity, ReceivingLocationActivity.class);
		// The title comes from string resources rather than the caller.
		intent.putExtra("title", activity.getString(R.string.address_receiving));
		activity.startActivity(intent);
	}

	/**
	 * 不登录直接购买：先填写收货地址
	 */
	public static void action_direct_purchase(Activity activity) {
		Intent intent = new Intent(activity, ReceivingLocationAddActivity.class);
		intent.putExtra("title", activity.getString(R.string.add_address_receiving));
		activity.startActivity(intent);
	}

	/**
	 * 搜索结果
	 */
	public static void action_search(Activity activity, String search_text) {
		Intent intent = new Intent(activity, SearchResultMainActivity.class);
		// The search text is both the query and the screen title.
		intent.putExtra("params", search_text);
		intent.putExtra("title", search_text);
		activity.startActivity(intent);
	}

	/**
	 * 商品详情
	 */
	public static void action_product(Activity activity, Map<String, Object> item) {
		activity.startActivity(productIntent(activity, item));
	}

	/**
	 * 店铺里的商品详情，下方列出本店商品
	 */
	public static void action_shop_product(Activity activity, Map<String, Object> item) {
		// Same product page as action_product, plus the "list_field" extra that lists this shop's
		// products below.
		Intent intent = productIntent(activity, item);
		intent.putExtra("list_field", activity.getString(R.string.this_shop));
		activity.startActivity(intent);
	}

	/**
	 * Concatenation turns a missing content_name or auto_id into the text "null". The title is
	 * shortened with StringUtil.stringEllipsis at 10.
	 */
	private static Intent productIntent(Activity activity, Map<String, Object> item) {
		Intent intent = new Intent(activity, ProductFinalActivity.class);
		intent.putExtra("title", StringUtil.stringEllipsis(item.get("content_name") + "", 10));
		intent.putExtra("auto_id", item.get("auto_id") + "");
		// auto_id is also packed into a HttpParamsHelper, passed as its toString() text under
		// "params".
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("auto_id", item.get("auto_id") + "");
		intent.putExtra("params", params.toString());
		return intent;
	}
}
