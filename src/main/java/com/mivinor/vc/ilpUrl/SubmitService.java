/*
 * Sends an order submission as a multipart HTTP POST to ilpurl.orderSubmit, with each parameter as
 * a UTF-8 text part and one file under "content_license". Gson then parses the JSON reply into a
 * Msg.
 */
package com.mivinor.vc.ilpUrl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvalix.framework.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class SubmitService {

	private static final String TAG = SubmitService.class.getSimpleName();
	Gson gson = new Gson();
	
	/**
	 * 以multipart方式提交参数和文件(content_license)，返回解析后的Msg，失败返回null
	 */
	public Msg editPhoto(final Map<String, Object> params,final File file) {
		HttpClient client = new DefaultHttpClient();
		String url =ilpurl.orderSubmit;
		HttpPost httpPost = new HttpPost(url);
		String text = "";
		// With null params no entity is set, so the POST goes out without a body or the file.
		if (params != null) {
			MultipartEntity entitys = new MultipartEntity();
			try {
				Set<Map.Entry<String, Object>> set = params.entrySet();
				Iterator<Map.Entry<String, Object>> iterator = set.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Object> entry = iterator.next();
					String key = entry.getKey();
					// Concatenation turns a null value into the text "null".
					String value = entry.getValue() + "";
					StringBody bodys = new StringBody(value,
							Charset.forName("UTF-8"));
					entitys.addPart(key, bodys);
					text += key + value;
				}
				// If building any part throws, the error is logged and the request is still sent,
				// with no body if setEntity was not reached.
				ContentBody cbFile = new FileBody(file);
				entitys.addPart("content_license", cbFile);
				httpPost.setEntity(entitys);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		// Protocol and I/O errors are printed and fall through to the null return.
		try {
			HttpResponse response = client.execute(httpPost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instream = entity.getContent();
				String result = Utils.convertStreamToString(instream);	
				Type getType = new TypeToken<Msg>() {
				}.getType();
				// A parse exception returns this empty Msg; only a null from Gson, as for an empty
				// reply, gives null.
				Msg target = new Msg();
				try {
					target = (Msg) gson.fromJson(result, getType);
					Log.e(TAG, result);
				} catch (Exception e) {
				}
				System.out.println(result);
				if (target != null) {
					return target;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
