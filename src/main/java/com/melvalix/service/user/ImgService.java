/*
 * Builds the splash-image request address and turns the first returned item into an Img.
 */
package com.melvalix.service.user;

import com.elt.client.AyncHttpClient;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.melvalix.framework.app.Img;

import java.util.List;
import java.util.Map;

/**
 * 启动页图片
 * ClassName: ImgService 
 * 
 */
public class ImgService {

	/**
	 * getshopGl:同步获取启动页图片（在后台任务中调用），没有图片时返回空的Img. <br/>
	 *
	 * @param map 附加在地址后的参数，可为null
	 */
	public Img getshopGl(String map) {
		// The suffix is appended as it is; null adds nothing.
		String url = HttpUrlsHelper.LOADING_AD_URL + (map == null ? "" : map);
		List<?> list = AyncHttpClient.get(url, null, false);
		Img img = new Img();
		if (list != null && !list.isEmpty()) {
			// Only the first item is used. Its values are cast to String, so a non-string value
			// throws ClassCastException.
			Map<String, Object> item = (Map<String, Object>) list.get(0);
			img.setContent_img((String) item.get("content_img"));
			img.setContent_name((String) item.get("content_name"));
			img.setUrl((String) item.get("url"));
		}
		return img;
	}
}
