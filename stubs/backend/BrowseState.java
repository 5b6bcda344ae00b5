/*
 * Local replacement of the app's servers (stubs/backend): the state behind BrowseApi, the newer
 * generation's product look-ups over the one catalogue (CatalogState): a code typed or scanned, the
 * products like one product, and the picture search with the pictures it was sent (kept under a cache
 * key, so that a region of one can be searched again). A picture is searched by its colour: the average
 * colour of the region (the whole picture at first) is matched to the nearest colour the catalogue's SKUs
 * come in, and the products in that colour are the result. Lock the BackendState to use it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class BrowseState {

    /** The colours SKUs are named by, as RGB. */
    private static final Map<String, int[]> COLOURS = new LinkedHashMap<>();

    static {
        COLOURS.put("白色", new int[] {245, 245, 245});
        COLOURS.put("黑色", new int[] {20, 20, 20});
        COLOURS.put("灰色", new int[] {128, 128, 128});
        COLOURS.put("蓝色", new int[] {40, 70, 200});
        COLOURS.put("红色", new int[] {200, 30, 30});
        COLOURS.put("米色", new int[] {225, 210, 175});
    }

    /** The pictures searched, by cache key. */
    private final Map<String, BufferedImage> pictures = new HashMap<>();
    private int nextKey = 1;

    /** The listed product whose item number is the code (any case), or null. */
    static CatalogState.Product byCode(List<CatalogState.Product> listed, String code) {
        for (CatalogState.Product p : listed) {
            if (p.itemNumber.equalsIgnoreCase(code.trim())) {
                return p;
            }
        }
        return null;
    }

    /** ScanCodeResult {sale_product_id}: empty when the code names no listed product. */
    static JsonObject codeResult(CatalogState.Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("sale_product_id", p == null ? "" : p.id);
        return o;
    }

    /** SimilarDataResult {main_product: SimilarProductInfo, list: [ProductItem]}: the listed products of its category. */
    static JsonObject similar(CatalogState catalog, CatalogState.Product of, List<CatalogState.Product> listed) {
        List<CatalogState.Product> like = new ArrayList<>(catalog.sameCategory(of));
        like.retainAll(listed);
        JsonObject main = new JsonObject();
        main.addProperty("sale_product_id", of.id);
        main.addProperty("itemnumber", of.itemNumber);
        main.addProperty("product_name", of.name);
        main.addProperty("product_subtitle", "");
        main.addProperty("product_img_url", of.image);
        main.addProperty("sale_price", of.price);
        main.addProperty("product_count", of.saleCount);
        main.addProperty("product_state", of.valid ? "上架" : "下架");
        JsonObject o = new JsonObject();
        o.add("main_product", main);
        o.add("list", productItems(like));
        return o;
    }

    /**
     * Keeps a picture sent to the search and searches it whole: PictureSearchResult {img_cache_key, region
     * "x1,x2,y1,y2", list}. A file that is no picture is refused.
     */
    JsonObject searchPicture(byte[] file, List<CatalogState.Product> listed) {
        BufferedImage picture;
        try {
            picture = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            throw new BackendState.Refused(BackendState.FAIL, "图片无法识别");
        }
        String key = "img-" + nextKey++;
        pictures.put(key, picture);
        return search(key, picture, 0, picture.getWidth(), 0, picture.getHeight(), listed);
    }

    /** Searches a region "x1,x2,y1,y2" of a picture sent before (its cache key). */
    JsonObject searchRegion(String key, String region, List<CatalogState.Product> listed) {
        BufferedImage picture = pictures.get(key);
        if (picture == null) {
            throw new BackendState.Refused(BackendState.FAIL, "图片已过期，请重新搜索");
        }
        String[] parts = region.split(",");
        if (parts.length != 4) {
            throw new BackendState.Refused(BackendState.FAIL, "区域格式不正确");
        }
        int[] r = new int[4];
        for (int i = 0; i < 4; i++) {
            r[i] = (int) Double.parseDouble(parts[i].trim());
        }
        int x1 = clamp(Math.min(r[0], r[1]), picture.getWidth()), x2 = clamp(Math.max(r[0], r[1]), picture.getWidth());
        int y1 = clamp(Math.min(r[2], r[3]), picture.getHeight()), y2 = clamp(Math.max(r[2], r[3]), picture.getHeight());
        return search(key, picture, x1, Math.max(x2, x1 + 1), y1, Math.max(y2, y1 + 1), listed);
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(v, max - 1));
    }

    private static JsonObject search(String key, BufferedImage picture, int x1, int x2, int y1, int y2,
                                     List<CatalogState.Product> listed) {
        long red = 0, green = 0, blue = 0, n = 0;
        for (int y = y1; y < Math.min(y2, picture.getHeight()); y++) {
            for (int x = x1; x < Math.min(x2, picture.getWidth()); x++) {
                int rgb = picture.getRGB(x, y);
                red += (rgb >> 16) & 0xff;
                green += (rgb >> 8) & 0xff;
                blue += rgb & 0xff;
                n++;
            }
        }
        String colour = nearest(new int[] {(int) (red / n), (int) (green / n), (int) (blue / n)});
        List<CatalogState.Product> found = new ArrayList<>();
        for (CatalogState.Product p : listed) {
            for (CatalogState.Sku s : p.skus) {
                if (s.color.equals(colour)) {
                    found.add(p);
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("img_cache_key", key);
        o.addProperty("region", x1 + "," + x2 + "," + y1 + "," + y2);
        o.add("list", productItems(found));
        return o;
    }

    private static String nearest(int[] rgb) {
        String best = null;
        long bestGap = Long.MAX_VALUE;
        for (Map.Entry<String, int[]> c : COLOURS.entrySet()) {
            long gap = 0;
            for (int i = 0; i < 3; i++) {
                gap += (long) (rgb[i] - c.getValue()[i]) * (rgb[i] - c.getValue()[i]);
            }
            if (gap < bestGap) {
                bestGap = gap;
                best = c.getKey();
            }
        }
        return best;
    }

    /**
     * The products as ProductItem rows (the search results' and similar products' lists), each with its
     * place in the sorts (sort_info: the higher the index, the earlier): sales, newest, selling this month.
     */
    static JsonArray productItems(List<CatalogState.Product> products) {
        Map<CatalogState.Product, Integer> sales = ranks(products, Comparator.comparingInt(p -> p.saleCount));
        Map<CatalogState.Product, Integer> newest = ranks(products, Comparator.comparing(p -> p.firstSell));
        Map<CatalogState.Product, Integer> selling = ranks(products, Comparator.comparingInt(p -> p.monthSaleCount));
        JsonArray list = new JsonArray();
        for (CatalogState.Product p : products) {
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", p.id);
            o.addProperty("product_itemnumber", p.itemNumber);
            o.addProperty("product_name", p.name);
            o.addProperty("product_state", p.valid ? 0 : 1);
            o.addProperty("product_img_url", p.image);
            o.addProperty("sale_price_min", p.price);
            o.addProperty("old_price_min", p.price);
            o.addProperty("product_count", p.saleCount);
            JsonObject sort = new JsonObject();
            sort.addProperty("sales_index", sales.get(p));
            sort.addProperty("newest_index", newest.get(p));
            sort.addProperty("selling_index", selling.get(p));
            o.add("sort_info", sort);
            list.add(o);
        }
        return list;
    }

    /** Each product's place in the ascending order: 0 for the least. */
    private static Map<CatalogState.Product, Integer> ranks(List<CatalogState.Product> products,
                                                           Comparator<CatalogState.Product> order) {
        List<CatalogState.Product> sorted = new ArrayList<>(products);
        sorted.sort(order);
        Map<CatalogState.Product, Integer> rank = new HashMap<>();
        for (int i = 0; i < sorted.size(); i++) {
            rank.put(sorted.get(i), i);
        }
        return rank;
    }
}
