/*
 * Hook that picks, from a raw request result, the list a screen will display.
 */
package com.mivinor.vc.inter;

import java.util.List;
import java.util.Map;

/**
 * 从请求结果中取出列表要显示的数据
 * ClassName: IDataAdapter 
 * 
 */
public interface IDataAdapter {

	List<Map<String, Object>> adapterData(List<Map<String, Object>> result);
}
