package com.melvalix.framework.view;

/**
 * Banner 的适配器：每项一页，由 BannerView 的 reloadData 填充
 * ClassName: BaseBannerAdapter 
 * 
 */
public abstract class BaseBannerAdapter<T> extends BaseSimpleAdapter<T> {

}
