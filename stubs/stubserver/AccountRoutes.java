// Routes of the app's server stand-in for the account: logins against the users kept in the Store.
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Store.*;

class AccountRoutes {

    static void add(StubServer srv, Store st) {
        srv.route("user/login", p -> {                                    // RealLoginResult (GetDataImpl, packed)
            JsonObject u = st.users.get(p.getOrDefault("username", ""));
            if (u == null || !s(u, "password").equals(p.get("password"))) {
                return obj("a", "0", "b", u == null ? "账号不存在" : "密码错误");
            }
            return obj("a", "1", "b", "登录成功", "c", login(st, u));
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
}
