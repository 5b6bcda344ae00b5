/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's home tab and decorated
 * pages (HomeApi), seeded from seed.json's "home" section; the products their blocks and paged tabs show
 * are the one catalogue's (CatalogState: name, picture, price, sales and stock by sale_product_id). Held by
 * BackendState; lock that state to use it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeState {

    /** The page the home tab shows when no page_id is sent. */
    static final String HOME_PAGE = "home";
    /**
     * Blocks whose products the app decodes as ProductListComponentData (ComponentProduct), which reads
     * system_tag_type as a number; the home tab's own blocks and the shop page read the letter.
     */
    private static final Set<String> NUMBERED_TAG_BLOCKS = new HashSet<>(Arrays.asList("automatic_recommend",
            "single_product", "multi_product", "single_page_product", "multi_page_product", "flash_sale",
            "single_page_product_2", "mulit_page_product_2"));
    /** The system tags' letters (ProductSystemTag) in the order of their numbers 1 to 4; 0 is none. */
    private static final String TAG_LETTERS = "LNHV";

    private final CatalogState catalog;

    private JsonObject topMenu = new JsonObject();
    private String sysMessage = "";
    /** Decorated pages: page id → its components {page_control_id, control_sort, control_code, load_type, control_data}. */
    private final Map<String, List<JsonObject>> pages = new LinkedHashMap<>();
    /** Tab bars of decorated pages (platform_decorate/top_menu): page id → PageTabConfig. */
    private final Map<String, JsonObject> pageMenus = new LinkedHashMap<>();
    private final List<JsonObject> products = new ArrayList<>();
    /** Behaviour logs uploaded (/batch/logs), oldest first. */
    private final List<JsonObject> logs = new ArrayList<>();

    HomeState(JsonObject seed, CatalogState catalog) {
        this.catalog = catalog;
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
                .forEach(c -> a.add(forApp(c.deepCopy())));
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
                    return forApp(c.deepCopy());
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
        return forApp(c);
    }

    /**
     * A block as the app reads it: each product of its list (a sale_product_id of the catalogue) with the
     * catalogue's name, picture, price, sales and stock; its system tag a number in the blocks that read one.
     */
    private JsonObject forApp(JsonObject c) {
        JsonElement data = c.get("control_data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("list")) {
            return c;
        }
        boolean numbered = NUMBERED_TAG_BLOCKS.contains(c.get("control_code").getAsString());
        for (JsonElement e : data.getAsJsonObject().getAsJsonArray("list")) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : null;
            if (item == null || !item.has("sale_product_id")) {
                continue;
            }
            CatalogState.Product p = catalog.product(item.get("sale_product_id").getAsString());
            int stock = 0;
            for (CatalogState.Sku sku : p.skus) {
                stock += sku.stock;
            }
            item.addProperty("product_itemnumber", p.itemNumber);
            item.addProperty("product_name", p.name);
            item.addProperty("product_img_url", p.image);
            item.addProperty("sale_price_min", p.price);
            item.addProperty("product_count", p.saleCount);
            item.addProperty("is_outstock", stock > 0 ? 0 : 1);
            if (numbered && item.has("system_tag_type")) {
                String letter = item.get("system_tag_type").getAsString();
                item.addProperty("system_tag_type", letter.isEmpty() ? 0 : TAG_LETTERS.indexOf(letter) + 1);
            }
        }
        return c;
    }

    /**
     * The live room a product is shown in (ProductLiveInfo {live_state, live_id, replay_url}): the first room
     * of the pages' live blocks whose products hold it; live_state 0 when none does.
     */
    JsonObject productLive(String saleProductId) {
        JsonObject o = new JsonObject();
        o.addProperty("live_state", 0);
        o.addProperty("live_id", "");
        o.addProperty("replay_url", "");
        for (List<JsonObject> list : pages.values()) {
            for (JsonObject c : list) {
                JsonElement data = c.get("control_data");
                if (!"live".equals(c.get("control_code").getAsString()) || data == null || !data.isJsonObject()
                        || !data.getAsJsonObject().has("live_list")) {
                    continue;
                }
                for (JsonElement e : data.getAsJsonObject().getAsJsonArray("live_list")) {
                    JsonObject live = e.getAsJsonObject();
                    if (live.has("products") && live.getAsJsonArray("products").contains(new com.google.gson.JsonPrimitive(saleProductId))) {
                        o.addProperty("live_state", live.get("live_state").getAsInt());
                        o.addProperty("live_id", live.get("live_id").getAsString());
                        o.addProperty("replay_url", live.has("replay_url") ? live.get("replay_url").getAsString() : "");
                        return o;
                    }
                }
            }
        }
        return o;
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
