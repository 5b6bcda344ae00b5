/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's home tab (header,
 * top and bottom menus, system notice, message badge, search hints) and the decorated pages its
 * modules and the component pages load (platform_decorate/control/*). Newer format (NewApi); the
 * state is BackendState.home().
 */
package backend;

import com.google.gson.JsonElement;

final class HomeApi {

    private HomeApi() {
    }

    private static int intParam(NewApi.Call call, String name, int fallback) {
        String v = call.param(name);
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendState.Refused(BackendState.FAIL, "参数错误: " + name);
        }
    }

    static void register(BackendServer server, final BackendState state) {
        // home header: logo, the "home" menu's background and theme, the sidebar button -> HomeMenuInfo
        NewApi.route(server, "/platform_decorate/home/top_menu", call -> {
            synchronized (state) {
                return state.home().topMenu().deepCopy();
            }
        });
        // marquee notice -> {context}
        NewApi.route(server, "/message/sys/update", call -> {
            synchronized (state) {
                return state.home().sysMessage();
            }
        });
        // all components of a page (page_id; the home page when absent) -> {list: [PageComponent]}
        NewApi.route(server, "/platform_decorate/control/all_data", call -> {
            synchronized (state) {
                return state.home().allData(call.param("page_id"));
            }
        });
        // one component's data (page_control_id, control_sort) -> PageComponent
        NewApi.route(server, "/platform_decorate/control/data", call -> {
            synchronized (state) {
                return state.home().component(call.required("page_control_id"), call.param("control_sort"));
            }
        });
        // a page of a paged component's products (page_control_id, control_sort, select_index, page_index, page_size)
        NewApi.route(server, "/platform_decorate/control/page_data", call -> {
            synchronized (state) {
                return state.home().pageData(call.required("page_control_id"), call.param("control_sort"),
                        intParam(call, "select_index", 0), intParam(call, "page_index", 1), intParam(call, "page_size", 10));
            }
        });
        // a batch of behaviour logs ({logs: [TkLogBean]}, LogHttpService on the log host): kept;
        // the answer is how many the server holds
        NewApi.route(server, "/batch/logs", call -> {
            JsonElement logs = call.params.get("logs");
            if (logs == null || !logs.isJsonArray() || logs.getAsJsonArray().size() == 0) {
                throw new BackendState.Refused(BackendState.MISSING, "请求失败，缺少参数logs");
            }
            synchronized (state) {
                return String.valueOf(state.home().addLogs(logs.getAsJsonArray()));
            }
        });
        // the tab bar of a decorated page (page_id) -> PageTabConfig
        NewApi.route(server, "/platform_decorate/top_menu", call -> {
            synchronized (state) {
                return state.home().pageMenu(call.param("page_id"));
            }
        });
    }
}
