/*
 * Builds the order confirmation screen. On start it posts the selected cart shops to the server,
 * turns the returned shop and product maps into Shop and Product objects for a ShopCartAdapter,
 * and shows the freight, the total and the delivery address. The address header and the payment
 * footer are held as CodeQuery fields. The fields payment, isZhi, shops and paramsHelper carry
 * state from the first response and from the user's choices through to submission. Submitting
 * encodes the cart as Base64 JSON into paramsHelper and posts the order, then either opens PayView
 * for online payment or removes the submitted products from the local cart.
 */
package com.mivinor.vc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.PostModel;
import com.elt.framwork.util.Base64Util;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.util.ResUtil;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.util.SubmitLineHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.PayView;
import com.mivinor.vc.view.ShopCartAdapter;
import com.mivinor.vc.view.ShopDataAdapter;
import com.mivinor.vc.vo.Address;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.app.BaseLoadingActivity;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.cart.CartHelper;
import com.melvalix.service.cart.Product;
import com.melvalix.service.cart.Shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderActivity extends BaseLoadingActivity {

	private CodeQuery receiving_infor_query;
	private ShopCartAdapter adapter;
	private CodeQuery cart_item_query;
	private List<Shop> shops;
	private Map<String, Object> map;
	/**
	 * Request code used when opening PaymentListActivity; onActivityResult handles only this code.
	 */
	private static final int PAYMENT_FLAY = 1;
	Address addr ;
	/**
	 * True only when the chosen payment value is "13", the online payment option; submit uses it
	 * to decide whether a successful order opens PayView.
	 */
	boolean isZhi= false;
	/**
	 * Starts as "3", the value paired with the cash on delivery option in getPaymentData, so an
	 * order can be submitted without visiting the payment list.
	 */
	private String payment = "3";
	/**
	 * Parameters for the order post, filled in two stages: setSubmitAppid adds appid from the
	 * confirm response, and action_submit adds ID, PWD and datum. Because this is a field, a
	 * second submit overwrites the same keys.
	 */
	private final HashMap<String, Object> paramsHelper = new HashMap<>();
	protected String content_sn;
	TextView carriageTextView;
	private String carriage = "";

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.confirm_order_home);
		initView();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PAYMENT_FLAY:
			// When the payment list returns without data, payment keeps its previous value, but
			// isZhi is still recomputed from it below.
			if (data != null) {
				payment = data.getExtras().getString("value");
				cart_item_query.id(R.id.payment).text(data.getExtras().getString("label"));
			}
			if(payment.equals("13")){
				isZhi =true;
			}else{
				isZhi=false;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rereads the address from the application object each time the screen becomes visible, so
		// an address added or chosen in the screens opened from the header shows on return. This
		// relies on initList having already created receiving_infor_query.
		refreshDataReceivingInfor();
	}

	private void initView() {
		// Order matters here: initList creates receiving_infor_query and carriageTextView, which
		// initData and the first response write to. The loading dialog cannot be cancelled and
		// stays up until the confirm request answers.
		initHeader();
		getLoadingDialog().setCancelable(false) ;
		getLoadingDialog().show() ;
		initList();
		initBottomLine();
		initData();
	}

	private void initData() {
		refreshDataReceivingInfor();
		initConfirmOrder();
	}

	private void initConfirmOrder() {
		// Reads the serialized shop selection stored under "will_submit_shops_str" by the opening
		// screen and sends it as datum, together with the member parameters.
		String will_submit_shops_str = (String) IntentBundle.get("will_submit_shops_str");
		HashMap<String, Object> params = new HashMap<>();
		MemberParamsUtil.paramsPostAppend(params, ConfirmOrderActivity.this);
		params.put("datum", will_submit_shops_str);
		System.out.println("======刷新订单=====http://www.shop-app.example/app/index.php?com=com_appService&method=save&app_com=com_shopcart&task=app_addCart"+params.toString());
		AsyncHttpClient.postAsync("http://www.shop-app.example/app/index.php?com=com_appService&method=save&app_com=com_shopcart&task=app_addCart",params, new IHandler<PostModel>(){
			@Override
			public void handler(PostModel result) {
				super.handler(result);
				// Only the first result map is read. A status of "-2" is passed to
				// MemberParamsUtil.goLogin, and the data check below still runs afterwards. A
				// missing or empty data map shows msg in a dialog whose OK button closes the
				// screen.
				map = result.getResult().get(0);
				
				if(CheckUtil.isNotNullMap(map) && map.containsKey("status") && map.get("status").toString().equals("-2")){
					MemberParamsUtil.goLogin(map, ConfirmOrderActivity.this, "http://www.shop-app.example/app/index.php?com=com_appService&method=save&app_com=com_shopcart&task=app_addCart") ;
				}
				if(CheckUtil.isNotNullMap((Map)map.get("data"))){
					refresh_confirm_order_list((Map) map.get("data"));
				}else{
					payDiag(map.get("msg") + "");
				}
				
			}

			@Override
			public void fail() {
				// A failed request closes the screen, since nothing can be confirmed without
				// server data.
				super.fail();
				getLoadingDialog().dismiss() ;
				ConfirmOrderActivity.this.finish() ;
			}

			@Override
			public void finish() {
				super.finish();
				getLoadingDialog().dismiss() ;
			}
		}) ;
	}

	/**
	 * Rebuilds shops from the response. Each entry of "shop" becomes a Shop, and each entry of its
	 * "product" list becomes a Product, with c_pid, c_img, c_pname, c_num and s_price mapped to
	 * id, image, name, quantity and price. Values are converted with + "", so an absent key
	 * becomes the text "null".
	 */
	protected void refresh_confirm_order_list(Map<String, Object> map) {
		setSubmitAppid(map) ;
		refresh_bottom(map) ;
		List<Map<String, Object>> shop_list = (List<Map<String, Object>>) map.get("shop");
		shops = new ArrayList<Shop>();
		for(Map<String, Object> one_shop :shop_list){
			Shop shop = new Shop();
			shop.setMember_id(one_shop.get("member_id") + "");
			shop.setShop_name(one_shop.get("content_name") + "");
			List<Map<String, Object>> product_list = (List<Map<String, Object>>) one_shop.get("product");
			for(Map<String, Object> one_product : product_list){
				Product product = new Product();
				product.setAuto_id(one_product.get("c_pid") + "");
				product.setContent_img(one_product.get("c_img") + "");
				product.setContent_name(one_product.get("c_pname") + "");
				product.setContent_num(one_product.get("c_num") + "");
				product.setContent_price(one_product.get("s_price") + "");
				// Each product copies its shop's member id and name, so ShopDataAdapter.objToList
				// and CartHelper.deleteProduct later receive them with the product.
				product.setMember_id(shop.getMember_id());
				product.setShop_name(shop.getShop_name());
				shop.addProduct(product);
			}
			shops.add(shop);
		}
		adapter.reloadData(shops);
		getLoadingDialog().dismiss() ;
	}

	private void setSubmitAppid(Map<String, Object> map) {
		// appid is kept for the order post. The carriage value is shown in orange HTML after the
		// freight label; for example, a carriage of 10 shows the rmb symbol followed by 10.
		paramsHelper.put("appid",map.get("appid") + "") ;
		
		carriage = map.get("carriage")+"";
		
		String html = getString(R.string.freight) + "<font color='" + "#ff7101" + "'>"
				+ (getString(R.string.rmb_symbol)+carriage) + "</font>";
		carriageTextView.setText(Html.fromHtml(html));
	}

	private void refresh_bottom(Map<String, Object> map) {
		// Replaces the "0" placeholder set in initBottomLine with the server's totalspay.
		SubmitLineHelper.with(ConfirmOrderActivity.this).set_price(map.get("totalspay") + "");
	}

	protected void refreshDataReceivingInfor() {
		ApplicationInfor app = (ApplicationInfor) getApplication();
		addr = app.getAddres() ;
		// trimNull keeps unset fields out of the labels; line3 joins the name and the phone with a
		// space.
		receiving_infor_query.id(R.id.line1).text(StringUtil.trimNull(addr.getCircleName())) ;
		receiving_infor_query.id(R.id.location).text(StringUtil.trimNull(addr.getDetailAddress()));
		receiving_infor_query.id(R.id.line3).text(StringUtil.trimNull(addr.getName()) + " " + StringUtil.trimNull(addr.getPhone()));
	}

	@SuppressWarnings("deprecation")
	private CodeQuery initCartItem() {

		// Builds the footer: line0 to line3 get list padding with a bottom of one wdp, icon0 to
		// icon2 become squares of three wdp, and title1 is kept as carriageTextView for
		// setSubmitAppid.
		CodeQuery shopping_cart_title = inflate(R.layout.shopping_cart_infro_item);
		for (int i = 0; i < 4; i++) {
			shopping_cart_title
					.id(ResUtil.getViewId("line" + i, 0))
					.padding(ConstantParams.list_padding,
							ConstantParams.list_padding,
							ConstantParams.list_padding,
							ScreenAdaptiveHelper.wdp);
		}
		for (int i = 0; i < 3; i++) {
			shopping_cart_title.id(ResUtil.getViewId("icon" + i, 0))
					.width(ScreenAdaptiveHelper.wdp * 3).height(ScreenAdaptiveHelper.wdp * 3) ;
		}
		carriageTextView = (TextView) shopping_cart_title.id(R.id.title1).getView();
		// The line2 row opens PaymentListActivity with the two options from getPaymentData passed
		// through IntentBundle; its result comes back under PAYMENT_FLAY.
		shopping_cart_title.id(R.id.line2).click(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Map<String, Object>> data = getPaymentData();
				IntentBundle.add("data", data) ;
				Intent intent = new Intent(getApplication(), PaymentListActivity.class);
				startActivityForResult(intent, PAYMENT_FLAY);
			}
		});
		return shopping_cart_title;
	}

	private CodeQuery initReceivingInfor() {
		CodeQuery result =inflate(R.layout.receiving_infor)
				.padding(ConstantParams.list_padding,
						ConstantParams.list_padding,
						ConstantParams.list_padding, 0);
		
		// With no saved address id the user is sent to add an address; otherwise to the address
		// list. The current address goes through IntentBundle, and its id goes as an extra.
		result.id(R.id.order_infor).click(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent ;
				if(StringUtil.isEmpty(addr.getAutoId())){
					intent = new Intent(ConfirmOrderActivity.this, ReceivingLocationAddActivity.class) ;
				}else {
					intent = new Intent(ConfirmOrderActivity.this, AddressListManagerActivity.class) ;
				}
				intent.putExtra("title", getString(R.string.address_receiving)) ;
				IntentBundle.add("addressInfo", addr) ;
				intent.putExtra("autoId", addr.getAutoId()) ;
				startActivity(intent);
			}
		});
		
		result.id(R.id.test).click(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast("sssssss");
			}
		});
		
		for(int i=0;i<4;i++){
			result.id(ResUtil.getViewId("line" + i, 0))
					.padding(ConstantParams.list_padding,0,
							ConstantParams.list_padding,
							ScreenAdaptiveHelper.wdp);
		}
		result.id(R.id.icon).width(ScreenAdaptiveHelper.wdp * 3).height(ScreenAdaptiveHelper.wdp * 3) ;
		return result;
	}

	protected void receiving_location_action() {
		ActionHelper.action_receiving_location(this) ;
	}

	private void initList() {
		receiving_infor_query = initReceivingInfor();
		cart_item_query = initCartItem();
		ListView confirm_order = (ListView) id(R.id.confirm_order).getView();
		confirm_order.setCacheColorHint(0) ;
		confirm_order.setDividerHeight(0) ;
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		confirm_order.addHeaderView(receiving_infor_query.getRoot());
		confirm_order.addFooterView(cart_item_query.getRoot());
		adapter = new ShopCartAdapter(this);
		confirm_order.setAdapter(adapter);
	}

	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish() ;
			}
		}).initTitleText(getString(R.string.submit_order), null).visitionRight(View.GONE);

	}

	private void initBottomLine() {
		SubmitLineHelper.with(ConfirmOrderActivity.this).set_price("0").submit_but_click(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				action_submit();
			}
		});
	}

	protected void action_submit() {
		// Totals the displayed products, so an empty order is refused before any request is built.
		if (sum() == 0) {
			toast(getString(R.string.no_shopping_cart));
			return;
		}

		if (payment == null) {
			toast(getString(R.string.sel_payment));
			return;
		}
		// The cart JSON holds paytype, the shop list converted by ShopDataAdapter.objToList,
		// express (also set to payment) and the address id. It is then Base64 encoded and sent as
		// datum, along with the user's name and MD5 password.
		HashMap<String, Object> cart = new HashMap<>();
		cart.put("paytype", payment);
		ArrayList<HashMap<String, Object>> will_submit_shops = ShopDataAdapter.objToList(shops);
		cart.put("cart", will_submit_shops);
		cart.put("express", payment);
		cart.put("address", StringUtil.trimNull(addr.getAutoId()));
		String cart_str = JSON.toJSONString(cart);
		cart_str = Base64Util.encode(cart_str.trim());
		paramsHelper.put("ID", getUser_2().getName()) ;
		paramsHelper.put("PWD", getUser_2().getMd5_pwd()) ;
		paramsHelper.put("datum", cart_str);

		submit();
	}

	

	/**
	 * Returns true, after showing a toast, when the location label or the name and phone label is
	 * empty; submit proceeds only on false.
	 */
	private boolean checkAddress() {
		String text2 = receiving_infor_query.id(R.id.location).getText();
		String text3 = receiving_infor_query.id(R.id.line3).getText();
		if (StringUtil.isEmpty(text2) || StringUtil.isEmpty(text3)) {
			toast(getString(R.string.input_address_receiving));
			return true;
		}
		return false;
	}

	/**
	 * Sums quantity times price over every product; for example, 2 at 10.5 and 1 at 3 give 24.0.
	 * Quantity and price are parsed from text, so a non-numeric value such as "null" throws
	 * NumberFormatException.
	 */
	private float sum() {
		float sum = 0.0f;
		for (Shop one_shop : shops) {
			List<Product> products = one_shop.getProducts();
			if (CheckUtil.isNotNullList(products)) {
				for (Product product : products) {
					int num = Integer.parseInt(product.getContent_num());
					float price = Float.parseFloat(product.getContent_price());
					sum += num * price;
				}
			}
		}
		return sum;
	}

	private void submit() {
		if(!checkAddress()){
			getLoadingDialog().setCancelable(false) ;
			getLoadingDialog().show() ;
			String url = "http://www.shop-app.example/app/index.php?com=com_appService&method=save&app_com=com_shoporder&task=app_addOrder" ;
			
			AsyncHttpClient.postAsync(url, paramsHelper, new IHandler<PostModel>() {
	
				@Override
				public void handler(PostModel result) {
					super.handler(result);
					getLoadingDialog().dismiss() ;
					Map<String, Object> res_map = result.getResult().get(0) ;
					Map<String,Object> object = (Map<String, Object>) res_map.get("data");
					// order_sn is read before branching so that PayView can receive it. Only an
					// online payment with status "1" goes to PayView, with type "0"; every other
					// reply goes to action_submit_result.
					content_sn = object == null ? null : (String)object.get("order_sn");
					if(!isZhi || !"1".equals(res_map.get("status") + "")){
						action_submit_result(result.getResult().get(0));
					}else{
						Intent intent = new Intent(ConfirmOrderActivity.this, PayView.class);
						Bundle bundle = new Bundle();
						bundle.putString("sn", content_sn);
						bundle.putString("type", "0");
						intent.putExtras(bundle);
						startActivity(intent);
						ConfirmOrderActivity.this.finish();
					}
					
				}
				@Override
				public void fail() {
					// On failure the user is sent to the order list rather than back to the cart,
					// and this screen closes.
					super.fail();
					toast("提交订单失败！");
					ActionHelper.action_orders_type(ConfirmOrderActivity.this, getString(R.string.all_orders));
					ConfirmOrderActivity.this.finish() ;
				}
			});
		}
	}

	/**
	 * The server message is always shown. On status "1", each submitted product is removed from
	 * the local cart through CartHelper, then the order list opens and this screen closes. Any
	 * other status leaves the user on this screen.
	 */
	protected void action_submit_result(Map<String, Object> res_map) {
		toast(res_map.get("msg") + "") ;
		if("1".equals(res_map.get("status") + "")){
			List<Product> products;
			for(Shop one_shop :shops){
				products = one_shop.getProducts() ;
				if(CheckUtil.isNotNullList(products)){
					for(Product one_product : products){
						if(one_product != null)
						CartHelper.newInstance().deleteProduct(one_product) ;
					}
				}
			}
			ActionHelper.action_orders_type(ConfirmOrderActivity.this, getString(R.string.all_orders));
			finish() ;
		}
	}

	/**
	 * Returns the two payment choices with the values that onActivityResult receives back: "13"
	 * for online payment, which sets isZhi, and "3" for cash on delivery.
	 */
	private List<Map<String, Object>> getPaymentData() {
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("label", "在线支付");
		hashMap.put("value", "13");
		dataList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("label", "货到付款");
		hashMap.put("value", "3");
		dataList.add(hashMap);
		return dataList;
	}

	/**
	 * Shows a server message whose OK button closes the screen; used when the confirm response
	 * carries no data.
	 */
	private void payDiag(String str) {
		new AlertDialog.Builder(this).setMessage(str)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
