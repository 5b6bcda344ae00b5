/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's home tab and decorated
 * pages (HomeApi), seeded from seed.json's "home" section. Held by BackendState; lock that state to use it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeState {

    /** The page the home tab shows when no page_id is sent. */
    static final String HOME_PAGE = "home";

    private JsonObject topMenu = new JsonObject();
    private String sysMessage = "";
    /** Decorated pages: page id → its components {page_control_id, control_sort, control_code, load_type, control_data}. */
    private final Map<String, List<JsonObject>> pages = new LinkedHashMap<>();
    /** Tab bars of decorated pages (platform_decorate/top_menu): page id → PageTabConfig. */
    private final Map<String, JsonObject> pageMenus = new LinkedHashMap<>();
    private final List<JsonObject> products = new ArrayList<>();
    /** Behaviour logs uploaded (/batch/logs), oldest first. */
    private final List<JsonObject> logs = new ArrayList<>();

    HomeState(JsonObject seed) {
        if (seed == null) {
            return;
        }
        if (seed.has("topMenu")) {
            topMenu = seed.getAsJsonObject("topMenu");
        }
        if (seed.has("sysMessage")) {
            sysMessage = seed.get("sysMessage").getAsString();
        }
        if (seed.has("pages")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement c : e.getValue().getAsJsonArray()) {
                    list.add(c.getAsJsonObject());
                }
                pages.put(e.getKey(), list);
            }
        }
        if (seed.has("pageMenus")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pageMenus").entrySet()) {
                pageMenus.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        if (seed.has("products")) {
            for (JsonElement p : seed.getAsJsonArray("products")) {
                products.add(p.getAsJsonObject());
            }
        }
    }

    JsonObject topMenu() {
        return topMenu;
    }

    /** The system notice of the home marquee: {context} ("" when there is none). */
    JsonObject sysMessage() {
        JsonObject o = new JsonObject();
        o.addProperty("context", sysMessage);
        return o;
    }

    void setSysMessage(String text) {
        sysMessage = text == null ? "" : text;
    }

    /** All components of a page, in control_sort order: {list}. */
    JsonObject allData(String pageId) {
        List<JsonObject> list = page(pageId);
        JsonArray a = new JsonArray();
        list.stream().sorted((x, y) -> Integer.compare(x.get("control_sort").getAsInt(), y.get("control_sort").getAsInt()))
                .forEach(c -> a.add(c.deepCopy()));
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    /** One component of any page by its page_control_id (and control_sort when given). */
    JsonObject component(String controlId, String sort) {
        for (List<JsonObject> list : pages.values()) {
            for (JsonObject c : list) {
                if (c.get("page_control_id").getAsString().equals(controlId)
                        && (sort == null || c.get("control_sort").getAsString().equals(sort))) {
                    return c.deepCopy();
                }
            }
        }
        throw new BackendState.Refused(BackendState.FAIL, "组件不存在");
    }

    /**
     * One page of the products of a paged component: the tab at select_index names the products'
     * category ("category", all products when absent); the answer is the component with
     * control_data {list, page_index, page_size, total}.
     */
    JsonObject pageData(String controlId, String sort, int selectIndex, int pageIndex, int pageSize) {
        JsonObject c = component(controlId, sort);
        String category = null;
        JsonElement data = c.get("control_data");
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("tabs")) {
            JsonArray tabs = data.getAsJsonObject().getAsJsonArray("tabs");
            if (selectIndex >= 0 && selectIndex < tabs.size()) {
                JsonObject tab = tabs.get(selectIndex).getAsJsonObject();
                if (tab.has("category") && !tab.get("category").isJsonNull()) {
                    category = tab.get("category").getAsString();
                }
            }
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject p : products) {
            if (category == null || category.isEmpty()
                    || (p.has("category") && category.equals(p.get("category").getAsString()))) {
                matching.add(p);
            }
        }
        int size = pageSize > 0 ? pageSize : 10;
        int page = Math.max(pageIndex, 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, matching.size()); i++) {
            list.add(matching.get(i).deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("page_index", page);
        out.addProperty("page_size", size);
        out.addProperty("total", matching.size());
        c.add("control_data", out);
        return c;
    }

    /** Keeps a batch of behaviour logs (each a log object); the number now held. */
    int addLogs(JsonArray batch) {
        for (JsonElement e : batch) {
            if (!e.isJsonObject()) {
                throw new BackendState.Refused(BackendState.FAIL, "参数错误: logs");
            }
        }
        for (JsonElement e : batch) {
            logs.add(e.getAsJsonObject().deepCopy());
        }
        return logs.size();
    }

    /** The tab bar of a decorated page (PageTabConfig), refused when the page has none. */
    JsonObject pageMenu(String pageId) {
        JsonObject o = pageMenus.get(pageId == null ? "" : pageId);
        if (o == null) {
            throw new BackendState.Refused(BackendState.FAIL, "页面不存在");
        }
        return o.deepCopy();
    }

    private List<JsonObject> page(String pageId) {
        String id = pageId == null || pageId.isEmpty() ? HOME_PAGE : pageId;
        List<JsonObject> list = pages.get(id);
        if (list == null) {
            throw new BackendState.Refused(BackendState.FAIL, "页面不存在");
        }
        return list;
    }
}
