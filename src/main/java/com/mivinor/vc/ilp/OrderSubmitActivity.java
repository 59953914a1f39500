/*
 * Runs the order confirmation screen. On create it shows the total and address, then posts the
 * pending shop data (read from IntentBundle under "will_submit_shops_str") to the confirm
 * endpoint. The response fills the car panel, the help-card list, the price, appid and the shops
 * list; choosing a card calls doFresh, which posts again with card_id. Car, address and pay type
 * chosen in other screens come back through onNewIntent, and the licence photo goes into
 * sdcardTempFile. submit checks the fields, posts the Base64 JSON cart together with that file,
 * removes the ordered products from the local cart and opens the payment dialog.
 */
package com.mivinor.vc.ilp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.http.model.PostModel;
import com.elt.framwork.http.net.TANetWorkUtil;
import com.elt.framwork.util.Base64Util;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.IntentBundle;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.LoginActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ShoppingCartHomeActivity;
import com.mivinor.vc.adapter.HelpCardSelectAdapter;
import com.mivinor.vc.adapter.ShopOrderAdapter;
import com.mivinor.vc.ilp.userhome.MyCarActivity;
import com.mivinor.vc.ilp.userhome.MyOrderActivity;
import com.mivinor.vc.ilpUrl.Msg;
import com.mivinor.vc.ilpUrl.SelectPicPopupWindow;
import com.mivinor.vc.ilpUrl.SubmitService;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.ListViewEx;
import com.mivinor.vc.view.NoSlipListView;
import com.mivinor.vc.view.ShopDataAdapter;
import com.mivinor.vc.vo.HelpCardItemBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.cart.CartHelper;
import com.melvalix.service.cart.Product;
import com.melvalix.service.cart.Shop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitActivity extends BeanActivity implements HelpCardSelectAdapter.RefreshDataListener{
	
	/**
	 * Intent extra key that getmr_car reads and sends as the "datum" parameter.
	 */
	public static final String SHOP_CAR_CONTENT = "shop_car_content";
	// 首行汽车地址
	RelativeLayout car_adr;
	// 有汽车显示,无汽车隐藏
	LinearLayout car_info;
	// "添加按钮"
	RelativeLayout top;
	/**
	 * Renders the raw "shop" maps from the confirm response, not the Shop objects built beside
	 * them.
	 */
	ShopOrderAdapter adapter;
	//车辆信息
	TextView car_name, car_type, car_year, car_pai;
	//汽车ID
	String car_id = "";
	//余额卡
	Button card;
	// 价格
	TextView price;
	//支付方式action
	TextView paytype;
	// 商品列表
	NoSlipListView list;
	//支付菜单
	TableRow tab_pay;
	// 提交按钮
	Button pay;
	/**
	 * Remark field. Each change is mirrored into the static ShoppingCartHomeActivity.desc, onStart
	 * writes that value back into the field, and submit sends it as "desc".
	 */
	EditText bad;
	//GPS坐标
    String content_x,content_y;
    String sum_price;
    //清空姓名和手机号
 	ImageButton per_del, call_del;
 	//姓名和手机号
 	EditText person, phone;
	// 地址
	TextView adr;
	//驾照或身份证照片
	ImageView img;
	//编辑图片
	Button edit_img;
	//图片上传
	upTask task;
	/**
	 * Created again on every edit_img click; itemsOnClick dismisses it, so it must exist before a
	 * popup item is tapped.
	 */
	SelectPicPopupWindow menuWindow;
	/**
	 * is_card of the current car kept as a string; "0" until a car map arrives.
	 */
	String bd_card = "0";
	/**
	 * Pay type sent as "paytype" inside the cart JSON; onNewIntent replaces it from the "type"
	 * extra, and "2" is shown as online payment.
	 */
	String payment = "2";
	// 用于封装http 参数
	Map<String, Object> paramsHelper = new HashMap<String, Object>();
	/**
	 * Selected help card. Each confirm response resets it to "" and then sets it from the card
	 * flagged isCheck "1"; submit leaves out card_id when it is "" or "no".
	 */
	private String cardId = "";
	/**
	 * Set to true once a car has been chosen through onNewIntent.
	 */
	private boolean isFromCheck = false;
	/**
	 * Rebuilt on every confirm response and read by sum(), by submit, and by the cart cleanup
	 * after a successful order.
	 */
	private List<Shop> shops = new ArrayList<Shop>();
	private ListViewEx list_auto_height;
	/**
	 * Taken from the confirm response and sent back as "appid" on submit.
	 */
	String appid;

	// 拍照或从相册选图
	View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes the popup before either intent starts, so it does not stay on screen behind
			// the camera or the gallery.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// The camera writes the full-size image to sdcardTempFile; request 101 comes back
				// with null data in that case and is then handed to startImg for cropping.
				Intent takeIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				takeIntent.putExtra("output", Uri.fromFile(sdcardTempFile));
				startActivityForResult(takeIntent, 101);
				break;
			case R.id.btn_pick_photo:
				// Gallery pick with crop, asking for a 200x200 result written to the temp file;
				// request 100 then decodes that file.
				Intent pickIntent = new Intent("android.intent.action.PICK");
				pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				pickIntent.putExtra("output", Uri.fromFile(sdcardTempFile));
				pickIntent.putExtra("crop", "true");
				pickIntent.putExtra("aspectX", 1);
				pickIntent.putExtra("outputX", 200);
				pickIntent.putExtra("outputY", 200);
				startActivityForResult(pickIntent, 100);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// initView must run before initListener and before list.setAdapter, because both use the
		// view fields it assigns.
		initView();
		// 绑定监听事件
		initListener();
		// 初始化数据
		adapter = new ShopOrderAdapter(this,"shop");
		list.setAdapter(adapter);
		// The "add car" row is shown and the car panel hidden until mr_car receives a car map.
		car_info.setVisibility(View.GONE);
		top.setVisibility(View.VISIBLE);
		sum_price = getIntent().getStringExtra("sum");
		price.setText(StringUtil.subZeroAndDot(getIntent().getStringExtra("sum"))+"");
		adr.setText(getTrade().getAddress());
		// The starting coordinates come from the trade point; an address chosen later through
		// onNewIntent replaces them.
		content_x = getTrade().getPoint().getX()+"";
		content_y = getTrade().getPoint().getY()+"";
		// First load, so no card_id is sent; car_id is still "" here and the server's car_info
		// decides which car is shown.
		initConfirmOrder(true);
		if (!StringUtil.isEmpty(getUser_2().getUsername())) {
			person.setText(getUser_2().getUsername());
		}
		if (!StringUtil.isEmpty(getUser_2().getPhone())) {
			phone.setText(getUser_2().getPhone());
		}
		person.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// beforeTextChanged receives the text as it was before the edit; submit writes the
				// final field values to the user object anyway.
				getUser_2().setUsername(s+"");
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				getUser_2().setPhone(s+"");
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		bad.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// onTextChanged receives the new text, so the static remark always holds the
				// current value.
				ShoppingCartHomeActivity.desc = s+"";
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initListener() {
		// Every view routes to this activity's onClick, which switches on the view id; bad has no
		// case there and falls through to default.
		per_del.setOnClickListener(this);
		call_del.setOnClickListener(this);
		tab_pay.setOnClickListener(this);
		edit_img.setOnClickListener(this);
		bad.setOnClickListener(this);
		car_info.setOnClickListener(this);
		pay.setOnClickListener(this);
        car_adr.setOnClickListener(this);
        top.setOnClickListener(this);
        adr.setOnClickListener(this);
	}

	private void initView() {
		// All ids belong to the order_submit layout returned by contentViewId; each lookup returns
		// null unless that layout is already the content view.
		car_info = (LinearLayout) findViewById(R.id.car_info);
		car_adr = (RelativeLayout) findViewById(R.id.car_adr);
		top = (RelativeLayout) findViewById(R.id.top);
		tab_pay = (TableRow) findViewById(R.id.tab_pay);
		card = (Button) findViewById(R.id.is_card);
		price = (TextView) findViewById(R.id.price);
		list = (NoSlipListView) findViewById(R.id.list);
		paytype = (TextView) findViewById(R.id.paytype);
		pay = (Button) findViewById(R.id.pay);
		img = (ImageView) findViewById(R.id.img);
		edit_img = (Button) findViewById(R.id.edit_img);
		car_name = (TextView) findViewById(R.id.car_name);
		car_type = (TextView) findViewById(R.id.car_type);
		car_year = (TextView) findViewById(R.id.car_year);
		car_pai = (TextView) findViewById(R.id.car_pai);
		adr = (TextView) findViewById(R.id.adr);
		per_del = (ImageButton) findViewById(R.id.per_del);
		call_del = (ImageButton) findViewById(R.id.call_del);
		person = (EditText) findViewById(R.id.person);
		phone = (EditText) findViewById(R.id.phone);
		bad = (EditText) findViewById(R.id.bad);
		list_auto_height=(ListViewEx) findViewById(R.id.list_auto_height);
	}
	
	
	/**
	 * 默认车
	 */
	private void getmr_car() {
    	// Builds a GET query of gps, the SHOP_CAR_CONTENT datum and the member parameters, then
    	// appends params.toString() to the mr_car base URL.
    	HttpParamsHelper params = new HttpParamsHelper();
    	ApplicationInfor app = ApplicationInfor.getApplicationInfor();
    	String gps = app.getTrade().getPoint().getX()+","+app.getTrade().getPoint().getY();
    	params.put("gps", gps);
    	params.put("datum", getIntent().getStringExtra(SHOP_CAR_CONTENT));
    	MemberParamsUtil.paramsAppend(params, this);
		final String url = ilpurl.mr_car + params.toString();
		AsyncHttpClient.getAsyncNoCache(url,new IHandler<GetModel>() {
			 
            @Override
            public void finish() {
            	super.finish();
            }
 
            @Override
            public void handler(GetModel result) {
				super.handler(result);
				// Only the first result map is read.
				Map<String,Object> map = result.getResult().get(0);
				if(CheckUtil.isNotNullMap(map)){
					if (map.containsKey("status") && map.get("status").toString().equals("-2")){
                        // A status of "-2" hands off to the login flow, yet mr_car below still
                        // runs with the same map.
                        MemberParamsUtil.goLogin(map,OrderSubmitActivity.this, url);
					}
				}
				mr_car(map);
            }
        });
	}
	/**
	 * 车
	 */
	private void mr_car(Map<String,Object> data) {
		// Swaps the "add car" row for the car panel and copies name, plate, auto_id and is_card as
		// strings; a missing key is written as the text "null" through string concatenation.
		top.setVisibility(View.GONE);
		car_info.setVisibility(View.VISIBLE);
		bd_card = data.get("is_card")+"";
		car_year.setText(""+data.get("content_name"));
		car_pai.setText(""+data.get("content_carnum"));
		car_id = ""+data.get("auto_id");
	}
	/**
     * 初始化订单显示信息
     */
	private void initConfirmOrder(boolean isFirst){
		
		// The shop data comes from the process-wide IntentBundle store rather than from this
		// activity's intent.
		String will_submit_shops_str = (String) IntentBundle.get("will_submit_shops_str");
		HashMap<String, Object> params = new HashMap<String, Object>();
		MemberParamsUtil.paramsPostAppend(params, this);
		params.put("datum", will_submit_shops_str);
		params.put("car_id", car_id);
		params.put("gps", content_x+","+content_y);
		// isFirst is false only when called from doFresh, so only a card choice adds card_id and
		// lets the server recalculate with that card.
		if (!isFirst) {
			params.put("card_id", cardId);
		}
		final String url = ilpurl.shopSubmit;
		ilpurl.getLogurl(url, params);
		AsyncHttpClient.postAsync(url, params, new IHandler<PostModel>() {
			@Override
			public void finish() {
				super.finish();
				// The loading dialog is dismissed on both finish and fail.
				getLoadingDialog().dismiss();
			}

			@Override
			public void fail() {
				super.fail();
				getLoadingDialog().dismiss();
				// Without confirm data there is nothing to show or submit, so a failed request
				// closes the screen.
				OrderSubmitActivity.this.finish();
			}

			@Override
			public void handler(PostModel result) {
				super.handler(result);
				Map<String,Object> map = result.getResult().get(0);
				if(CheckUtil.isNotNullMap(map)){
					if (map.containsKey("status") && map.get("status").toString().equals("-2")){
                        MemberParamsUtil.goLogin(map,OrderSubmitActivity.this, url);
					}
				}
				// "data" carries car_info, cardList, useCard, totalspay, appid and shop, all of
				// which refresh_confirm_order_list reads.
				Map<String, Object> map2=(Map<String, Object>) map.get("data");
				if (CheckUtil.isNotNullMap(map2)) {
					refresh_confirm_order_list(map2);
				}
			}
        });
	}

	protected void refresh_confirm_order_list(Map<String, Object> map) {
		if (CheckUtil.isNotNullMap(map)) {
			// The server's car_info always goes through mr_car, which switches the panels and
			// replaces car_id.
			Map<String, Object> moCar = (Map<String, Object>) map.get("car_info");
			mr_car(moCar);
			final List<Map<String,Object>> helpCardListData = (List<Map<String, Object>>) map.get("cardList");
			ArrayList<HelpCardItemBean> itemBeans=null;
			if (helpCardListData!=null) {
				car_info.setVisibility(View.VISIBLE);
				 itemBeans = new ArrayList<HelpCardItemBean>();
				 // cardId ends up as the last card flagged isCheck "1". For example, with cards
				 // A(0), B(1) and C(1), it is set to B and then to C.
				 cardId = "";
				 for (int i = 0; i < helpCardListData.size(); i++) {
                     HelpCardItemBean bean = new HelpCardItemBean(helpCardListData.get(i));
                     String focus = bean.getIsCheck()+"";
                     if (focus.equals("1")) {
                         cardId = bean.getCardId();
                     }
					itemBeans.add(bean);
				}
			}else {
				// With no cardList, the selection is cleared and a null list goes to the adapter.
				cardId="";
			}
			// A new adapter is built on each refresh with this activity as its listener, so
			// tapping a card leads back to doFresh.
			HelpCardSelectAdapter helpcarAdapter=new HelpCardSelectAdapter(getApplicationContext(),this);
			helpcarAdapter.initData(itemBeans, true);
			list_auto_height.setAdapter(helpcarAdapter);

			//优惠卡的抵扣规则

	        String useCard = map.get("useCard").toString();
            String totalspay = map.get("totalspay").toString();
            // useCard "1" shows 0 as the price and reveals the card button; any other value hides
            // the button and shows totalspay.
            if (useCard.equals("1")){
                price.setText("0" );
                card.setVisibility(View.VISIBLE);
            }else {
                card.setVisibility(View.GONE);
                price.setText(totalspay);
            }
			// appid is kept both in paramsHelper and in the field that submit sends.
			paramsHelper.put("appid", ""+map.get("appid"));
			appid = map.get("appid")+"";
			List<Map<String, Object>> ll = (List<Map<String, Object>>) map
					.get("shop");
			// Each raw shop becomes a Shop whose products copy c_pid, c_img, c_pname, c_num and
			// s_price, plus the shop's member_id and name; these are the objects later removed
			// from CartHelper.
			shops = new ArrayList<Shop>();
			for (Map<String, Object> item : ll) {
				Shop shop = new Shop();
				shop.setMember_id(item.get("member_id") + "");
				shop.setShop_name(item.get("content_name") + "");
				List<Map<String, Object>> list = (List<Map<String, Object>>) item
						.get("product");
				for (Map<String, Object> ob : list) {
					Product p = new Product();
					p.setAuto_id(ob.get("c_pid") + "");
					p.setContent_img(ob.get("c_img") + "");
					p.setContent_name(ob.get("c_pname") + "");
					p.setContent_num(ob.get("c_num") + "");
					p.setContent_price(ob.get("s_price") + "");
					p.setMember_id(shop.getMember_id());
					p.setShop_name(shop.getShop_name());
					shop.addProduct(p);
				}
				shops.add(shop);
			}
			// The list adapter receives the raw maps, so what is shown and what sum() reads are
			// built separately from the same response.
			adapter.initData(ll);
			getLoadingDialog().dismiss();
		}
		
	}

	private void submit() {
		// Checks run in order and only the first failure is shown: empty total, no photo, name,
		// phone, phone format, car name, address.
		if (sum() == 0) {
			toast(getString(R.string.no_shopping_cart));
		} else if (addImg == null) {
			dialog("请添加驾照或身份证照片");
		}else if (StringUtil.isEmpty(person.getText() + "")) {
			dialog("请填写姓名");
		} else if (StringUtil.isEmpty(phone.getText() + "")) {
			dialog("请填写手机号");
		} else if (!StringUtil.isMobileNumber(phone.getText() + "")) {
			dialog("请填写正确手机号");
		} else if (StringUtil.isEmpty(car_year.getText()+"")){
			dialog("请添加车辆信息");
		}else if (StringUtil.isEmpty(adr.getText()+"")){
			dialog("请选择地址");
		} else {
			// Stores the final field values, so the user profile matches what is sent.
			getUser_2().setUsername(person.getText() + "");
			getUser_2().setPhone(phone.getText() + "");
			// 封装提交数据
			HashMap<String, Object> cart = new HashMap<String, Object>();
			// The shops become a list of maps inside {"cart": ..., "paytype": payment}; that JSON
			// is trimmed and Base64-encoded into "datum".
			ArrayList<HashMap<String,Object>> will_submit_shops = ShopDataAdapter.objToList(shops);
			cart.put("cart", will_submit_shops);
			cart.put("paytype", payment);

            String cart_str = JSON.toJSONString(cart);
			cart_str = Base64Util.encode(cart_str.trim());
			getLoadingDialog().setCancelable(true);
			getLoadingDialog().show();
			RequestParams params = new RequestParams();
			params.put("gps", content_x+","+content_y);
			params.put("appid",appid);
			MemberParamsUtil.paramsPostAppend(params, this);
			params.put("datum",cart_str);
			params.put("content_addr",adr.getText()+"");
			params.put("mobile",phone.getText()+"");
			params.put("name",person.getText()+"");
			params.put("carId",car_id);
			// An empty cardId or "no" means no card was chosen, so card_id is left out.
			if (TextUtils.isEmpty(cardId) || cardId.equals("no")) {
				
			}else {
				params.put("card_id", cardId);
			}
			try {
				// The temp photo is sent as the content_license file part; if the file is missing
				// the exception is only logged and the request still goes out without it.
				params.put("content_license", sdcardTempFile,
						"application/octet-stream");
				Log.i("img", ">>>>>>>>>temp = " + sdcardTempFile.toString());
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			params.put("desc", ShoppingCartHomeActivity.desc);
			// A plain loopj client is used here because the request needs a multipart body with a
			// File part.
			final com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
			client.post(ilpurl.orderSubmit, params,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					String json = content;
					JSONObject dataJson;
					try {
						dataJson = new JSONObject(json);
						// Both status and msg must be present; a missing key throws JSONException,
						// which is only logged, so no dialog follows.
						String status=dataJson.getString("status");
						String msg=dataJson.getString("msg");
						toast(msg);
						if ("1".equals(status)) { // 提交成功;
							// After status "1", every submitted product is removed from the local
							// cart by CartHelper.
							for (Shop shop : shops) {
								List<Product> products = shop.getProducts();
								if (CheckUtil.isNotNullList(products)) {
									for (Product p : products) {
										if (p != null) {
											// 移除购物车里相同的ID
											CartHelper.newInstance().deleteProduct(p);
										}
									}
								}
							}
							JSONObject data = dataJson.getJSONObject("data");
							final String sn = data.getString("order_sn");
							String total = data.getString("total");
							String payBtn = data.getString("payBtn");
							// payBtn, not total, is the value that picks the dialog buttons;
							// order_sn is passed on for payment.
							Dialogs(payBtn,sn);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Throwable error,
                                      String content) {
					super.onFailure(statusCode, error, content);
					// Dismissed in both onFailure and onFinish, so the dialog closes whatever the
					// outcome.
					getLoadingDialog().dismiss();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					getLoadingDialog().dismiss();
				}
			});
		}
	}

	/**
	 * Post-order dialog. When the first argument is "0" only ok1 is shown, which closes the
	 * screen. Otherwise ok opens CardPay with the order number and the "order" flag, and no just
	 * closes. Every button finishes the activity.
	 */
	private void Dialogs(String total,final String sn) {
		final Dialog selectDialog = new Dialog(OrderSubmitActivity.this, R.style.mDialog);
		selectDialog.setCancelable(true);
		selectDialog.setContentView(R.layout.pay_ok);
		selectDialog.show();
		Button ok = (Button) selectDialog.findViewById(R.id.ok);
		Button ok1 = (Button) selectDialog.findViewById(R.id.ok1);
		Button right = (Button) selectDialog.findViewById(R.id.no);
		if (total.equals("0")) {
			ok1.setVisibility(View.VISIBLE);
			ok.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}else {
			ok1.setVisibility(View.GONE);
			ok.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		}
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				selectDialog.dismiss();
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(OrderSubmitActivity.this, CardPay.class);
				intent.putExtra("order", "order");
				intent.putExtra("sn", sn);
				startActivity(intent);
				selectDialog.dismiss();
				finish();
			}
		});
		ok1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				selectDialog.dismiss();
				finish();
			}
		});
		
	}

	/**
	 * Handles upTask's result on the UI thread: it always shows the message, and on status "1" it
	 * clears the ordered products from the cart and opens MyOrderActivity.
	 */
	protected void action_submit_result(Msg msg) {
		toast(msg.getMsg());
		if ("1".equals(msg.getStatus())) { // 提交成功;
			for (Shop shop : shops) {
				List<Product> products = shop.getProducts();
				if (CheckUtil.isNotNullList(products)) {
					for (Product p : products) {
						if (p != null) {
							// 移除购物车里相同的ID
							CartHelper.newInstance().deleteProduct(p);
						}
					}
				}
			}
			Intent intent = new Intent(OrderSubmitActivity.this, MyOrderActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Adds up quantity times price for every product as a float; a non-numeric count or price
	 * throws NumberFormatException. For example, 2 × "19.9" plus 1 × "5" gives about 44.8, and no
	 * shops gives 0.
	 */
	private float sum() {
		float sum = 0;
		for (Shop shop : shops) {
			List<Product> products = shop.getProducts();
			if (CheckUtil.isNotNullList(products)) {
				for (Product p : products) {
					int num = Integer.parseInt(p.getContent_num());
					float price = Float.parseFloat(p.getContent_price());
					sum = sum + (num * price);
				}
			}
		}
		return sum;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes every getIntent below read the new extras. The four extras are handled
		// independently, so one intent can carry several of them.
		setIntent(intent);
		if (getIntent().hasExtra("sub")) {
			top.setVisibility(View.GONE);
			car_info.setVisibility(View.VISIBLE);
			Map<String,Object> da=(Map<String, Object>) getIntent().getSerializableExtra("sub");
			car_year.setText(""+da.get("content_name"));
			car_pai.setText(""+da.get("content_carnum"));
			car_id = ""+da.get("auto_id");
			bd_card = da.get("is_card")+"";
			isFromCheck=true;
			// A new car means the order must be confirmed again; isFirst is true, so the current
			// card choice is not sent.
			initConfirmOrder(true);
		}
		if (getIntent().hasExtra("map")) {
			Map<String,Object> map=(Map<String, Object>) getIntent().getSerializableExtra("map");
			// "map" nests the coordinates under "location", while "maps" below holds adr, lng and
			// lat at the top level.
			adr.setText(map.get("name").toString());
			Map<String,Object> st=(Map<String, Object>) map.get("location");
			content_x=""+st.get("lng");
			content_y=""+st.get("lat");
		}
		if (getIntent().hasExtra("maps")) {
			Map<String,Object> map=(Map<String, Object>) getIntent().getSerializableExtra("maps");
			adr.setText(map.get("adr").toString());
			content_x=""+map.get("lng");
			content_y=""+map.get("lat");
		}
		if (getIntent().hasExtra("type")) {
			// Any value other than "2" is labelled as pay-at-store, but payment takes the raw
			// value in both branches.
			if (getIntent().getStringExtra("type").equals("2")) {
				paytype.setText("在线支付");
				payment = getIntent().getStringExtra("type");
			}else {
				paytype.setText("到店支付");
				payment = getIntent().getStringExtra("type");
			}
		}
	}
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Request 100 is the gallery crop written to the temp file. It is decoded at half
			// size, shown, and written back as JPEG at quality 60, so the upload is the smaller
			// copy.
			if (requestCode == 100 && null != data) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// inSampleSize 2 decodes, for example, a 200x200 file as 100x100.
				opts.inSampleSize = 2;// 图片的长度的宽度都是原来的1/2
				Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath(), opts);
				addImg = bmp;
				img.setImageBitmap(bmp);
				try {
					if (null != sdcardTempFile && null != bmp) {
						OutputStream stream = new FileOutputStream(sdcardTempFile);
						bmp.compress(Bitmap.CompressFormat.JPEG, 60, stream);
						stream.flush();
						stream.close();
					}
				} catch (IOException e) {
				}
			}
			// The camera returns null data when an output file was given, which is why that case
			// starts cropping.
			if (requestCode == 101 && null == data) {
				startImg(Uri.fromFile(sdcardTempFile));
			}
			// Request 3 is the crop from startImg. The bitmap comes from the "data" extra and is
			// written over the temp file at JPEG quality 30, so submit uploads the cropped image.
			if (requestCode == 3 && data != null) {
				if (data != null) {
					Bundle extras = data.getExtras();
					Bitmap photo = extras.getParcelable("data");
					addImg = photo;
					Drawable drawable = new BitmapDrawable(photo);
					
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 2;//图片的长度的宽度都是原来的1/2
					Bitmap temp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath(),opts);
					img.setImageBitmap(photo);
					
					try {
						 OutputStream stream = new FileOutputStream(sdcardTempFile);
						 photo.compress(Bitmap.CompressFormat.JPEG, 30, stream);
						 stream.flush();
						 stream.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The base class gets only results that are not RESULT_OK.
			if (resultCode != RESULT_OK) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

	/**
	 * Asks the system cropper for a 1:1, 150x150 crop with return-data set, so the bitmap comes
	 * back in the extras under request 3.
	 */
	void startImg(Uri uri) {
	 	/*
		 * 对所选择的图片进行剪裁
		 */
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 是否输入数据必须可剪切
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.top:	
			// A user who is not logged in is sent to login with the "directPurchase" option
			// instead of the car list.
			if (((ApplicationInfor)getApplication()).getUser_2().isLogin()) {
				Intent intent = new Intent(this, MyCarActivity.class);
				intent.putExtra("type", "submit");
				startActivity(intent);
			}else {
                Log.i("sss","OrderSubmitAct");
				Intent intent = new Intent(OrderSubmitActivity.this,
						LoginActivity.class);
				intent.putExtra("option", "directPurchase");
				startActivity(intent);
			}
			break;
		case R.id.car_info:
			Intent intent = new Intent(this, MyCarActivity.class);
			intent.putExtra("type", "submit");
			startActivity(intent);
			break;
		case R.id.pay:
			// submit runs only with a network connection; otherwise a prompt is shown and nothing
			// is sent.
			if (TANetWorkUtil.isNetworkAvailable(this)) {
				submit();
			}else {
				dialog("请检查网络");
			}
			break;	
		case R.id.tab_pay:
			startActivity(new Intent(this, PayView.class));
			break;
		case R.id.car_adr:
			Intent address = new Intent(this,AddressSetting.class);
			address.putExtra("type", "submit");
			startActivity(address);
			break;
		case R.id.edit_img:
			//实例化SelectPicPopupWindow  
	        menuWindow = new SelectPicPopupWindow(OrderSubmitActivity.this, itemsOnClick);
	        //显示窗口  
	        menuWindow.showAtLocation((View) OrderSubmitActivity.this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.per_del:
			// The clear buttons only empty a field that has text; an empty field shows a prompt
			// instead.
			if (StringUtil.isEmpty(person.getText() + "")) {
				dialog("请输入姓名");
			}else {
				person.setText("");
			}
				break;
		case R.id.call_del:
			if (StringUtil.isEmpty(phone.getText() + "")) {
				dialog("请输入手机号");
			}else {
				phone.setText("");
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected String titleId() {
		return "订单提交";
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Restores the remark from the static shared value whenever the screen becomes visible
		// again.
		bad.setText(ShoppingCartHomeActivity.desc);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the temp photo when the activity is destroyed.
		sdcardTempFile.delete();
	}

	@Override
	protected int contentViewId() {
		return R.layout.order_submit;
	}

	/**
	 * A one-message dialog whose single OK button only dismisses it.
	 */
	private void dialog(String ss) {
		final Dialog selectDialog = new Dialog(OrderSubmitActivity.this,
				R.style.mDialog);
		selectDialog.setCancelable(true);
		selectDialog.setContentView(R.layout.dialogs);
		selectDialog.show();
		Button ok = (Button) selectDialog.findViewById(R.id.ok);
		TextView name = (TextView) selectDialog.findViewById(R.id.name);
		name.setText(ss);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				selectDialog.dismiss();
			}
		});
	}
	
	//拍照或从相册取图的临时文件
	final File sdcardTempFile = new File(Environment.getExternalStorageDirectory()+"/tmp_"+SystemClock.currentThreadTimeMillis()+".jpg");
	/**
	 * Null until a photo result arrives; submit refuses to send while it is null.
	 */
	private Bitmap addImg=null;
	/**
	 * Shows the cancelable loading dialog, sends the map and the file through
	 * SubmitService.editPhoto off the main thread, then passes a non-null Msg to
	 * action_submit_result and dismisses the dialog; a null result leaves the dialog open.
	 */
	class upTask extends AsyncTask<Void, Void, Msg> {
		Map<String, Object> map;
		File file;
		private upTask(Map<String, Object> map, File file) {
			this.map = map;
			this.file = file;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getLoadingDialog().setCancelable(true);
			getLoadingDialog().show();
		}

		@Override
		protected Msg doInBackground(Void... params) {
			SubmitService service = new SubmitService();
			return service.editPhoto(map, file);
		}

		@Override
		protected void onPostExecute(Msg result) {
			super.onPostExecute(result);
			if (result != null && !result.equals("")) {
				action_submit_result(result);
				getLoadingDialog().dismiss();
			}
		};

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		};
	}
	
	@Override
	public void doFresh(String id) {
		cardId = id;
		initConfirmOrder(false);
	}

}
