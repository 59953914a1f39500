/*
 * Hands out the cart service; each call builds a new CartHelper over the same stored data.
 */
package com.melvalix.service;

import com.melvalix.service.cart.CartHelper;
import com.melvalix.service.cart.ICartService;

/**
 * 服务工厂
 * ClassName: ServiceFactory 
 * 
 */
public class ServiceFactory {

	public static ICartService getCartService() {
		return CartHelper.newInstance();
	}
}
