/*
 * Builds a fixed in-memory list without any network call. It holds four parent maps, each with
 * content_value, content_name and a childs list of four child maps shaped the same way.
 */
package com.mivinor.vc.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MmqHttpUtils {
	
	
	public static List<Map<String, Object>> httpGet(){
		
		
		List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
		
		for(int i = 0 ; i < 4 ; i++){
			
			Map<String, Object> map  = new HashMap<String, Object>();
			map.put("content_value","http://www.ibm.com/developerworks/cn/xml/x-androidstorage/fig01.gif");
			map.put("content_name", "content_name"+i);
			
			List<Map<String, Object>> childs  = new ArrayList<Map<String,Object>>();
			
			
			// Child names use j, so every parent holds the same names, content_name0 to
			// content_name3.
			for(int j = 0 ; j < 4 ; j++){
				Map<String, Object> map_1  = new HashMap<String, Object>();
				map_1.put("content_value","http://www.ibm.com/developerworks/cn/xml/x-androidstorage/fig01.gif");
				map_1.put("content_name", "content_name"+j);
				childs.add(map_1);
			}
			
			
			map.put("childs", childs);
			
			data.add(map);
			
		}
		
		
		return data;
	}
	
	
	

}
