/*
 * Local replacement of the app's servers (stubs/backend): the address books of the newer generation's
 * users (/personal_user_address/*, SettingsApi) and the head images the settings offer. Each address belongs to one user and is of one kind
 * (address_type 1 receiving address, 2 drop-ship address); is_default 2 marks the one default receiving
 * address, 1 every other. Seeded from the "settings" section of seed.json; nothing is written back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SettingsState {

    static final int RECEIVING = 1, DROP_SHIP = 2;
    static final int NOT_DEFAULT = 1, DEFAULT = 2;
    /** The platforms a pasted text may come from (NewAddressActivity's chips): 1688, 天猫, 拼多多, 唯品会, 淘宝网, 其他. */
    private static final String[] PLATFORMS = {"1", "2", "3", "5", "6", "99"};
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1\\d{10})(?!\\d)");
    private static final Pattern POSTCODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");
    /** Labels the platforms put before the parts of an address ("收货人：", "手机号码:" ...). */
    private static final Pattern LABEL = Pattern.compile(
            "(收货人|收件人|联系人|姓名|手机号码|手机号|手机|联系电话|电话|所在地区|详细地址|收货地址|地址|邮编|邮政编码)\\s*[:：]?");

    static final class Address {
        int id;
        long userId;
        int type;
        String name, phone, details, postcode;
        int provinceId, cityId, countyId;
        int isDefault = NOT_DEFAULT;
    }

    /** Region names and parents by code, read from the regions the server serves. */
    interface Regions {
        /** The children {cityCode, cityName} of a region ("" = provinces); empty when it has none. */
        JsonArray children(String parentCode);
    }

    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private int nextId = 1;
    /** The head images a user may choose (urls). */
    final List<String> heads = new ArrayList<>();

    SettingsState(JsonObject seed) {
        if (seed != null && seed.has("heads")) {
            for (JsonElement e : seed.getAsJsonArray("heads")) {
                heads.add(e.getAsString());
            }
        }
        if (seed == null || !seed.has("addresses")) {
            return;
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            JsonObject o = e.getAsJsonObject();
            Address a = new Address();
            a.id = o.get("id").getAsInt();
            a.userId = o.get("userId").getAsLong();
            a.type = o.has("type") ? o.get("type").getAsInt() : RECEIVING;
            a.name = text(o, "name");
            a.phone = text(o, "phone");
            a.provinceId = o.get("provinceId").getAsInt();
            a.cityId = o.get("cityId").getAsInt();
            a.countyId = o.get("countyId").getAsInt();
            a.details = text(o, "details");
            a.postcode = text(o, "postcode");
            a.isDefault = o.has("default") && o.get("default").getAsBoolean() ? DEFAULT : NOT_DEFAULT;
            addresses.put(a.id, a);
            nextId = Math.max(nextId, a.id + 1);
        }
    }

    /**
     * One page of the user's addresses (of one kind, or both when {@code type} is null), the default
     * first, then the newest; a keyword keeps those whose receiver, phone or address contain it.
     */
    JsonArray list(long userId, Integer type, String keyword, int index, int pageSize, Regions regions) {
        List<Address> mine = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (Address a : addresses.values()) {
            if (a.userId != userId || (type != null && a.type != type)) {
                continue;
            }
            if (!key.isEmpty()) {
                String all = (a.name + " " + a.phone + " " + regionText(a, regions) + a.details).toLowerCase(Locale.ROOT);
                if (!all.contains(key)) {
                    continue;
                }
            }
            mine.add(a);
        }
        mine.sort((x, y) -> x.isDefault != y.isDefault ? y.isDefault - x.isDefault : y.id - x.id);
        JsonArray out = new JsonArray();
        int from = Math.max(0, (Math.max(index, 1) - 1) * pageSize);
        for (int i = from; i < mine.size() && i < from + pageSize; i++) {
            out.add(bean(mine.get(i), regions));
        }
        return out;
    }

    /** A new address of the user (the default one when asked to be, or when it is the first receiving one). */
    Address add(long userId, Map<String, String> p, Regions regions) {
        Address a = new Address();
        a.userId = userId;
        fill(a, p, regions);
        boolean first = true;
        for (Address other : addresses.values()) {
            if (other.userId == userId && other.type == RECEIVING) {
                first = false;
            }
        }
        a.id = nextId++;
        addresses.put(a.id, a);
        if (a.type == RECEIVING && (first || "2".equals(p.get("is_default")))) {
            makeDefault(a);
        }
        return a;
    }

    /** The user's address changed as the form says; unticking the default leaves the user without one. */
    Address edit(long userId, int id, Map<String, String> p, Regions regions) {
        Address a = own(userId, id);
        fill(a, p, regions);
        if (a.type == RECEIVING && "2".equals(p.get("is_default"))) {
            makeDefault(a);
        } else {
            a.isDefault = NOT_DEFAULT;
        }
        return a;
    }

    void delete(long userId, int id) {
        addresses.remove(own(userId, id).id);
    }

    /** Makes one of the user's receiving addresses the default; a drop-ship address can't be. */
    void setDefault(long userId, int id) {
        Address a = own(userId, id);
        if (a.type != RECEIVING) {
            throw new BackendState.Refused(BackendState.FAIL, "代发地址不能设为默认地址");
        }
        makeDefault(a);
    }

    JsonObject find(long userId, int id, Regions regions) {
        return bean(own(userId, id), regions);
    }

    /** The user's default receiving address, or null. */
    Address defaultOf(long userId) {
        for (Address a : addresses.values()) {
            if (a.userId == userId && a.isDefault == DEFAULT) {
                return a;
            }
        }
        return null;
    }

    /**
     * An address pasted from a platform's order, taken apart (NewAddressBean): the mobile number, the
     * province, city and county named in it, the street after them, a postcode, and the receiver (what is
     * left that is no label). Refused when the text names no region the server knows.
     */
    JsonObject analyse(String text, String platform, Regions regions) {
        boolean known = false;
        for (String p : PLATFORMS) {
            known |= p.equals(platform);
        }
        if (!known) {
            throw new BackendState.Refused(BackendState.FAIL, "请选择地址来源");
        }
        String rest = LABEL.matcher(text).replaceAll(" ");
        String phone = "";
        Matcher m = PHONE.matcher(rest);
        if (m.find()) {
            phone = m.group(1);
            rest = rest.substring(0, m.start()) + " " + rest.substring(m.end());
        }
        String postcode = "";
        m = POSTCODE.matcher(rest);
        if (m.find()) {
            postcode = m.group(1);
            rest = rest.substring(0, m.start()) + " " + rest.substring(m.end());
        }
        JsonObject province = null, city = null, county = null;
        int start = -1, end = -1;
        for (JsonElement e : regions.children("")) {
            int[] at = find(rest, e.getAsJsonObject().get("cityName").getAsString(), 0);
            if (at != null) {
                province = e.getAsJsonObject();
                start = at[0];
                end = at[1];
                break;
            }
        }
        if (province == null) {
            throw new BackendState.Refused(BackendState.FAIL, "未能识别地址，请手动填写");
        }
        for (JsonElement e : regions.children(code(province))) {
            int[] at = find(rest, e.getAsJsonObject().get("cityName").getAsString(), end);
            if (at != null) {
                city = e.getAsJsonObject();
                end = at[1];
                break;
            }
        }
        if (city != null) {
            for (JsonElement e : regions.children(code(city))) {
                int[] at = find(rest, e.getAsJsonObject().get("cityName").getAsString(), end);
                if (at != null) {
                    county = e.getAsJsonObject();
                    end = at[1];
                    break;
                }
            }
        }
        // the street runs from the regions to the next separator; the receiver is the first other word
        String after = rest.substring(end).replaceFirst("^[\\s,，;；]+", "");
        String[] streetAndMore = after.split("[\\s,，;；]+", 2);
        String details = streetAndMore.length > 0 ? streetAndMore[0] : "";
        String others = rest.substring(0, start) + " " + (streetAndMore.length > 1 ? streetAndMore[1] : "");
        String name = "";
        for (String word : others.split("[\\s,，;；]+")) {
            if (!word.trim().isEmpty()) {
                name = word.trim();
                break;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("receiving_name", name);
        o.addProperty("receiving_phone", phone);
        o.addProperty("receiving_address_province_id", Integer.parseInt(code(province)));
        o.addProperty("receiving_address_city_id", city == null ? 0 : Integer.parseInt(code(city)));
        o.addProperty("receiving_address_county_id", county == null ? 0 : Integer.parseInt(code(county)));
        o.addProperty("province_name", province.get("cityName").getAsString());
        o.addProperty("city_name", city == null ? "" : city.get("cityName").getAsString());
        o.addProperty("county_name", county == null ? "" : county.get("cityName").getAsString());
        o.addProperty("receiving_address_details", details);
        o.addProperty("receiving_postcode", postcode);
        return o;
    }

    // ---- helpers

    /** Where a region's name (or its name without the 省/市/区/县 ending) stands in the text from {@code from}. */
    private static int[] find(String text, String name, int from) {
        int i = text.indexOf(name, from);
        if (i >= 0) {
            return new int[]{i, i + name.length()};
        }
        if (name.length() > 2 && "省市区县".indexOf(name.charAt(name.length() - 1)) >= 0) {
            String shortName = name.substring(0, name.length() - 1);
            i = text.indexOf(shortName, from);
            if (i >= 0) {
                return new int[]{i, i + shortName.length()};
            }
        }
        return null;
    }

    private Address own(long userId, int id) {
        Address a = addresses.get(id);
        if (a == null || a.userId != userId) {
            throw new BackendState.Refused(BackendState.FAIL, "地址不存在");
        }
        return a;
    }

    private void makeDefault(Address a) {
        for (Address other : addresses.values()) {
            if (other.userId == a.userId) {
                other.isDefault = NOT_DEFAULT;
            }
        }
        a.isDefault = DEFAULT;
    }

    /** The form's fields, checked: receiver, a mobile number, a province/city/county chain the server knows, details. */
    private static void fill(Address a, Map<String, String> p, Regions regions) {
        String name = trim(p.get("receiving_name"));
        String phone = trim(p.get("receiving_phone"));
        String details = trim(p.get("receiving_address_details"));
        int type = number(p.get("address_type"));
        if (type != RECEIVING && type != DROP_SHIP) {
            throw new BackendState.Refused(BackendState.FAIL, "地址类型不正确");
        }
        if (name.isEmpty()) {
            throw new BackendState.Refused(BackendState.FAIL, "请输入收货人姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new BackendState.Refused(BackendState.FAIL, "请输入正确的手机号码");
        }
        if (details.isEmpty()) {
            throw new BackendState.Refused(BackendState.FAIL, "请输入详细地址");
        }
        int province = number(p.get("receiving_address_province_id"));
        int city = number(p.get("receiving_address_city_id"));
        int county = number(p.get("receiving_address_county_id"));
        if (!childOf(regions, "", province) || !childOf(regions, String.valueOf(province), city)
                || !childOf(regions, String.valueOf(city), county)) {
            throw new BackendState.Refused(BackendState.FAIL, "请选择正确的所在地区");
        }
        a.type = type;
        a.name = name;
        a.phone = phone;
        a.details = details;
        a.postcode = trim(p.get("receiving_postcode"));
        a.provinceId = province;
        a.cityId = city;
        a.countyId = county;
    }

    private static boolean childOf(Regions regions, String parent, int code) {
        return name(regions, parent, code) != null;
    }

    private static String name(Regions regions, String parent, int code) {
        for (JsonElement e : regions.children(parent)) {
            if (String.valueOf(code).equals(code(e.getAsJsonObject()))) {
                return e.getAsJsonObject().get("cityName").getAsString();
            }
        }
        return null;
    }

    private static String regionText(Address a, Regions regions) {
        return nonNull(name(regions, "", a.provinceId)) + nonNull(name(regions, String.valueOf(a.provinceId), a.cityId))
                + nonNull(name(regions, String.valueOf(a.cityId), a.countyId));
    }

    /** An address as AddressBean reads it. */
    private static JsonObject bean(Address a, Regions regions) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("address_type", a.type);
        o.addProperty("receiving_name", a.name);
        o.addProperty("receiving_phone", a.phone);
        o.addProperty("receiving_address_province_id", a.provinceId);
        o.addProperty("receiving_address_city_id", a.cityId);
        o.addProperty("receiving_address_county_id", a.countyId);
        o.addProperty("province_name", nonNull(name(regions, "", a.provinceId)));
        o.addProperty("city_name", nonNull(name(regions, String.valueOf(a.provinceId), a.cityId)));
        o.addProperty("county_name", nonNull(name(regions, String.valueOf(a.cityId), a.countyId)));
        o.addProperty("receiving_address_details", a.details);
        o.addProperty("receiving_postcode", a.postcode);
        o.addProperty("is_default", a.isDefault);
        o.addProperty("is_exist", 0);
        return o;
    }

    private static String code(JsonObject region) {
        return region.get("cityCode").getAsString();
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
