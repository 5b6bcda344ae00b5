/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's address book
 * (my/setting/AddressActivity, AddressFragment, NewAddressActivity, AddressSearchActivity through
 * AddressModelImpl): list, add, edit, delete, default, one address, and the parsing of a pasted address
 * (also the confirm page's default address);
 * and the account changes of the settings screen (SettingActivity through LoginModelImpl, HeadSettingFragment):
 * login name (once), head image, nickname, WeChat bind and unbind. Newer format (NewApi); the state is BackendState.settings().
 * /personal_user_address/region is NewApi's, /logout NewApi's,
 * /version MainApi's, /user_info/query_user_info MeApi's.
 */
package backend;

import com.google.gson.JsonArray;

final class SettingsApi {

    private SettingsApi() {
    }

    private interface UserRoute {
        Object handle(long userId, SettingsState settings, NewApi.Call call);
    }

    /** A route of the signed-in user (403 otherwise), run with the state locked. */
    private static void route(BackendServer server, BackendState state, String path, UserRoute route) {
        NewApi.route(server, path, call -> {
            synchronized (state) {
                return route.handle(state.sessionUser(call.session()).id, state.settings(), call);
            }
        });
    }

    static void register(BackendServer server, final BackendState state) {
        SettingsState.Regions regions = parent -> {
            try {
                return state.regions(parent);
            } catch (BackendState.Refused none) {
                return new JsonArray();
            }
        };
        // {address_type?, index, pageSize, keyword?} -> [AddressBean]; without address_type both kinds (search)
        route(server, state, "/personal_user_address/list", (u, book, c) -> {
            String type = c.param("address_type");
            return book.list(u, type == null || type.isEmpty() ? null : Integer.valueOf(type), c.param("keyword"),
                    number(c.param("index"), 1), number(c.param("pageSize"), 10), regions);
        });
        // {address_type, receiving_*, is_default 1|2} -> null
        route(server, state, "/personal_user_address/add", (u, book, c) -> {
            book.add(u, c.paramMap(), regions);
            return null;
        });
        // {id, address_type, receiving_*, is_default 1|2} -> null
        route(server, state, "/personal_user_address/edit", (u, book, c) -> {
            book.edit(u, number(c.required("id"), 0), c.paramMap(), regions);
            return null;
        });
        // {id} -> null
        route(server, state, "/personal_user_address/del", (u, book, c) -> {
            book.delete(u, number(c.required("id"), 0));
            return null;
        });
        // {id} -> null
        route(server, state, "/personal_user_address/edit_default", (u, book, c) -> {
            book.setDefault(u, number(c.required("id"), 0));
            return null;
        });
        // {id} -> AddressBean
        route(server, state, "/personal_user_address/find", (u, book, c) -> book.find(u, number(c.required("id"), 0), regions));
        // the confirm page's default address -> AddressBean ({id: 0} when the user has none)
        route(server, state, "/personal_user_address/default", (u, book, c) -> {
            SettingsState.Address a = book.defaultOf(u);
            if (a == null) {
                com.google.gson.JsonObject none = new com.google.gson.JsonObject();
                none.addProperty("id", 0);
                return none;
            }
            return book.find(u, a.id, regions);
        });
        // {address, type (platform)} -> NewAddressBean
        route(server, state, "/personal_user_address/analysis", (u, book, c) ->
                book.analyse(c.required("address"), c.required("type"), regions));

        // {login_name} -> null: a login name may be changed once, to one nobody uses
        route(server, state, "/user_info/update_login_name", (u, settings, c) -> {
            BackendState.User user = state.user(u);
            String name = c.required("login_name");
            if (user.loginNameChanged) {
                throw new BackendState.Refused(BackendState.FAIL, "登录名只能修改一次");
            }
            if (!name.matches("[A-Za-z0-9_]{4,20}")) {
                throw new BackendState.Refused(BackendState.FAIL, "登录名为4-20位字母、数字或下划线");
            }
            if (!state.loginNameFree(name)) {
                throw new BackendState.Refused(BackendState.FAIL, "该用户名已被使用");
            }
            user.userName = name;
            user.loginNameChanged = true;
            return null;
        });
        // head images to choose from -> [url]
        route(server, state, "/user_info/user_head_list", (u, settings, c) -> new java.util.ArrayList<>(settings.heads));
        // {user_head_imgurl} -> null: one of the offered head images (as answered: a full address of this server)
        route(server, state, "/user_info/update_user_head", (u, settings, c) -> {
            String url = c.required("user_head_imgurl").replace(server.url(), "");
            if (!settings.heads.contains(url)) {
                throw new BackendState.Refused(BackendState.FAIL, "请选择头像");
            }
            state.user(u).headImage = url;
            return null;
        });
        // {nick_name} -> null: a nickname of at least 4 characters
        route(server, state, "/user_info/edit_nick", (u, settings, c) -> {
            String nick = c.param("nick_name") == null ? "" : c.param("nick_name").trim();
            if (nick.codePointCount(0, nick.length()) < 4) {
                throw new BackendState.Refused(BackendState.FAIL, "昵称至少4位");
            }
            state.user(u).nickName = nick;
            return null;
        });
        // {code} (WeChat's authorization of the "wxBind" sign-in) -> null: that WeChat user is bound
        route(server, state, "/user_info/bind/wechat", (u, settings, c) -> {
            state.bindWechat(state.user(u), c.required("code"));
            return null;
        });
        // -> null: the account's WeChat is unbound
        route(server, state, "/user_info/unbind/wechat", (u, settings, c) -> {
            BackendState.User user = state.user(u);
            if (user.wechatUnionid == null) {
                throw new BackendState.Refused(BackendState.FAIL, "该账号未绑定微信");
            }
            user.wechatUnionid = null;
            user.wechatNickname = null;
            return null;
        });
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
