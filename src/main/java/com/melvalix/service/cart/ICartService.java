package com.melvalix.service.cart;

/**
 * 购物车服务
 * ClassName: ICartService 
 * 
 */
public interface ICartService {

	/**
	 * 保存商品的数量和选中状态
	 */
	void update(Product product);

	/**
	 * 按商品ID删除
	 */
	void deleteProduct(Product product);
}
