/*
 * Holds the server endpoint addresses the app calls, each built once at class load by appending a
 * query string to one base address. It also has a helper that adds the current map position to any
 * of them. Each query names a server component with app_com and an action with task, and some also
 * fix a row count or type. Callers add further query pairs that start with an ampersand, as
 * gpsIsOK does, so every built URL already ends inside a query string.
 */
package com.mivinor.vc.util;

import com.melvalix.framework.app.ApplicationInfor;

/**
 * All members are static, so the class is used without instances and its values are shared across
 * the whole process.
 */
public class HttpUrlsHelper {
	
	/**
	 * Public and not final, so any caller can overwrite it and every reader sees the latest value;
	 * nothing in this class reads it.
	 */
	public static  String UUID = "";
	
	/**
	 * Every constant built with concat below starts from this value, so changing the host or path
	 * here moves all of them at class load. It ends with a slash, which the appended index.php
	 * paths rely on.
	 */
	private static  final String BASE_URL = "http://www.shopzone.example/app/";
	
	/**
	 * The query pattern repeated below: com selects the app service, app_com the server component
	 * and task the action. method is save or appSev in every constant here except the payment
	 * address.
	 */
	public static  final String LOGIN_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_passport&task=app_doLogin");
	
	//登陆
	public static final String REGISTER_URL  = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_passport&task=app_register");
	
	//注册
	public static final String SEEK_PASSWORD_URL= BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_passport&task=app_pwdCode");
	
	//提取密码
	public static final String LOADING_AD_URL  = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_appRecommend&task=viewList");
	
	//加载广告
	public static final String RUM_HOTS_WORDS_URL  = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=ctglists");
	
	//运行热词
	public static final String GET_RECOMMEND_PRO_LIST = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=hotProList");
	
	//推荐商品 
	public static final String GET_RECOMMEND_SHOP_LIST = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=hotCorpList");
	
	//推荐商家 
	public static final String GET_RECOMMEND_LIST = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_news&task=recommendList");
	
	//推荐文章 
	public static final String GET_COOPERATIVE_BRAND = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_news&task=cooperativeBrand");
	
	//合作品牌
	public static final String  GET_CITY_LIST = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=circleCity");
	
	
	//搜索界面
	public static final String SEARCHE_HOTS = "";
	
	//进入搜索界面加载一堆默认的关键字请求的URL
	public static final String SEARCHE_TEXT_CHANGE_URL = "";
	
	//随着搜索文字改变自动出现对应推荐文字.请求的URL
	public static final String  PRODUCT_SEARCH_CHANGE_TEXT_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=searchtips&row=10");
	//根据默认词输出热搜
	public static final String SEARCHE_RESULT_URL =  "";
	
	//搜索结果  请求的URL
	public static final String SEARCH_RESULT_LIST_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=prolists&row=10");
	//搜索结果加载
	
	public static final String ADDRESS_SEARCH_CHANGE_TEXT_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mq&task=mapSearch_app");
	
	/**
	 * Derived: replace strips the trailing app/ segment from the base, leaving the site root. The
	 * payment script path is appended to that root instead of to the app path.
	 */
	public static final String ONLINE_PAY_URL = BASE_URL.replace("app/", "").concat("pay/app_js/alipayapi.php?content_type=0");
	//在线支付
	
	//用户中心
	public static final String  USER_INFOR_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=memberInfo");
	//帐号管理
	public static final String  USER_ORDERS_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=orderlist");
	
	//帐号管理  全部
	public static final String  USER_UNORDERS_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=unorderlist");
	//帐号管理  未完成
	
	public static final String USER_ADDRESS_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=addrlist");
	
	public static final String  USER_OKORDERS_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=okorderlist");
	//帐号管理  已完成
	public static final String  PAY_URL = "";//订单支付
	
	public static final String  USER_CANCELORDERS_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=cancelorder");
	
	/**
	 * Despite its name it targets the shopping-cart component's app_addCart task; placing an order
	 * goes through SUBMIT_ORDER_URL.
	 */
	public static final String  CONFIRM_ORDER_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_shopcart&task=app_addCart");
	
	public static final String  RESET_PWD_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_passport&task=app_resetPwd");
	//重置密码
	public static final String  CHANGE_PWD_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_passport&task=app_editPwd");
	//修改密码
	public static final String  COMMERCIAL_COLLECT_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=corpfavlist");
	//商家收藏
	public static final String  COMMODITY_COLLECT_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=profavlist");
	
	//商品收藏
	public static final String ADD_COLLECT_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_addCollect");
	//添加收藏
	public static final String COLLECT_URL_DELETE = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_delCollect");
	
	//删除收藏
	
	public static final String  COMMON_ADDRESS_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=addrlist");
	//常用地址
	public static final String  DEFAULT_ADDRESS_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_setDefaultaddr");
	//设置默认收货地址
	public static final String  ADD_ADDRESS_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_shoporder&task=addAddr");
	
	
	//添加收货地址
	public static final String DELETE_ADDRESS_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_delAddr");
	
	//删除收货地址
	public static final String CHANGE_USERINFO_URL = BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_passport&task=app_editInfo");
	
	/**
	 * Uses the getcitylists task, which is distinct from GET_CITY_LIST, which uses circleCity.
	 */
	public static final String  TRANDE_AREA_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=getcitylists");
	
	public static final String  SUBMIT_ORDER_URL =  BASE_URL.concat("index.php?com=com_appService&method=save&app_com=com_shoporder&task=app_addOrder");
	
	//提交订单
	
	public static final String  PRODUCT_FIANL_URL =  BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=proview");
	
	//商品详情
	
	public static final String PRODUCT_FINAL_ATLAS_URL =BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=proimage");
	
	public static final String GET_NEAR_SHOP_GPS_URL = BASE_URL.concat("/").concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=getmap");
	
	/**
	 * row=1 asks gettrade for a single entry, while RECOMMEND_WORDS_URL calls the same task with
	 * row=16.
	 */
	public static final String GET_ADDRESS_GPS_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=gettrade&row=1");
	//GPS 地址
	
	public static final String SHOP_HOME_INFOR_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=corpview");
	
	/**
	 * Fixes the page size at ten, so a paging caller such as PullListViewHelper appends only the
	 * page number.
	 */
	public static final String SHOP_PRODUCT_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=shoplists&row=10");
	
	public static final String ORDER_DETAIL_URL   = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=orderview");	
	//订单详情
	
	public static final String FILTER_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=searchfilter");
	
	private static final String ROW_LIST_NUM ="&row=10";
	
	public static final String RECOMMEND_WORDS_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=gettrade&row=16");
	
	public static final String UPDATE_APP_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=getversion&type=1");
	//更新APP到最新版本
	
	public static final String ABOUT_APP_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_article&task=view&optionid=996");
	//关于APP信息
	
	public static final String ABOUT_US_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_article&task=view&optionid=1017");
	//关于我们
	
	public static final String SHOP_HOME_LIST_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=shoplists&page=1&sort=4&row=8");
	//商家列表
	
	public static final String SERVICE_PHONE_URL = BASE_URL.concat("index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=getconfig&type=site_tel");
	//客服电话
	
	
	public static String  gpsIsOK(String url){
		// Reads the shared application object on each call, so the position used is whatever was
		// stored last. Its trade and point must both be set, or the chained getters fail.
		ApplicationInfor application = ApplicationInfor.getApplicationInfor();
		// Joins the two coordinates with a comma; for example, x 113.25 and y 23.1 give
		// 113.25,23.1.
		String gps = application.getTrade().getPoint().getX()+","+application.getTrade().getPoint().getY();
		String ok = "";
		// Both zero spellings are tested because the coordinates may print as integers or as
		// doubles. A zero position in either form leaves the URL unchanged.
		if(!"0,0".equals(gps) && !"0.0,0.0".equals(gps)){
			ok = "&gps="+gps;
		}
		// With the example above the result is url followed by &gps=113.25,23.1. The leading
		// ampersand assumes url already has a query string.
		return url+ok;
	}
	
}
