// Server stand-in (stands in for the app's PHP backend and its SMS gateway and third-party sign-in
// page): the account tasks. SMS codes (app_TelCode, app_pwdCode) are kept in the table "sms_codes"
// (phone, purpose, code) and printed on stdout; register and reset check them. Passwords arrive as
// MD5 and are kept and compared as MD5. A third-party account is bound to a member as "openid_<type>".
package stubs.server;

import java.security.SecureRandom;
import java.util.Map;

final class AccountTasks {

	private static final SecureRandom random = new SecureRandom();

	private AccountTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ilp/RegisterActivity (SeekMsg): a code for a phone not yet registered.
		tasks.put("com_userService/app_TelCode", r -> sendCode(r.param("tel", ""), "reg"));
		// ilp/RegisterActivity: ID, PWD (MD5) and the code sent to ID.
		tasks.put("com_userService/app_register", r -> register(r, true));
		// The mall's RegisterActivity: ID and PWD, no code.
		tasks.put("com_appService/app_register", r -> register(r, false));
		// UserHelper.loginFromHttp, LoginActivity and LoginWeb (tLogin): ID and PWD (MD5).
		tasks.put("com_userService/app_doLogin", AccountTasks::doLogin);
		// UserHome: the member's name (content_name).
		tasks.put("com_userService/memberInfo", r -> {
			Map<String, Object> m = r.member();
			return m == null ? Reply.noMember() : Reply.with("content_name", m.get("name"));
		});
		// UserHome: ends the session.
		tasks.put("com_userService/app_logout", r -> {
			Map<String, Object> m = r.member();
			if (m == null)
				return Reply.noMember();
			Store.logout(m);
			return Reply.ok("退出成功");
		});
		// SeekPasswordActivity: a code for a registered phone, then the new PWD with that code.
		tasks.put("com_userService/app_pwdCode", r -> sendCode(r.param("tel", ""), "pwd"));
		tasks.put("com_userService/app_resetPwd", AccountTasks::resetPwd);
		// ChangePasswordActivity: frm[PWD] (MD5); the member logs in again.
		tasks.put("com_userService/app_editPwd", r -> {
			Map<String, Object> m = r.member();
			if (m == null)
				return Reply.noMember();
			if (r.param("frm[PWD]", "").isEmpty())
				return Reply.fail("新密码不能为空");
			m.put("password", r.param("frm[PWD]"));
			Store.logout(m);
			return Reply.ok("密码修改成功，请重新登录");
		});
		// ChangeMobileActivity: frm[...] fields of the member (frm[content_name] is the name).
		tasks.put("com_appService/app_editInfo", r -> {
			Map<String, Object> m = r.member();
			if (m == null)
				return Reply.noMember();
			for (Map.Entry<String, String> e : r.params().entrySet()) {
				if (e.getKey().startsWith("frm[") && e.getKey().endsWith("]")) {
					String key = e.getKey().substring(4, e.getKey().length() - 1);
					m.put("content_name".equals(key) ? "name" : key, e.getValue());
				}
			}
			return Reply.ok("修改成功");
		});
		// LoginActivity / LoginWeb: QQ or WeChat sign-in (ilpurl.shouquan).
		tasks.put("/api/applogin.php", AccountTasks::appLogin);
	}

	private static Object sendCode(String tel, String purpose) {
		if (!tel.matches("1\\d{10}"))
			return Reply.fail("请输入正确手机号");
		boolean known = Store.memberByPhone(tel) != null;
		if ("reg".equals(purpose) && known)
			return Reply.fail("该手机号已注册");
		if ("pwd".equals(purpose) && !known)
			return Reply.fail("该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		Store.delete("sms_codes", c -> tel.equals(c.get("phone")) && purpose.equals(c.get("purpose")));
		Store.insert("sms_codes", Reply.of("phone", tel, "purpose", purpose, "code", code));
		System.out.println("stub server: SMS to " + tel + ": 验证码 " + code);
		return Reply.ok("验证码已发送");
	}

	/** Whether code is the one last sent to tel for purpose; a matching code is used up. */
	private static boolean useCode(String tel, String purpose, String code) {
		return Store.delete("sms_codes", c -> tel.equals(c.get("phone")) && purpose.equals(c.get("purpose"))
				&& c.get("code").equals(code)) > 0;
	}

	private static Object register(Request r, boolean withCode) {
		String id = r.param("ID", ""), pwd = r.param("PWD", "");
		if (id.isEmpty() || pwd.isEmpty())
			return Reply.fail("手机号和密码不能为空");
		if (Store.memberByPhone(id) != null)
			return Reply.fail("该手机号已注册");
		if (withCode && !useCode(id, "reg", r.param("code", "")))
			return Reply.fail("验证码错误");
		Store.addMember(id, pwd, id);
		return Reply.ok("注册成功");
	}

	private static Object doLogin(Request r) {
		Map<String, Object> m = Store.memberByPhone(r.param("ID"));
		if (m == null)
			return Reply.fail("该帐号不存在");
		if (!String.valueOf(m.get("password")).equalsIgnoreCase(r.param("PWD", "")))
			return Reply.fail("密码错误");
		String token = Store.login(m);
		return Reply.of("status", "1", "msg", "登录成功", "data",
				Reply.of("s_id", m.get("auto_id"), "token_verify", token));
	}

	private static Object resetPwd(Request r) {
		String tel = r.param("tel", "");
		Map<String, Object> m = Store.memberByPhone(tel);
		if (m == null)
			return Reply.fail("该手机号未注册");
		if (r.param("PWD", "").isEmpty())
			return Reply.fail("新密码不能为空");
		if (!useCode(tel, "pwd", r.param("code", "")))
			return Reply.fail("验证码错误");
		m.put("password", r.param("PWD"));
		return Reply.ok("密码重置成功");
	}

	/**
	 * check=1: the member bound to the openid ({"data":{"ID","PWD"}}), else the binding page's url.
	 * check=0: the binding page; check=bind: binds the openid to the member whose phone and password
	 * the page sent, then tells the app (android_obj.loginSuccess()).
	 */
	private static Object appLogin(Request r) {
		String type = r.param("oauthtype", ""), openid = r.param("openid", "");
		if (openid.isEmpty() || !Store.md5("YOUR_TOKEN_SALT" + openid).equalsIgnoreCase(r.param("token", "")))
			return "1".equals(r.param("check")) ? Reply.of("status", "0", "msg", "授权失败", "data", Reply.of())
					: page(r, "授权失败");
		Map<String, Object> bound = Store.find("members", "openid_" + type, openid);
		if ("1".equals(r.param("check"))) {
			if (bound != null)
				return Reply.of("status", "1", "msg", "登录成功", "data",
						Reply.of("ID", bound.get("phone"), "PWD", bound.get("password")));
			return Reply.of("status", "0", "msg", "请绑定帐号", "data", Reply.of("url", "http://www.service.example"
					+ r.path() + "?oauthtype=" + type + "&openid=" + openid + "&token=" + r.param("token")));
		}
		if ("bind".equals(r.param("check"))) {
			Map<String, Object> m = Store.memberByPhone(r.param("phone"));
			if (m == null || !Store.md5(r.param("pwd", "")).equals(m.get("password")))
				return page(r, "手机号或密码错误");
			m.put("openid_" + type, openid);
			return "<html><body>绑定成功<script>android_obj.loginSuccess();</script></body></html>";
		}
		return page(r, "");
	}

	private static String page(Request r, String msg) {
		return "<html><body><p>" + msg + "</p><form method=\"post\" action=\"" + r.path() + "\">"
				+ "<input type=\"hidden\" name=\"oauthtype\" value=\"" + r.param("oauthtype", "") + "\">"
				+ "<input type=\"hidden\" name=\"openid\" value=\"" + r.param("openid", "") + "\">"
				+ "<input type=\"hidden\" name=\"token\" value=\"" + r.param("token", "") + "\">"
				+ "<input type=\"hidden\" name=\"check\" value=\"bind\">"
				+ "手机号<input name=\"phone\"> 密码<input type=\"password\" name=\"pwd\">"
				+ "<input type=\"submit\" value=\"绑定\"></form></body></html>";
	}
}
