/*
 * Shows the member's favourites in one list that switches between saved products and saved shops,
 * with an edit mode that reveals a delete icon on each row. The two tabs set isLeft and fetch the
 * matching list from the backend. refresh_data filters the reply, resets each row's "delFlag" to
 * "0" and reloads the shared adapter, whose setConvertView picks the row layout from isLeft. The
 * header's right button toggles delFlag and copies it into every row map. A row's delete icon
 * sends a removal request, and delete_state drops that row by position when the status is "1".
 */
package com.mivinor.vc;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.BaseActivity;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

// 商品收藏
public class CommodityCollectActivity extends BaseActivity {
	/**
	 * Edit mode for the whole list: "0" keeps delete icons hidden and "1" shows them. The header
	 * button reads it to decide which way to toggle, and refreshDelFlag copies it into each row's
	 * own "delFlag".
	 */
	private String delFlag = "0";
	/**
	 * Rows currently shown, parsed from the server's "datalist". It is replaced on each load and
	 * shrunk in place by delete_state, so the positions captured by the row handlers index into
	 * it.
	 */
	private List<Map<String, Object>> data;

	/**
	 * True while the product tab is selected. The adapter reads it at bind time to choose the
	 * product or the shop row layout, so it has to be set before that tab's data is reloaded.
	 */
	private boolean isLeft = true;
	/**
	 * Builds a fresh row view and holder on every call without using convertView. It uses the
	 * product layout when isLeft is true and the shop layout otherwise. Both branches wire a row
	 * click that opens a detail screen and a delete icon whose visibility follows the item's
	 * "delFlag".
	 */
	private final BaseSimpleAdapter<Map<String, Object>> adapter=new BaseSimpleAdapter<Map<String, Object>>() {
		@Override
		public View setConvertView(final int position, final Map<String, Object> item, View convertView,
				ViewGroup parent) {
			View commodity_collect_item=null;
			final Map<String, Object> product;
			if (isLeft) {
				ViewHolder holder;
					holder = new ViewHolder();
					CodeQuery codeQuery = inflate(R.layout.commodity_collect_item);
					// Product rows fill the list width and are 20 wdp tall. All sizes here are
					// multiples of ScreenAdaptiveHelper.wdp, so they scale with the screen.
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT, ScreenAdaptiveHelper.wdp * 20);
					holder.commodity_collect_item = codeQuery.id(R.id.commodity_collect_item)
							.params(params)
							.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
							.bgResource(
									R.drawable.list_cell_bg_seleter)
							.getRoot();
					holder.img = (ImageView) codeQuery.id(R.id.img)
							.width(ScreenAdaptiveHelper.wdp * 16).height(ScreenAdaptiveHelper.wdp * 16).getView();
					holder.title = (TextView) codeQuery.id(R.id.title)
							.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
					holder.price = (TextView) codeQuery.id(R.id.price)
							.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
					holder.delImg = (ImageView) codeQuery.id(R.id.delImg)
							.width(ScreenAdaptiveHelper.wdp * 8).height(ScreenAdaptiveHelper.wdp * 8).getView();
					holder.commodity_collect_item.setTag(holder);
				AsyncLoadImgClient.cache(holder.img);
				// The placeholder is set before the async load, so the row shows no_photo until
				// the real image arrives.
				holder.img.setImageResource(R.drawable.no_photo);
				// Reads the row's own flag, written by refreshDelFlag, not the activity field of
				// the same name.
				String delFlag = (String) item.get("delFlag");
				if ("0".equals(delFlag)) {
					holder.delImg.setVisibility(View.GONE);
				} else {
					holder.delImg.setVisibility(View.VISIBLE);
				}
				// If reading the nested "product" map fails, for example because it is missing,
				// the exception is printed. The row is still returned, but without its text and
				// click handlers.
				try {
					product = (Map<String, Object>) item.get("product");
					// Concatenating with "" turns a missing key into the text "null" instead of
					// throwing.
					String imgUrl = product.get("content_img") + "";
					AsyncLoadImgClient.loadImg(imgUrl, holder.img);
					holder.title.setText(product.get("content_name") + "");

					// Built as HTML so only the amount, prefixed with ￥, is coloured #ff7101 after
					// the content_preprice label. A price of 12.5 renders as the label followed by
					// an orange ￥12.5.
					String priceHtml = getString(R.string.content_preprice)
							+ "<font color='" + "#ff7101" + "'>" + "￥"
							+ product.get("content_price") + "</font>";
					holder.price.setText(Html.fromHtml(priceHtml));
					holder.commodity_collect_item
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getApplication(),
											ProductFinalActivity.class);
									String name = product.get("content_name") + "";
									// Takes at most the first ten characters and always appends
									// "...". "Green Tea" becomes "Green Tea...", and a
									// 15-character name is cut to 10 characters before the suffix.
									intent.putExtra(
											"title",
											(name.subSequence(0, Math.min(10, name.length())) + "..."));
									// The favourite's product_id identifies the product for the
									// detail screen, while auto_id is used only for deletion.
									intent.putExtra("auto_id", item.get("product_id")
											+ "");
									intent.putExtra("list_field",getString(R.string.this_shop));
									HttpParamsHelper params = new HttpParamsHelper();
									params.put("auto_id",
											item.get("product_id") + "");
									intent.putExtra("params", params.toString());
									startActivity(intent);
								}
							});
					holder.delImg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							HttpParamsHelper params = new HttpParamsHelper();
							MemberParamsUtil
									.paramsAppend(params, CommodityCollectActivity.this);
							// auto_id identifies the favourite record itself, which is what the
							// delete task removes.
							params.put("auto_id", item.get("auto_id") + "");
							final String url = "http://www.shop-backend.example/app/index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_delCollect"
									+ params.toString();
							AsyncHttpClient.getAsyncNoCache(url,
									new IHandler<GetModel>() {
										@Override
										public void handler(GetModel result) {
											super.handler(result);
											Map<String, Object> map = result
													.getResult().get(0);
											if (CheckUtil.isNotNullMap(map)) {
												// For status "-2", the map and the request URL go to
												// MemberParamsUtil.goLogin. delete_state still runs
												// afterwards and toasts the message.
												if (map.containsKey("status")
														&& map.get("status").toString().equals("-2"))
													MemberParamsUtil.goLogin(map,CommodityCollectActivity.this,url);
											}
											// position was captured when this row was bound, and
											// delete_state removes that index from data.
											delete_state(map, position);
										}
									});
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				commodity_collect_item=holder.commodity_collect_item;
			} else {
				ViewHolder2 holder2;
					holder2 = new ViewHolder2();// 商户收藏
					CodeQuery codeQueries = inflate(R.layout.commercial_collect_item);
					// Shop rows are 23 wdp tall to hold the name, main business, location and
					// comment count.
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT, ScreenAdaptiveHelper.wdp * 23);
					holder2.commercial_collect_item = codeQueries.id(R.id.commercial_collect_item)
							.params(params)
							.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
							.bgResource(
									R.drawable.list_cell_bg_seleter)
							.getRoot();
					holder2.shop_name = (TextView) codeQueries.id(R.id.shop_name)
							.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
					holder2.shop_main = (TextView) codeQueries.id(R.id.shop_main)
							.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
					holder2.shop_location = (TextView) codeQueries.id(
							R.id.shop_location).padding(ScreenAdaptiveHelper.wdp, 0, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
					holder2.shop_comments = (TextView) codeQueries.id(
							R.id.shop_comments).getView();
					holder2.delImg = (ImageView) codeQueries.id(R.id.delImg)
							.width(ScreenAdaptiveHelper.wdp * 8).height(ScreenAdaptiveHelper.wdp * 8).getView();
					holder2.img = (ImageView) codeQueries.id(R.id.img)
							.width(ScreenAdaptiveHelper.wdp * 17).height(ScreenAdaptiveHelper.wdp * 17).getView();
					holder2.commercial_collect_item.setTag(holder2);

				String delFlag = (String) item.get("delFlag");
				if ("0".equals(delFlag)) {
					holder2.delImg.setVisibility(View.GONE);
				} else {
					holder2.delImg.setVisibility(View.VISIBLE);
				}
				holder2.shop_name.setText(item.get("content_name") + "");
				// The comment count is coloured #29a4df through HTML, after the shop_comments
				// label.
				String commentsHtml = getString(R.string.shop_comments)
						+ "<font color='" + "#29a4df" + "'>"
						+ item.get("content_commentcount") + "</font>";
				holder2.shop_comments.setText(Html.fromHtml(commentsHtml));
				holder2.shop_main.setText(getString(R.string.shop_main)
						+ (item.get("content_major") + ""));
				holder2.shop_location.setText(getString(R.string.shop_location)
						+ (item.get("content_addr") + ""));
				AsyncLoadImgClient.loadImg(item.get("content_img") + "", holder2.img);
				holder2.commercial_collect_item
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getApplication(),
										ShopMainActivity.class);
								intent.putExtra("title", item.get("content_name") + "");
								// For a shop favourite, the item's product_id is sent as the
								// member_id extra.
								intent.putExtra("member_id",
										item.get("product_id") + "");
								startActivity(intent);
							}
						});
				holder2.delImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HttpParamsHelper params = new HttpParamsHelper();
						MemberParamsUtil
								.paramsAppend(params, CommodityCollectActivity.this);
						params.put("auto_id", item.get("auto_id") + "");
						final String url = "http://www.shop-backend.example/app/index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_delCollect"
								+ params.toString();
						AsyncHttpClient.getAsyncNoCache(url,
								new IHandler<GetModel>() {
									@Override
									public void handler(GetModel result) {
										super.handler(result);
										Map<String, Object> map = result.getResult().get(0);
										if (CheckUtil.isNotNullMap(map)) {
											if (map.containsKey("status")
													&& map.get("status").toString().equals("-2"))
												MemberParamsUtil.goLogin(map,CommodityCollectActivity.this,url);
										}
										delete_state(map, position);
									}
								});
					}
				});
				commodity_collect_item=holder2.commercial_collect_item;
			}
			return commodity_collect_item;
		}

	};

	@Override
	public void init() {
		super.init();
		// The layout must be set before initView, because every id() lookup in the setup steps
		// needs the inflated views.
		setContentView(R.layout.collect);
		initView();
	}

	/** 初始化控件设置事件 */
	private void initView() {
		//初始化头部
		initHeader();
		//初始化左右布局
		initMiddle();
		//初始化商品布局
		initList();
		// The product tab is the default, so its favourites are fetched at start without calling
		// selectedLeft.
		initData();
	}

	/**
	 * Shows the tab bar and wires both tabs. Each click restyles the two tabs and reloads from the
	 * server, even when that tab is already selected.
	 */
	private void initMiddle() {
		id(R.id.middle).vision(View.VISIBLE);
		id(R.id.left_pro).padding(ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding)
				.click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedLeft();
					}
				});
		id(R.id.right_shop).padding(ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding).click(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectedRight();
					}
				});
	}

	/**
	 * The selected tab gets the light background and dark text, the other tab the blue background
	 * and light text. isLeft is set before initData so the async reply binds product rows.
	 */
	private void selectedLeft() {// ------------------>左
		id(R.id.right_shop).bgColor(Color.parseColor("#15beff"));
		id(R.id.right_icon).imageResource(R.drawable.right_shop_down);
		TextView tv_right = (TextView) id(R.id.right_tv)
				.getView();
		tv_right.setTextColor(Color.parseColor("#fafafa"));
		id(R.id.left_pro).bgColor(Color.parseColor("#fafafa"));
		id(R.id.left_icon).imageResource(R.drawable.left_pro_up);
		TextView tv_left = (TextView) id(R.id.left_tv)
				.getView();
		tv_left.setTextColor(Color.parseColor("#666666"));
		isLeft = true;
		initData();
	}

	/**
	 * Mirror of selectedLeft. isLeft becomes false before the shop list is requested, so its reply
	 * is bound with the shop row layout.
	 */
	private void selectedRight() {// ------------------>右
		id(R.id.right_shop).bgColor(Color.parseColor("#fafafa"));
		id(R.id.right_icon).imageResource(R.drawable.right_shop_up);
		TextView tv_right = (TextView) id(R.id.right_tv)
				.getView();
		tv_right.setTextColor(Color.parseColor("#666666"));
		id(R.id.left_pro).bgColor(Color.parseColor("#15beff"));
		id(R.id.left_icon).imageResource(R.drawable.left_pro_down);
		TextView tv_left = (TextView) id(R.id.left_tv)
				.getView();
		tv_left.setTextColor(Color.parseColor("#fafafa"));
		isLeft = false;
		/** 加载数据 */
		initDataShop();
	}

	/** 加载商品收藏数据 */
	private void initData() {
		HttpParamsHelper params = new HttpParamsHelper();
		// The query string carries the member parameters appended by MemberParamsUtil.
		MemberParamsUtil.paramsAppend(params, this);
		final String url = "http://www.shop-backend.example/app/index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=profavlist"
				+ params.toString();
		System.out.println("=====商品收藏====" + url);
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> map = result.getResult().get(0);
				if(CheckUtil.isNotNullMap(map)){
					// For status "-2", the user is handed to MemberParamsUtil.goLogin with this
					// URL, and refresh_data is still called on the same map.
					if (map.containsKey("status")&&map.get("status").toString().equals("-2")) {
						MemberParamsUtil.goLogin(map,CommodityCollectActivity.this,url);
					}
				}
				refresh_data(map);
			}
		});
	}

	/** 加载商户收藏数据 */
	private void initDataShop() {
		// The shop list puts ID and PWD from getUser_2 directly instead of using MemberParamsUtil.
		// Its reply is passed to refresh_data without the status "-2" check.
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("ID", getUser_2().getName());
		params.put("PWD", getUser_2().getMd5_pwd());
		final String url = "http://www.shop-backend.example/app/index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=corpfavlist"
				+ params.toString();
		System.out.println("===商户收藏===");
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> map = result.getResult().get(0);
				refresh_data(map);
			}
		});
	}

	@SuppressWarnings("unchecked")
	protected void refresh_data(Map<String, Object> map) {
		try {
			data=delnull((List<Map<String, Object>>) map.get("datalist"));
			// Every load leaves edit mode, so newly loaded rows start with their delete icons
			// hidden.
			refreshDelFlag("0");
			adapter.reloadData(data);
		} catch (Exception e) {
			System.out.println("类型转化异常");
			e.printStackTrace();
		}
	}
	/**
	 * Removes in place each entry whose "product" value prints as "false", and returns the same
	 * list. The index advances only when nothing is removed, so consecutive matches are not
	 * skipped. For [ok, false, false, ok], i stays at 1 for both removals while len drops from 4
	 * to 2, leaving [ok, ok]. Entries without a "product" key print as "null" and are kept.
	 */
	private List<Map<String, Object>> delnull(List<Map<String, Object>> data){
		for (int i = 0,len=data.size(); i < len;) {
			String str=data.get(i).get("product")+"";
			if(("false").equals(str)){
				data.remove(i);
				len--;
			} else {
				i++;
			}
		}
		return data;
	}

	/**
	 * Stores the mode and stamps it into each row map, so setConvertView reads it per row. With a
	 * null or empty list, only the field changes.
	 */
	private void refreshDelFlag(String delFlag) {
		this.delFlag = delFlag;
		if (CheckUtil.isNotNullList(data)) {
			for (Map<String, Object> vo : data) {
				vo.put("delFlag", delFlag);
			}
		}
	}

	/** 初始化列表控件 */
	private void initList() {
		// Dividers are 2 wdp of the white drawable. The transparent cache hint keeps the list
		// background transparent while scrolling.
		ListView collect_list=(ListView) id(R.id.collect_list).getView();
		collect_list.setBackgroundColor(Color.TRANSPARENT);
		collect_list.setCacheColorHint(Color.TRANSPARENT);
		collect_list.setDividerHeight(2 * ScreenAdaptiveHelper.wdp);
		collect_list.setDivider(getResources().getDrawable(R.drawable.white));
		collect_list.setAdapter(adapter);
	}

	/**
	 * 删除后返回的结果,1成功
	 * 
	 * @param position
	 */
	private void delete_state(Map<String, Object> map, int position) {
		// A delete succeeds only on status "1": the row at position is removed and the adapter
		// reloaded. The server's "msg" is toasted in every case.
		String state = map.get("status") + "";
		if (("1").equals(state)) {
			data.remove(position);
			adapter.reloadData(data);
		}
		toast(map.get("msg") + "");
	}

	/**
	 * Views of a product row. It is attached as the row's tag, but each bind creates a new one.
	 */
	private class ViewHolder {
		public View commodity_collect_item;
		public ImageView  img, delImg;
		public TextView  title, price;
	}

	/**
	 * Views of a shop row, built the same way as ViewHolder for the shop layout.
	 */
	private class ViewHolder2 {
		public View commercial_collect_item;
		public TextView shop_name, shop_main, shop_location, shop_comments;
		public ImageView  delImg, img;
	}

	/** 初始化头部 */
	private void initHeader() {
		// The back button finishes the activity, the title comes from the launching intent's
		// "title" extra, and the right button toggles edit mode.
		HeaderHelper.with(this)
				.initLeftBut(null,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						})
				.initTitleText(getIntent().getStringExtra("title"),
						null)
				.initRightBut(
						R.drawable.right_edit_but,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The button shows right_ok_but while editing and right_edit_but
								// otherwise. reloadData redraws the rows so their icons follow the
								// new flags.
								if ("0".equals(delFlag)) {
									v.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.right_ok_but));
									refreshDelFlag("1");
								} else {
									v.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.right_edit_but));
									refreshDelFlag("0");
								}
								adapter.reloadData(data);
							}
						});
	}

}
