/*
 * Holds the server endpoint addresses the app calls. Each is a public static string built once,
 * when the class initializes, by joining a base prefix with a fixed path and query. Most endpoints
 * share UrlHead and the same index.php entry, and differ in their app_com and task values, with
 * method set to either appSev or save. getLogurl takes one of these bases and a parameter map,
 * appends the map as query pairs and writes the full address to the Android log. None of the
 * fields is final, so callers can reassign any of them at run time.
 */
package com.mivinor.vc.ilpUrl;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Used only through its static members, since no instance fields or instance methods are declared.
 */
public class ilpurl {
	public static String activity="";
	/**
	 * Static fields initialize in textual order, so each prefix must stay declared above the
	 * fields that concatenate it. If a prefix moved below them, those fields would begin with
	 * "null". Reassigning UrlHead later leaves strings that were already built unchanged.
	 */
	public static String UrlHead = "http://www.service.example/app/";
	public static  String UrlPay ="http://www.service.example/";
	 /**
	  * Holds the same value as UrlPay. initPhone is built from this prefix rather than UrlHead, so
	  * its path has no app/ segment.
	  */
	 public static  String jpushHead = "http://www.service.example/";
	 /*设备管理相关*/
	 public static String initPhone = jpushHead+"jpush/jpushReg.php?";
	
	
	/**
	 * Like the other UrlHead entries, this address already carries a query string, so extra
	 * parameters must be joined with "&", which is what getLogurl does.
	 */
	public static String MainService = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getService&scope=100";   // 主页列表
	
	public static String MapService = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getServiceCorp";
	public static String Away = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getscopelists";
	public static String ServiceDesc = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=proview";
	
	public static String NoStoreDesc = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=corpview";         //   没入驻商家详情
	public static String YesStoreDesc = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=corpview_new";         //   入驻商家详情

/*首页登录*/
	public static String ilpLogin=UrlHead+"index.php?com=com_userService&method=save&app_com=com_apppassport&task=app_doLogin";
	public static String ilpInfo =UrlHead+"index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=memberInfo";       //  memberinfo
/*预约服务*/
	public static String ilpBrand = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getCarBrand";
	public static String ilpType  = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getCarName";
	public static String ilpStyle = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getCar";
	public static String shopSubmit = UrlHead + "index.php?com=com_userService&method=save&app_com=com_shopcart&task=app_addCart";

/*注册登录*/
	public static String SeekMsg   = UrlHead + "index.php?com=com_userService&method=save&app_com=com_passport&task=app_TelCode";
	public static String Register = UrlHead + "index.php?com=com_userService&method=save&app_com=com_apppassport&task=app_register";
/*添加 我的车辆*/
	public static String MyCar = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_memberCar&task=MemberCarInfo";           // 显示我的车辆列表
	public static String delCar = UrlHead + "index.php?com=com_userService&method=save&app_com=com_memberCar&task=deleteMemberCar";           // 删除车辆
	public static String addCar = UrlHead + "index.php?com=com_userService&method=save&app_com=com_memberCar&task=addMemberCar";           // 添加车辆
/*提交订单*/
	public static String orderSubmit = UrlHead + "index.php?com=com_userService&method=save&app_com=com_shoporder&task=app_addOrder";           // 提交订单
/*订单相关*/
	public static String myOrder    = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=app_orderlist";        // 我的订单列表
	
	/**
	 * Uses appSev, like the other read-style entries in this group, while order submission above
	 * uses save.
	 */
	public static String orderDetail = UrlHead+"index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=Apporderview";
	
/*修改 我的车辆*/	
	public static String editCar = UrlHead + "index.php?com=com_userService&method=save&app_com=com_memberCar&task=editorMemberCar";           // 编辑车辆

/*商家服务评价*/
	public static String subDis = UrlHead + "index.php?com=com_userService&method=save&app_com=com_pcenter&task=appAddComment";           // 提交评论
	public static String myDis = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=appCommentList";           // 我的评论列表
/*****我的收藏	列表*****/
	public static String myClt = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=Appcorpfavlist";           // 我的收藏列表
	public static String delClt = UrlHead + "index.php?com=com_userService&method=save&app_com=com_pcenter&task=app_delCollect";
											
	public static String addClt = UrlHead +"index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=addfav&type=2&plguin=com_corp";
	
	public static String subCpt = UrlHead + "index.php?com=com_userService&method=save&app_com=com_pcenter&task=appaddcomplaint";           // 提交投诉
	public static String myCpt = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=appcomplaintlist";           // 我的投诉列表

/*****我的卡劵 列表*****/
	public static String cardList = UrlHead+"index.php?com=com_userService&method=appSev&app_com=com_card&task=listsApp";                 //    卡劵 列表
	public static String cardDesc = UrlHead +"index.php?com=com_userService&method=appSev&app_com=com_card&task=viewApp";                //     用户购买卡劵 页面
	public static String cardHistory = UrlHead +"index.php?com=com_userService&method=appSev&app_com=com_reliefCard&task=MyreliefCard";                //     救助卡 使用记录
	public static String cardSubmit = UrlHead +"index.php?com=com_userService&method=save&app_com=com_card&task=addReliefCard";         //   购买救助卡  提交
	/**
	 * Unlike the UrlHead endpoints, this address ends with a bare "?", so the first parameter
	 * appended to it needs no leading "&".
	 */
	public static String cardPay = UrlPay +"pay/app_js/alipayapi.php?";     //     救助卡 支付宝支付接口
	
	
/**     救助卡 相关接口                  **/
	public static String carShowHelpCard = UrlHead +"index.php?com=com_userService&method=appSev&app_com=com_memberCar&task=MemberCarView";  
	//页面  省/直辖市
	public static String HelpCardAddressProvince = UrlHead +"index.php?com=com_userService&method=appSev&app_com=com_card&task=ReliefCardArea&size=1";      
	//页面  城市
	public static String HelpCardAddressCity = UrlHead +"index.php?com=com_userService&method=appSev&app_com=com_card&task=ReliefCardArea&size=2";      
	
	public static String adrSearch = UrlHead+"index.php?com=com_userService&method=save&app_com=com_lbsapp&task=getLocation";   
	
	public static String upVersion = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getversion&type=1";                  //  app更新版本信息
	public static String aboutUs = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_article&task=view&optionid=993";                  //  关于我们
	/**
	 * The article entries here share one task and differ only in their optionid value, which stays
	 * exactly as written.
	 */
	public static String aboutApp = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_article&task=view&optionid=1194";                  //  APP介绍  
	public static String help = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_article&task=view&optionid=1196";                  //  APP帮助  
	public static String refund = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_article&task=view&optionid=1195";                  //  APP退款  

	
	
	public static String Banner = UrlHead + "index.php?com=com_userService&method=save&app_com=com_lbsapp&task=Appadd";    
	
	
	public static String getProvince=UrlHead+"index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getprovinces";
	public static String getCity=UrlHead+"index.php?com=com_userService&method=appSev&app_com=com_lbsapp&task=getcity";
	public static String getSeekRsg=UrlHead+"index.php?com=com_userService&method=save&app_com=com_passport&task=app_pwdCode";
	public static String getSeek=UrlHead+"index.php?com=com_userService&method=save&app_com=com_passport&task=app_resetPwd";
	public static String editPwd=UrlHead+"index.php?com=com_userService&method=save&app_com=com_passport&task=app_editPwd";
	
/*取消订单		与离开申请退款*/
	public static String cancle = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_shoporder&task=app_cancleOrder";   
	/**
	 * Shares com_shoporder with cancle but selects a different task on the same appSev path.
	 */
	public static String okOrder = UrlHead + "index.php?com=com_userService&method=appSev&app_com=com_shoporder&task=AppconfirmReceipt";   
	
	public static String no_order = UrlHead+"index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=app_unorderlist";
	public static String dis     = UrlHead+"index.php?com=com_userService&method=appSev&app_com=com_pcenter&task=app_feedback";
	public static String mr_car     = UrlHead+"index.php?com=com_userService&method=appSev&app_com=com_memberCar&task=MemberCarDefault";
	
	/*第三方登录*/
	public static String shouquan="http://www.service.example/api/applogin.php?oauthtype=";
	
	
	/**
	 * Holds the same address as ilpLogin, since both name the app_doLogin task.
	 */
	public static String tLogin = UrlHead + "index.php?com=com_userService&method=save&app_com=com_apppassport&task=app_doLogin";    
	public static String loginOut = UrlHead + "index.php?com=com_userService&method=save&app_com=com_apppassport&task=app_logout";    
	
	/**
	 * Builds get_url followed by the map's pairs and only logs the result under the tag "tag";
	 * nothing is returned or sent. A null map throws at size(), and an empty map logs get_url
	 * unchanged. For example, get_url ending in "task=x" with {"id":"5","p":"2"} logs
	 * "...task=x&id=5&p=2", with the pairs in the key set's iteration order.
	 */
	public static void getLogurl(String get_url, Map<String, Object> request) {
		StringBuilder sf = new StringBuilder(get_url);
		// The loop runs exactly l times and calls next() once per pass, so the map must not change
		// size during the call.
		int l = request.size();
		if (l > 0) {
			// A single "&" separates the existing query from the first pair, which relies on
			// get_url already containing a query string.
			sf.append("&");
			Set<String> keyset= request.keySet();
	        Iterator<String> iter=keyset.iterator();
			for (int j = 0; j < l; j++) {
				String str_key  =iter.next();
				// Each value must be a String or null; any other type makes this cast throw
				// ClassCastException.
				String str_val = (String) request.get(str_key);
				// A null value is skipped entirely, key included.
				if (str_val != null) {
					sf.append(str_key);
					sf.append("=");
					sf.append(str_val);
				}
				// A separator follows each non-null value unless it sits at the last iteration
				// position. So when every value is non-null, n pairs get n-1 separators: with
				// three pairs, "&" is added after the first and second only.
				if (str_val != null && j < l - 1) {
					sf.append("&");
				}
			}
		}
		String postUrl = sf.toString();
		// Logged at info level under the literal tag "tag"; this log line is the method's only
		// output.
		Log.i("tag", "===postUrl==>" + postUrl);
	}
	
}
