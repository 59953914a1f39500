/*
 * succ receives the result map; fail receives a message string.
 */
package com.melvalix.service.user;

import java.util.Map;

/**
 * 登录结果回调
 * ClassName: IUserHandler 
 * 
 */
public interface IUserHandler {

	void succ(Map<String, Object> result);

	void fail(String msg);
}
