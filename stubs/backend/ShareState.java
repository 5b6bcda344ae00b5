/*
 * Local replacement of the app's servers (stubs/backend): the state behind ShareApi, the newer
 * generation's sharing: the promoter's poster (the mini program's code, the poster pictures and the
 * promoter's own invitation code, AccountState's) and the product shares (what a product is shared with,
 * and each share a user prepares and sends: ids, counts). Seeded from seed.json's "share" section. Lock
 * the BackendState to use it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class ShareState {

    /** One product share a user prepared: its product, and how often it was sent. */
    static final class Share {
        final String id;
        final long userId;
        final String productId;
        int sent;

        Share(String id, long userId, String productId) {
            this.id = id;
            this.userId = userId;
            this.productId = productId;
        }
    }

    private final String appId;
    private final String miniPath;
    private final String miniQrUrl;
    private final String inviteLink;
    private final String productLink;
    private final String posterTitle;
    private final String posterRemark;
    private final JsonArray posters = new JsonArray();
    private final Map<String, Share> shares = new LinkedHashMap<>();
    private int nextShare = 1;

    ShareState(JsonObject seed) {
        if (seed == null) {
            seed = new JsonObject();
        }
        appId = text(seed, "appid", "");
        miniPath = text(seed, "miniPath", "pages/index/index");
        miniQrUrl = text(seed, "miniQrUrl", "");
        inviteLink = text(seed, "inviteLink", "");
        productLink = text(seed, "productLink", "");
        posterTitle = text(seed, "posterTitle", "");
        posterRemark = text(seed, "posterRemark", "");
        if (seed.has("posters")) {
            posters.addAll(seed.getAsJsonArray("posters"));
        }
    }

    /**
     * The promoter's poster -> PromoterShareMessageBean: the posters, the mini program's code and path with
     * the promoter's invitation code; refused for a user who is no promoter (has no code).
     */
    JsonObject promoterPoster(String invitationCode) {
        if (invitationCode == null) {
            throw new BackendState.Refused(BackendState.FAIL, "您还不是推广员");
        }
        JsonObject o = new JsonObject();
        o.addProperty("appid", appId);
        o.addProperty("miniqr_url", miniQrUrl + "?scene=" + invitationCode);
        o.addProperty("miniqr_link", miniPath + "?invitation_code=" + invitationCode);
        o.addProperty("h5_link", inviteLink + "?invitation_code=" + invitationCode);
        o.add("share_img_list", posters.deepCopy());
        o.addProperty("invitation_code", invitationCode);
        o.addProperty("title", posterTitle);
        o.addProperty("remark", posterRemark);
        o.addProperty("thumbData", posters.size() > 0 ? posters.get(0).getAsString() : "");
        return o;
    }

    /**
     * What a product is shared with -> ShareInfo (authority 1: it may be shared; an off-sale product may not;
     * its video, null: none).
     */
    JsonObject productShareInfo(CatalogState.Product p, String videoUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("authority", p.valid ? 1 : 0);
        o.addProperty("share_title", p.name);
        o.addProperty("share_describe", "¥" + p.price);
        o.addProperty("share_image", p.image);
        o.addProperty("share_link", productLink + "?sale_product_id=" + p.id);
        o.addProperty("video_link", videoUrl == null ? "" : videoUrl);
        o.addProperty("miniqr_link", miniPath + "?sale_product_id=" + p.id);
        o.addProperty("appid", appId);
        return o;
    }

    /** Prepares a share of the product for the user -> ShareData {product_info, product_image_list, qrcode_url, miniqr_url, product_share_id}. */
    JsonObject prepare(long userId, CatalogState.Product p) {
        Share share = new Share(String.valueOf(nextShare++), userId, p.id);
        shares.put(share.id, share);
        Set<String> colours = new LinkedHashSet<>();
        Set<String> specs = new LinkedHashSet<>();
        for (CatalogState.Sku s : p.skus) {
            colours.add(s.color);
            if (!s.specs.isEmpty()) {
                specs.add(s.specs);
            }
        }
        JsonObject info = new JsonObject();
        info.add("color_list", strings(colours));
        info.add("specs_list", strings(specs));
        info.addProperty("product_type", p.type);
        info.addProperty("share_title", p.name);
        info.addProperty("sale_price", p.price);
        info.addProperty("retail_price", p.price);
        info.addProperty("activity_type", p.activityType);
        JsonArray images = new JsonArray();
        if (!p.image.isEmpty()) {
            images.add(p.image);
        }
        JsonObject o = new JsonObject();
        o.add("product_info", info);
        o.add("product_image_list", images);
        o.addProperty("qrcode_url", productLink + "?sale_product_id=" + p.id + "&share=" + share.id);
        o.addProperty("miniqr_url", miniQrUrl + "?scene=share-" + share.id);
        o.addProperty("product_share_id", share.id);
        return o;
    }

    /** The user sent a share he prepared; refused for a share that is not his. */
    int sent(long userId, String shareId) {
        Share share = shares.get(shareId);
        if (share == null || share.userId != userId) {
            throw new BackendState.Refused(BackendState.FAIL, "分享不存在");
        }
        return ++share.sent;
    }

    private static JsonArray strings(Set<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    private static String text(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
