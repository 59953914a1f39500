/*
 * Binds product maps to list rows, each with a collapsible panel listing that product's shops, and
 * at most one row's panel open at a time. A shared ShopVisition holds the position of the last
 * toggled row and whether it is shown. Clicking a row's icon updates it and calls
 * notifyDataSetChanged, so setConvertView re-applies visibility to every visible row. Row, shop
 * and buy clicks go to abstract methods that subclasses implement.
 */
package com.mivinor.vc.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.ShopItemHelper;
import com.mivinor.vc.vo.ShopVisition;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品适配器
 */
public abstract class PruductAdapter extends BaseSimpleAdapter<Map<String, Object>> {
	private final ShopVisition sv = new ShopVisition();

	public void setDefaultShopVisition() {
		sv.defaultState();
	}
	/**
	 * Caches the views of one inflated product_item row so recycled rows skip the lookups.
	 */
	public class ViewHolder {
		public View commodity_item;
		public View product_item_content;
		public ImageView commodity_item_img;
		public TextView commodity_item_title;
		public TextView commodity_item_desc;
		public TextView commodity_item_desc_price;
		public ImageView commodity_item_icon;
		public LinearLayout product_item_shops;
	}

	private final CodeActivity activity;
	public PruductAdapter(CodeActivity activity){
		this.activity=activity;
	}
	/**
	 * Shared across calls; it refers to the holder of whichever row was bound last.
	 */
	private ViewHolder holder=null;
	@Override
	public View setConvertView(final int position, final Map<String, Object> item, View convertView, ViewGroup parent) {
		// The holder is stored as the root's tag, and the root is the returned view, so a recycled
		// convertView gives the same holder back.
		if (convertView == null) {
			holder = initHolder();
			holder.commodity_item.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, so a recycled row that showed an open panel is closed unless its new
		// position is the open one.
		open_or_close_shops(holder, position);
		initHolder(holder, position, item);
		return holder.commodity_item;
	}

	/**
	 * 店铺打开关闭事件
	 */
	private void open_or_close_shops(ViewHolder holder, int position) {
		// Example: after the icon at position 3 opens its panel, the stored value is "3", so only
		// the row bound at position 3 shows shops and a selected icon; all others take the else
		// branch.
		if (sv.getOld_is_show_shops().equals(position + "")) {
			if (sv.isShow()) {
				holder.product_item_shops.setVisibility(View.VISIBLE);
				sv.show();
				holder.commodity_item_icon.setSelected(true);
			} else {
				holder.product_item_shops.setVisibility(View.GONE);
				sv.dimiss();
				holder.commodity_item_icon.setSelected(false);
			}
		} else {
			holder.product_item_shops.setVisibility(View.GONE);
			holder.commodity_item_icon.setSelected(false);
		}
	}

	/**
	 * 初始化holder
	 */
	private ViewHolder initHolder() {
		ViewHolder holder = new ViewHolder();
		CodeQuery query = activity.inflate(R.layout.product_item);
		holder.commodity_item = query.padding(0, 0, 0, 0).getRoot();
		// Sizes are multiples of ScreenAdaptiveHelper.wdp: content 20 high, image 16 square, icon
		// 4 square.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				ScreenAdaptiveHelper.wdp * 20);
		holder.product_item_content = query.id(R.id.product_item_content)
				.padding(ConstantParams.list_padding, ConstantParams.list_padding, ConstantParams.list_padding,
						ConstantParams.list_padding).params(params).getView();
		holder.commodity_item_img = (ImageView) query
				.id(R.id.commodity_item_img)
				.padding(0, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
				.width(ScreenAdaptiveHelper.wdp * 16).height(ScreenAdaptiveHelper.wdp * 16).getView();
		holder.commodity_item_title = (TextView) query.id(R.id.commodity_item_title)
				.padding(0, 0, 0, ConstantParams.text_padding).getView();
		holder.commodity_item_desc = (TextView) query.id(R.id.commodity_item_desc).getView();
		holder.commodity_item_desc_price = (TextView) query.id(R.id.commodity_item_desc_price).getView();
		holder.commodity_item_icon = (ImageView) query
				.id(R.id.commodity_item_price)
				.width(ScreenAdaptiveHelper.wdp * 4)
				.height(ScreenAdaptiveHelper.wdp * 4)
				.padding(ConstantParams.icon_padding, ConstantParams.icon_padding, ConstantParams.icon_padding,
						ConstantParams.icon_padding).getView();
		holder.product_item_shops = (LinearLayout) query.id(R.id.product_item_shops).getView();
		return holder;
	}

	private void initHolder(final ViewHolder holder, final int position, final Map<String, Object> item) {
		System.out.println(item.get("shop") == null ? null : item.get("shop").getClass().getName());
		String content_img = "";
		List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
		// When "shop" is missing or not a list, the panel is emptied, the count shows 0 and shop
		// rows get an empty image.
		if (item.get("shop") instanceof List) {// 框架把JSON数组交成List
			shops = (List<Map<String, Object>>) item.get("shop");
			content_img = (String) item.get("content_img");
		}
		init_shops_item(holder.product_item_shops, shops, content_img);

		AsyncLoadImgClient.loadImg(item.get("content_img") + "", holder.commodity_item_img);
		holder.commodity_item_title.setText(item.get("content_name") + "");
		// The description shows the number of shops rather than text from the item.
		holder.commodity_item_desc.setText(shops.size() + "");
		holder.commodity_item_desc_price.setText("￥" + item.get("content_preprice"));
		holder.commodity_item_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the open row's icon closes it. Clicking any other icon makes that row
				// the open one, which closes the previous row on the rebind below.
				if (sv.getOld_is_show_shops().equals(position + "") && sv.isShow()) {
					holder.product_item_content.setBackgroundResource(R.drawable.list_cell_bg_seleter);
					sv.dimiss();
				} else {
					holder.product_item_content.setBackgroundResource(R.drawable.pro_item_bg_selected);
					sv.setOld_is_show_shops(position + "");
					sv.show();
				}
				// Rebinds the visible rows so open_or_close_shops applies the new state to each of
				// them.
				notifyDataSetChanged();
			}
		});

		holder.product_item_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				product_item(item);
			}
		});
	}

	/**
	 * 点击了item (非打开和关闭操作)
	 */
	protected abstract void product_item(Map<String, Object> item);

	/**
	 * 商品中的商店条目
	 */
	private void init_shops_item(LinearLayout product_item_shops, List<Map<String, Object>> shops, String content_img) {
		product_item_shops.removeAllViews();
		for (final Map<String, Object> item : shops) {
			// Writes the product image into each shop map in place, so ShopItemHelper and the
			// click callbacks get it with the shop.
			item.put("content_img", content_img);
			View shop_item = get_shop_item(item);
			product_item_shops.addView(shop_item);
		}
	}

	/**
	 * 获得商店条目
	 */
	private View get_shop_item(final Map<String, Object> item) {
		// Builds a fresh view for every shop on every bind; the panel was cleared first, so no
		// shop view is reused.
		ShopItemHelper sih = new ShopItemHelper(activity);
		ShopItemHelper.ShopItemHolder itemHolder = sih.get_shop_item(item);

		itemHolder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shop_item_click(item);
			}
		});

		itemHolder.buy_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shop_buy(item);
			}
		});
		return itemHolder.item;
	}

	/**
	 * 购买
	 */
	protected abstract void shop_buy(Map<String, Object> item);

	/**
	 * 点击了某项目门店
	 */
	protected abstract void shop_item_click(Map<String, Object> item);
}
