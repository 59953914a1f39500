/*
 * Renders the shopping cart as one row per shop, each holding a vertical list of product rows
 * inflated from either the confirm-order activity or the host fragment. Each product row shows the
 * image, name, unit price, quantity and subtotal, plus controls whose visibility depends on the
 * edit flag (setShowContent) and on pay-selection mode (showPay). Quantity and pay taps write the
 * product back through the cart service, re-render its figures and call the ISearch callback, so
 * setSearch must run before those taps. Deletion reloads the shop list from CartHelper and passes
 * it to ShoppingCartHomeActivity.
 */
package com.mivinor.vc.view;

import static com.elt.framwork.view.screen.ScreenAdaptiveHelper.wdp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.framgent.CodeFragment;
import com.mivinor.vc.R;
import com.mivinor.vc.ShoppingCartHomeActivity;
import com.mivinor.vc.ilp.Service_Desc;
import com.mivinor.vc.inter.ISearch;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;
import com.melvalix.service.ServiceFactory;
import com.melvalix.service.cart.CartHelper;
import com.melvalix.service.cart.ICartService;
import com.melvalix.service.cart.Product;
import com.melvalix.service.cart.Shop;

import java.math.BigDecimal;
import java.util.List;

public class ShopCartAdapter extends BaseSimpleAdapter<Shop> {
	/**
	 * Host fragment; it is null when the confirm-page constructor is used, and then inflate and
	 * context go through confirm instead.
	 */
	private final CodeFragment activity;
	/**
	 * Edit mode. Rows read it while being built, so setShowContent calls notifyDataSetChanged to
	 * rebuild them with the new controls.
	 */
	private boolean flag = false;
	/**
	 * Set by showPay and never cleared here; the pay checkbox appears only when this is true and
	 * edit mode is off.
	 */
	private boolean isCar = false;
	private ISearch search;
	private final ICartService cartService = ServiceFactory.getCartService();
	
	public ShopCartAdapter(CodeFragment home_car) {
		this.activity = home_car;
	}

	/**
	 * 确认订单页（ConfirmOrderActivity）用：行从该页 inflate
	 */
	private CodeActivity confirm;

	public ShopCartAdapter(CodeActivity confirm) {
		this.activity = null;
		this.confirm = confirm;
	}

	/**
	 * Checks confirm first, so an adapter built for the confirm page never touches the null
	 * fragment.
	 */
	private CodeQuery inflate(int layoutResID) {
		return confirm != null ? confirm.inflate(layoutResID) : activity.inflate(layoutResID);
	}

	private Context context() {
		return confirm != null ? confirm : activity.getActivity();
	}
	
	public void setShowContent(boolean flag) {
		this.flag = flag;
		notifyDataSetChanged();
	}
	
	public boolean isShowContent(){
		return flag;
	}
	
	public void showPay() {
		isCar = true;
	}
	
	/**
	 * 重写getView的内容
	 */
	@Override
	public View setConvertView(int arg0, Shop map, View contentView,
			ViewGroup arg2) {
		ViewHolder holder;
        // A new row is inflated once and its holder is kept in the root's tag for reuse.
        if (contentView == null) {
        	holder = new ViewHolder();
    		CodeQuery cq = inflate(R.layout.shopping_cart_title);
    		holder.cart_item = cq.id(R.id.cart_item).padding(10, 0, 10, 0).getRoot();
    		holder.commercial_tenant_name = (TextView)cq.id(R.id.commercial_tenant_name).getView();
    		holder.content = (LinearLayout) cq.id(R.id.content).getView();
    		holder.cart_item.setTag(holder);
		} else {
    		holder = (ViewHolder) contentView.getTag();
    		// setChilds only appends, so a recycled row must be emptied first, or it would still
    		// list the previous shop's products.
    		holder.content.removeAllViews();
		}
        holder.commercial_tenant_name.setTextSize(15);
		holder.commercial_tenant_name.setText(map.getShop_name());
		List<Product> childs = map.getProducts();
		setChilds(holder.content, childs);
		return holder.cart_item;
	}

	private void setChilds(LinearLayout content,
			List<Product> childs) {
		// An empty product list leaves just the shop header.
		int childsNum = childs.size();
		for (int i = 0; i < childsNum; i++) {
			View view = initChildItem(childs.get(i));
			content.addView(view);
		}
	}

	private View initChildItem(final Product map) {
		final CodeQuery result = inflate(R.layout.shopping_cart_item);
		result.id(R.id.cart_item).padding(0, 15, 0, 0);
		// The image is 15 wdp square with a right padding of one wdp.
		result.id(R.id.img).width(wdp * 15).height(
				wdp * 15).padding(0, 0, wdp, 0).loadImg(map.getContent_img());
		TextView text = (TextView) result.id(R.id.commercial_tenant_name).getView();
		TextView qi = (TextView) result.id(R.id.qi).getView();
		text.setText(map.getContent_name());
		text.setTextSize(15);
		qi.setTextSize(15);
		initValue(map, result);
		initEditContent(result, map);
		result.getRoot().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// setOnClickListener keeps only the last listener, so this one takes effect: a tap opens
		// Service_Desc with the product's auto_id and shop name.
		result.getRoot().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context(), Service_Desc.class);
				 intent.putExtra("id", map.getAuto_id());
				 intent.putExtra("title", map.getShop_name());
				 context().startActivity(intent);
			}
		});
		return result.getRoot();
	}

	/**
	 * Throws NumberFormatException if the price or quantity is not a plain number. The subtotal is
	 * exact in decimal, for example 3 × 12.9 gives 38.7.
	 */
	private void initValue(Product map, CodeQuery result) {
		BigDecimal price = new BigDecimal(map.getContent_price());// 单价
		TextView pri=(TextView)result.id(R.id.price).getView();
		pri.setTextSize(16);
		pri.setText("￥" + StringUtil.subZeroAndDot(map.getContent_price()));
		int num = Integer.parseInt(map.getContent_num());
		result.id(R.id.num).text(context().getString(R.string.number) + num);
		result.id(R.id.little_sum).text(
				context().getString(R.string.little_sum) + StringUtil.subZeroAndDot(price.multiply(new BigDecimal(num)).toPlainString())); // 数量*单价
		// initValue runs again after each quantity change, so the counter, quantity label and
		// subtotal stay in step with the stored count.
		result.id(R.id.number).text(num + "");
	}

	private void initEditContent(final CodeQuery result,
			final Product map) {
		LinearLayout edit_content = (LinearLayout) result.id(R.id.edit_content)
				.width(wdp * 16).height(wdp * 9).getView();
		RelativeLayout operateBtn = (RelativeLayout) result.id(R.id.operateBtn)
				.width(wdp * 6).height(wdp * 6).getView();
		final ImageView ispay = (ImageView) result.id(R.id.is_pay).getView();	
		
		
		// A pay value of "1" shows shop_false; null or any other value shows shop_true. The tag
		// holds the image id as a string, which the tap listener reads to know the current state.
		if(null!=map.getPay() && map.getPay().equals("1")){
			ispay.setTag(R.drawable.shop_false + "");
			ispay.setImageResource(R.drawable.shop_false);
		} else {
			System.out.println("====存储的值====="+map.getPay()+"-----");
			ispay.setTag(R.drawable.shop_true + "");
			ispay.setImageResource(R.drawable.shop_true);
		}
		// edit_content is hidden in both modes; edit mode shows only the operate button.
		if (flag) {
			operateBtn.setVisibility(View.VISIBLE);
			edit_content.setVisibility(View.GONE);
			ispay.setVisibility(View.GONE);
		} else {
			edit_content.setVisibility(View.GONE);
			operateBtn.setVisibility(View.GONE);
			if (isCar) { // 只有需要下单时才显示选中
				ispay.setVisibility(View.VISIBLE);
			}
		}
		int num = Integer.parseInt(map.getContent_num());
		// Subtract is disabled at a count of one or less; add_num enables it again once the count
		// passes one.
		if (num <= 1) {
			result.id(R.id.subtract).clickAble(false);
		} else {
			result.id(R.id.subtract).clickAble(true);
		}
		result.id(R.id.subtract).width(wdp * 10).height(wdp * 6).click(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						minus_num(result, map);
					}
				}).getView();
		result.id(R.id.number).width(wdp * 10).height(wdp * 6);
		result.id(R.id.add).width(wdp * 10).height(wdp * 6).click(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						add_num(result, map);
					}
				}).getView();
		result.id(R.id.delBtn).width(wdp * 12).height(wdp * 12).click(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						delete(result, map);
					}
				}).getView();
		
		// A tap on a row showing shop_false stores "0" and switches to shop_true; otherwise it
		// stores "1" and switches to shop_false.
		ispay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Toggles by comparing against the same tag strings set above, so both places must
				// use the same ids.
				if((R.drawable.shop_false + "").equals(v.getTag())){
					updataIsPay(result,map,"0");
					ispay.setImageResource(R.drawable.shop_true);
					ispay.setTag(R.drawable.shop_true + "");
				} else{
					updataIsPay(result,map,"1");
					ispay.setImageResource(R.drawable.shop_false);
					ispay.setTag(R.drawable.shop_false + "");
				}
			}
		});
		
	}
	
	/**
	 * Persists the new pay value, then calls the search callback; if setSearch was never called
	 * this throws a NullPointerException.
	 */
	private void updataIsPay(CodeQuery result, Product map,String value) {
		map.setPay(value);
		cartService.update(map);
		search.search_action("", null);
	}

	/**
	 * Kept in the row root's tag, so a recycled row reuses its header views and product container.
	 */
	private class ViewHolder {
		public LinearLayout content;
		public View cart_item;
		public TextView commercial_tenant_name;
	}

	/**
	 * 减一 减之前的数量要大于一
	 * 
	 * @param result
	 * @param map
	 */
	protected void minus_num(CodeQuery result, Product map) {

		int num = Integer.parseInt(map.getContent_num());

		// At a count of one the button is disabled instead; from 3, a tap stores 2, and initValue
		// recomputes the subtotal from the new count.
		if (num == 1) {
			result.id(R.id.subtract).clickAble(false);
		} else {
			num--;// 每次减一
			map.setContent_num(num+"");
			cartService.update(map);
			initValue(map, result);
			search.search_action("", null);
		}

	}

	/**
	 * 加一
	 * 
	 * @param result
	 * @param map
	 */
	protected void add_num(CodeQuery result, Product map) {
		int num = Integer.parseInt(map.getContent_num());
		num++;
		// From 1, a tap gives 2, which enables subtract again.
		if (num > 1) {
			result.id(R.id.subtract).clickAble(true);
		}
		map.setContent_num(num+"");
		cartService.update(map);
		initValue(map, result);
		search.search_action("", null);
	}

	/**
	 * 删除
	 * 
	 * @param result
	 * @param map
	 */
	protected void delete(CodeQuery result, Product map) {
		// After the product is deleted from the cart service, the shop list is read afresh from
		// CartHelper, and the adapter and the home activity are both refreshed from that list.
		cartService.deleteProduct(map);
		List<Shop> shops = CartHelper.newInstance().getAllShop();
		shops.remove(map);
		this.reloadData(shops);
		ShoppingCartHomeActivity.su(shops);
	}

	/**
	 * 计算金额
	 */
	private int sum(List<Shop> shops) {
		// Each product adds num × price as a float, and the compound assignment narrows the
		// running total back to int: 3 × 12.9 = 38.7 adds 38.
		int sum = 0;

		for (Shop shop : shops) {
			List<Product> products = shop.getProducts();
			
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

	/**
	 * The callback is called after every quantity change and pay toggle.
	 */
	public void setSearch(ISearch search) {
		this.search = search;
	}

}
