/*
 * Renders a two-column product grid in which each row binds a left item and an optional right
 * item, both given as maps. The row views are inflated from the host activity once, sized in wdp
 * and hdp units, and rebound on reuse through a holder kept in the row's tag. Tapping a cell opens
 * the product through ActionHelper. Tapping its button adds the item to CartHelper's cart under
 * its corp_name, re-initialises ShoppingCartHelper for the activity, and shows a toast.
 */
package com.mivinor.vc.view;

import static com.elt.framwork.view.screen.ScreenAdaptiveHelper.hdp;
import static com.elt.framwork.view.screen.ScreenAdaptiveHelper.wdp;
import static com.mivinor.vc.util.ConstantParams.list_padding;

import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.ShoppingCartHelper;
import com.melvalix.framework.view.BaseGridAdapter;
import com.melvalix.service.cart.CartHelper;

import java.util.Map;

public class ShopGridAdapter extends BaseGridAdapter {
	private final CodeActivity activity;
	
	public ShopGridAdapter(CodeActivity c){
		this.activity = c;
	}
	
	@Override
	public View setConvertView(int position, int row, Object left_item1,
			Object right_item1, View contentView, ViewGroup arg3) {
		
		// The items arrive as Object and are cast to maps. A null item passes the cast, and the
		// isNotNull checks below decide whether it is bound.
		final Map<String,Object> left_item = (Map<String, Object>) left_item1;
		final Map<String,Object> right_item = (Map<String, Object>) right_item1;
		ViewHolder holder;
		// A new row inflates the layout and sizes both cells; the right image gets only a height,
		// while the left image gets both width and height.
		if (contentView == null) {
			holder = new ViewHolder();
			CodeQuery cq = activity.inflate(R.layout.shop_product_item);
			
			holder.shop_item = cq.getRoot();
			cq.id(R.id.shop_item).padding(wdp, wdp, wdp, wdp);
			cq.id(R.id.blank).width(ScreenAdaptiveHelper.wdp);
			
			holder.item_1 = cq.id(R.id.item1).width( wdp * 36).padding(wdp, wdp, wdp, wdp).getView();
			holder.img_1 = (ImageView)cq.id(R.id.img_1).width(wdp * 34).height(wdp * 30).getView();
			holder.text_1 = (TextView)cq.id(R.id.text_1).padding(wdp, wdp, 0, wdp).getView();
			cq.id(R.id.price_area_1).padding(wdp, wdp, wdp, wdp);
			holder.price_1 = (TextView)cq.id(R.id.price_1).padding(0, wdp, 0, wdp).getView();
			holder.shop_but_1 = (Button)cq.id(R.id.shop_but_1).padding(list_padding, 0, list_padding, 0).width(wdp * 11).height(hdp * 3).getView();
			
			holder.item_2 = cq.id(R.id.item2).width( wdp * 36).padding(wdp, wdp, wdp, wdp).getView();
			holder.img_2 = (ImageView)cq.id(R.id.img_2).height(wdp * 30).getView();
			holder.text_2 = (TextView)cq.id(R.id.text_2).padding(wdp, wdp, 0, wdp).getView();
			cq.id(R.id.price_area_2).padding(wdp, wdp, wdp, wdp);
			holder.price_2 = (TextView)cq.id(R.id.price_2).padding(0, wdp, 0, wdp).getView();
			holder.shop_but_2 = (Button)cq.id(R.id.shop_but_2).padding(list_padding, 0, list_padding, 0).width(wdp * 11).height(hdp * 3).getView();
			
			holder.shop_item.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}
		
		if(CheckUtil.isNotNull(left_item1)){
			holder.item_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {ActionHelper.action_shop_product(activity,left_item);}});
			// Map values are joined to an empty string, so a missing key is shown as the text
			// null.
			String imgUrl = ""+left_item.get("content_img");
			AsyncLoadImgClient.loadImg(imgUrl, holder.img_1);
			holder.text_1.setText(""+left_item.get("content_name"));
			// The price is wrapped in a font tag and rendered through Html.fromHtml so that it
			// shows in the given color.
			String priceHtml = "<font color='#ff7101'>￥"+left_item.get("content_preprice")+"</font>";
			holder.price_1.setText(Html.fromHtml(priceHtml));
			holder.shop_but_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {buy_action(left_item);}});
		}
			
		if(CheckUtil.isNotNull(right_item1)){
			// Visibility is set back to VISIBLE because a recycled row may have hidden this cell
			// for an earlier row that had no right item.
			holder.item_2.setVisibility(View.VISIBLE);
			holder.item_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {ActionHelper.action_shop_product(activity,right_item);}});
			String imgUrl = ""+right_item.get("content_img");
			AsyncLoadImgClient.loadImg(imgUrl, holder.img_2);
			holder.text_2.setText(""+right_item.get("content_name"));
			String priceHtml = "<font color='#ff7101'>￥"+right_item.get("content_preprice")+"</font>";
			holder.price_2.setText(Html.fromHtml(priceHtml));
			holder.shop_but_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {buy_action(right_item);}});
		}else{
			// A row with no right item, such as the last row of an odd-sized list, shows only the
			// left cell.
			holder.item_2.setVisibility(View.GONE);
		}
		return holder.shop_item;
	}
	
	/**
	 * The shop's offer goes into the cart under the shop's name; the badge is then refreshed.
	 */
	private void buy_action(Map<String, Object> left_item) {
		CartHelper.newInstance().add(left_item, "" + left_item.get("corp_name"));
		ShoppingCartHelper.with(activity).init();
		activity.toast(activity.getString(R.string.add_succ_cart));
	}
	
	/**
	 * Holds the views of both cells, so rebinding a recycled row does not inflate or resize
	 * anything.
	 */
	public class ViewHolder{
		public View shop_item;
		public View item_1;
		public ImageView img_1;
		public TextView text_1;
		public TextView price_1;
		public Button shop_but_1;
		public View item_2;
		public ImageView img_2;
		public TextView text_2;
		public TextView price_2;
		public Button shop_but_2;
	}

}
