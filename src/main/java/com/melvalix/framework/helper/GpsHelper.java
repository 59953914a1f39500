/*
 * Looks up the trade record for the app's current GPS point. A query URL is built from the point
 * held in ApplicationInfor's trade and fetched either asynchronously (AsyncGPS) or synchronously
 * (AyncGPS). Both paths send the first result map to gps_succ. Status "1" copies the first
 * datalist entry into the shared trade through TradeHelper and calls succ; any other status, or an
 * empty map, calls fail.
 */
package com.melvalix.framework.helper;

import android.app.Activity;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.vo.GPSPoint;
import com.melvalix.framework.app.ApplicationInfor;

import java.util.List;
import java.util.Map;

public class GpsHelper {
	
	/**
	 * activity
	 */
	private final Activity activity;
	public static boolean GPS_LOCATION = true;
	/**
	 * Read by TradeHelper.initTrade: while true, a lookup updates only the trade id.
	 */
	public static boolean isCheck = true;

	public interface GPSActionListener {
		void succ(Map<String, Object> map);

		void fail(Map<String, Object> map);
	}

	public GpsHelper(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * AsyncGPS 异步GPS
	 * 
	 * @Title: AsyncGPS
	 * 
	 */
	public void AsyncGPS(final GPSActionListener action) {
		String url = initUrl();
		AsyncHttpClient.getAsync(url, null, true,
				new IHandler<GetModel>() {
					@Override
					public void handler(GetModel result) {
						super.handler(result);
						gps_succ(result.getResult().get(0), action);
					}
					
				
					@Override
					public void fail() {
						super.fail();
						// fail gets null here, just as it does for an empty response, so listeners
						// must handle a null map.
						action.fail(null);
					}
					
				});
	}
	/**
	 * initUrl:拼接按当前坐标查询行宫的请求地址. <br/>
	 *
	 * @return
	 */
	private String initUrl() {
		ApplicationInfor app = (ApplicationInfor) activity.getApplication();
		GPSPoint point = app.getTrade().getPoint();
		String url = "http://www.app-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=gettrade&row=1"
				+ getGpsParams(point);
		return url;
	}

	/**
	 * 获取GPS参数
	 * 
	 * @Title: getGpsParams
	 * 
	 */
	private String getGpsParams(GPSPoint point) {
		HttpParamsHelper result = new HttpParamsHelper();
		// Example: x 120.1 and y 30.2 give gps=120.1,30.2, which is appended to the fixed query
		// through HttpParamsHelper's toString.
		String gps = point.getX() + "," + point.getY();
		result.put("gps", gps);
		return result.toString();
	}

	/**
	 * gps_succ:处理GPS请求返回的结果. <br/>
	 *
	 * @param map
	 * @param action
	 */
	protected void gps_succ(Map<String, Object> map,
			GPSActionListener action) {
		if (!CheckUtil.isNotNullMap(map)) {
			action.fail(null);
		}else{
			// Concatenating with "" turns a missing status into the text "null", which goes to the
			// fail branch instead of throwing.
			String status = ""+map.get("status");
			if("1".equals(status)){
				TradeHelper thelper = new TradeHelper(activity);
				// Only the first datalist entry is applied to the trade; succ still receives the
				// whole response map.
				thelper.initTrade(((List<Map<String, Object>>) map.get("datalist")).get(0));
				action.succ(map);
			}else{
				action.fail(map);
			}
		}
	}

	/**
	 * 同步
	 * 
	 * @Title: AyncGPS
	 * 
	 */
	public void AyncGPS(final GPSActionListener action) {
		List<?> list = AyncHttpClient.get(initUrl(), null, true);
		Map<String, Object> map = (Map<String, Object>) list.get(0);
		gps_succ(map, action);
	}
}
