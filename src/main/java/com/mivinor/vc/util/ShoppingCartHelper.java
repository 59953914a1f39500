/*
 * Shows the cart badge and button on the current screen. init sums the product quantities in every
 * cart shop, shows the count on shop_num or hides it at zero, sizes the cart icon and opens the
 * cart on tap. Callers create it with with(activity) and call init whenever the count may have
 * changed.
 */
package com.mivinor.vc.util;

import android.view.View;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;
import com.melvalix.service.cart.CartHelper;
import com.melvalix.service.cart.Product;
import com.melvalix.service.cart.Shop;

import java.util.List;

public class ShoppingCartHelper{
	private final CodeActivity activity;
	
	public static final ShoppingCartHelper with(CodeActivity activity){
		return new ShoppingCartHelper(activity);
	}
	
	private ShoppingCartHelper(CodeActivity activity){
		this.activity = activity;
	}
	
	public void init(){
		 //购物车数量
       int shopCount = getShopCount();
       // With shops holding products of quantity 2 and 3, the badge reads "5"; an empty cart hides
       // it with GONE, so it takes no space.
       if(shopCount>0){
           activity.id(R.id.shop_num)
           .height(ScreenAdaptiveHelper.wdp*4)
           .width(ScreenAdaptiveHelper.wdp*6)
           .text(shopCount+"").vision(View.VISIBLE);
       }else{
    	   activity.id(R.id.shop_num).vision(View.GONE);
       }
	   activity.id(R.id.img).width(ScreenAdaptiveHelper.wdp*14)
        	.height(ScreenAdaptiveHelper.wdp*14);
	   activity.id(R.id.shopping_cart)
         .width(ScreenAdaptiveHelper.wdp*20).height(ScreenAdaptiveHelper.wdp*18)
	     .click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionHelper.action_shop_cart(activity);
			}
		});
	}
	
	private  int getShopCount(){
		int shopCount = 0;
		List<Shop> shops = CartHelper.newInstance().getAllShop();
		// The quantities of all products in all shops are added, not the number of distinct items.
		for (Shop shop : shops) {
			List<Product> plist = shop.getProducts();
			for (Product p : plist) {
				int num = Integer.valueOf(p.getContent_num());
				shopCount += num;
			}
		}
		return shopCount;
	}
}
