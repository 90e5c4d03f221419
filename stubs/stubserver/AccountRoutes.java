// Routes of the app's server stand-in for the account: logins, registration, SMS codes, phone binding,
// real name, password, nickname, avatar, account cancelling and game login authorisation, all against
// the users kept in the Store. SMS codes are kept in data "sms" per phone: {code, type}.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

import static stubserver.Store.*;

class AccountRoutes {

    private static final Random RANDOM = new Random();

    static void add(StubServer srv, Store st) {
        srv.route("user/login", p -> {                                    // RealLoginResult (GetDataImpl, packed)
            JsonObject u = find(st, "username", p.getOrDefault("username", ""));
            if (u == null) {
                u = find(st, "mobile", p.getOrDefault("username", ""));
            }
            if (u == null || !s(u, "password").equals(p.get("password"))) {
                return obj("a", "0", "b", u == null ? "账号不存在" : "密码错误");
            }
            return obj("a", "1", "b", "登录成功", "c", login(st, u));
        });
        srv.route("user/yzm", p -> {                                      // YzmResult: SMS code for type 1 bind, 2 login, 4 register, 5 reset
            String phone = p.getOrDefault("val", "");
            String type = p.getOrDefault("type", "");
            JsonObject owner = find(st, "mobile", phone);
            String error = !phone.matches("1\\d{10}") ? "手机号格式不正确"
                    : "1".equals(type) && owner != null ? "该手机号已绑定其他账号"
                    : "2".equals(type) && owner == null ? "该手机号未注册"
                    : "4".equals(type) && (owner != null || st.users.containsKey(phone)) ? "该手机号已注册"
                    : "5".equals(type) && owner == null ? "该手机号未绑定账号" : null;
            if (error != null) {
                return obj("a", "0", "b", error);
            }
            // Unlike a real SMS code service, no text message goes out here: the six-digit code is
            // only stored, yet the reply still says it was sent.
            JsonObject sms = new JsonObject();
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("type", type);
            child(st.data, "sms").add(phone, sms);
            return obj("a", "1", "b", "验证码已发送");
        });
        srv.route("user/yzm_login", p -> {                                // RealLoginResult: phone + SMS code
            String phone = p.getOrDefault("username", "");
            JsonObject u = find(st, "mobile", phone);
            if (u == null || !code(st, phone, "2", p.get("yzm"))) {
                return obj("a", "0", "b", u == null ? "该手机号未注册" : "验证码错误");
            }
            return obj("a", "1", "b", "登录成功", "c", login(st, u));
        });
        srv.route("user/GeneralReg", p -> {                               // RegisterResult (a is an int)
            String name = p.getOrDefault("user_login", "");
            if (!name.matches("[A-Za-z0-9]{6,12}") || !p.getOrDefault("password", "").matches("[A-Za-z0-9]{6,12}")) {
                return obj("a", 0, "b", "账号和密码只能由6到12位英文或数字组成");
            }
            if (st.users.containsKey(name) || find(st, "mobile", name) != null) {
                return obj("a", 0, "b", "该账号已被注册");
            }
            create(st, name, p.get("password"), "");
            return obj("a", 1, "b", "注册成功");
        });
        srv.route("user/register", p -> {                                 // YzmResult: register by phone + SMS code
            String phone = p.getOrDefault("phone", "");
            if (!code(st, phone, "4", p.get("yzm"))) {
                return obj("a", "0", "b", "验证码错误");
            }
            if (st.users.containsKey(phone) || find(st, "mobile", phone) != null) {
                return obj("a", "0", "b", "该手机号已注册");
            }
            create(st, phone, p.get("password"), phone);
            return obj("a", "1", "b", "注册成功");
        });
        srv.route("user/forgetPassword", p -> {                           // YzmResult: new password by phone + SMS code
            String phone = p.getOrDefault("phone", "");
            JsonObject u = find(st, "mobile", phone);
            if (u == null || !p.getOrDefault("password", "").equals(p.get("repassword"))) {
                return obj("a", "0", "b", u == null ? "该手机号未绑定账号" : "两次输入的密码不一致");
            }
            if (!code(st, phone, "5", p.get("yzm"))) {
                return obj("a", "0", "b", "验证码错误");
            }
            u.addProperty("password", p.get("password"));
            return obj("a", "1", "b", "密码重置成功");
        });
        srv.route("user/setPass", p -> {                                  // YzmResult
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            if (u == null || !s(u, "password").equals(p.get("oldPass"))) {
                return obj("a", "0", "b", u == null ? "请先登录" : "原密码错误");
            }
            u.addProperty("password", p.get("newPass"));
            return obj("a", "1", "b", "密码修改成功");
        });
        srv.route("user/phoneBinding", p -> {                             // BindResult (a is an int)
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            String phone = p.getOrDefault("phone", "");
            if (u == null || set(u, "mobile")) {
                return obj("a", 0, "b", u == null ? "请先登录" : "该账号已绑定手机");
            }
            if (find(st, "mobile", phone) != null) {
                return obj("a", 0, "b", "该手机号已绑定其他账号");
            }
            if (!code(st, phone, "1", p.get("yzm"))) {
                return obj("a", 0, "b", "验证码错误");
            }
            u.addProperty("mobile", phone);
            return obj("a", 1, "b", "绑定成功");
        });
        srv.route("user/phoneBangState", p -> {                           // CheckBindResult
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            if (u == null) {
                return obj("a", "0", "b", "请先登录");
            }
            return obj("a", "1", "c", obj("state", set(u, "mobile") ? 1 : 0, "check", set(u, "idcard") ? 1 : 0,
                    "phoneNumber", set(u, "mobile") ? s(u, "mobile") : "未绑定"));
        });
        srv.route("user/is_check", p -> {                                 // CheckResult: "1" = verified
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            if (!set(u, "idcard")) {
                return obj("a", "0", "b", "未实名认证");
            }
            String id = s(u, "idcard");
            return obj("a", "1", "b", "已实名认证", "c", obj("realname", s(u, "realname"),
                    "id_card", id.substring(0, 6) + "********" + id.substring(id.length() - 4)));
        });
        srv.route("user/idcheck", p -> {                                  // CheckResult: i uid, id ID number, r name
            JsonObject u = find(st, "uid", p.getOrDefault("i", ""));
            String id = p.getOrDefault("id", "");
            if (u == null || set(u, "idcard")) {
                return obj("a", "0", "b", u == null ? "请先登录" : "已实名认证");
            }
            if (find(st, "idcard", id) != null) {
                return obj("a", "0", "b", "该身份证号已被其他账号认证");
            }
            u.addProperty("idcard", id);
            u.addProperty("realname", p.getOrDefault("r", ""));
            return obj("a", "1", "b", "认证成功");
        });
        srv.route("user/setName", p -> {                                  // YzmResult
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            String name = p.getOrDefault("name", "");
            if (u == null || name.length() > 10) {
                return obj("a", "0", "b", u == null ? "请先登录" : "昵称不能超过10个字");
            }
            u.addProperty("nickname", name);
            return obj("a", "1", "b", "修改成功");
        });
        srv.route("file/uploadavart", p -> {                              // multipart uid + personal_image; c = picture address
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            if (u == null || !p.containsKey("personal_image")) {
                return obj("a", "0", "b", u == null ? "请先登录" : "请选择图片");
            }
            u.addProperty("avatar", p.get("personal_image"));
            return obj("a", "1", "b", "上传成功", "c", p.get("personal_image"));
        });
        srv.route("user/get_cancel_url", p -> {                           // c = the account's cancel page
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            return u == null ? obj("a", "0", "b", "请先登录")
                    : obj("a", "1", "c", st.base + "/cdcloud/user/cancel_page?uid=" + s(u, "uid"));
        });
        srv.route("user/cancel_page", p -> {                              // page shown by ZXWebviewActivity
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            if (u == null) {
                return "<html><body><p>账号不存在</p></body></html>";
            }
            return "<html><head><meta charset=\"utf-8\"><title>注销账号</title></head><body><h1>注销账号</h1>"
                    + "<p>账号：" + s(u, "username") + "</p><p>注销后账号数据将被清除且无法恢复。</p>"
                    + "<button onclick=\"fetch('cancel_confirm?uid=" + s(u, "uid")
                    + "').then(function(){AndroidWebView.zxSuccess()})\">确认注销</button>"
                    + "<button onclick=\"AndroidWebView.signOutWeb()\">取消</button></body></html>";
        });
        srv.route("user/cancel_confirm", p -> {                           // the page's confirm button
            JsonObject u = find(st, "uid", p.getOrDefault("uid", ""));
            if (u == null) {
                return obj("code", 0, "msg", "账号不存在");
            }
            st.users.remove(s(u, "username"));
            return obj("code", 1, "msg", "注销成功");
        });
        // HttpUrl.setUinfoAuth is getMode() + "/user/…", so the path arrives with a double slash
        srv.route("/user/set_uinfo_by_auth", p -> {                      // UinfoAuthResult: a game's login authorised
            JsonObject u = st.users.get(p.getOrDefault("username", ""));
            String code = p.getOrDefault("auth_code", "");
            JsonObject auths = child(st.data, "auths");
            if (u == null || code.isEmpty()) {
                return obj("a", "0", "b", u == null ? "请先登录" : "授权码无效");
            }
            if (auths.has(code) && !s(u, "username").equals(auths.get(code).getAsString())) {
                return obj("a", "0", "b", "授权码已被使用");
            }
            auths.addProperty(code, s(u, "username"));
            String id = s(u, "idcard");
            return obj("a", "1", "b", "授权成功", "c", obj("username", s(u, "username"), "realname", s(u, "realname"),
                    "birthday", id.length() == 18 ? id.substring(6, 14) : "",
                    "sex", id.length() == 18 ? (id.charAt(16) - '0') % 2 == 1 ? "1" : "2" : "0"));
        });
    }

    /** RealLoginResult.c of a user who just logged in: a new token is the code games log in with. */
    static JsonObject login(Store st, JsonObject u) {
        String token = Integer.toHexString(s(u, "username").hashCode()) + st.next("token");
        st.tokens.put(token, s(u, "username"));
        JsonObject c = pick(u, "username", "id=uid", "nicename=nickname", "avatar");
        c.addProperty("code", token);
        return c;
    }

    /** The user whose field has the (non-empty) value. */
    private static JsonObject find(Store st, String field, String value) {
        return value.isEmpty() ? null
                : st.users.values().stream().filter(u -> value.equals(s(u, field))).findFirst().orElse(null);
    }

    /** Whether the code is the last one sent to the phone for this use; a right code is used up. */
    private static boolean code(Store st, String phone, String type, String code) {
        JsonObject sms = child(st.data, "sms");
        JsonObject sent = sms.has(phone) ? sms.getAsJsonObject(phone) : null;
        if (sent == null || !type.equals(s(sent, "type")) || !s(sent, "code").equals(code)) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    private static void create(Store st, String name, String password, String mobile) {
        int uid = st.users.values().stream().mapToInt(u -> i(u, "uid")).max().orElse(1000) + 1;
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        u.addProperty("password", password);
        u.addProperty("uid", String.valueOf(uid));
        u.addProperty("nickname", "玩家" + uid);
        u.addProperty("mobile", mobile);
        for (String k : new String[]{"idcard", "realname", "avatar"}) {
            u.addProperty(k, "");
        }
        for (String k : new String[]{"money", "gold", "vip_exp"}) {
            u.addProperty(k, 0);
        }
        for (String k : new String[]{"medals", "adorn", "signs", "claimed", "vouchers", "rebates", "transfers"}) {
            arr(u, k);
        }
        child(u, "daily");
        st.users.put(name, u);
    }
}
