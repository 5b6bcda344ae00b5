/*
 * Local replacement of the app's servers (stubs/backend): the older person component's own state, held by
 * BackendState and seeded from the "person" section of stubs/backend/seed.json: each user's bank cards,
 * invoice titles and messages, the platform's service number, and the files uploaded (kept in memory and
 * served back under BackendServer.UPLOADS). Addresses and the wallet are TradeState's, shops and their
 * follows ProductState's. Nothing is written back. All methods run under the BackendState lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendState.Refused;

final class PersonState {

    static final int FAIL = BackendState.FAIL;

    static final class BankCard {
        int id;
        long userId;
        String card, bankName, bankContent, name, phone;
    }

    static final class Invoice {
        int id;
        long userId;
        /** 1 company (needs the tax number), 0 personal. */
        int invoiceType;
        String invoiceName, invoiceNo;
    }

    static final class Message {
        int id;
        long userId;
        String title, sendName, content, createTime;
        /** 0 unread, 1 read. */
        int status;
    }

    private final Map<Integer, BankCard> cards = new LinkedHashMap<>();
    private final Map<Integer, Invoice> invoices = new LinkedHashMap<>();
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private final Map<String, BackendServer.Upload> uploads = new HashMap<>();
    private String servicePhone = "";
    private int nextCardId = 1, nextInvoiceId = 1, nextMessageId = 1, nextUpload = 1;

    PersonState(JsonObject seed) {
        if (seed == null) {
            return;
        }
        servicePhone = str(seed, "servicePhone");
        for (JsonElement e : arr(seed, "bankCards")) {
            JsonObject o = e.getAsJsonObject();
            BankCard c = new BankCard();
            c.id = nextCardId++;
            c.userId = o.get("userId").getAsLong();
            c.card = str(o, "card");
            c.bankName = str(o, "bankName");
            c.bankContent = str(o, "bankContent");
            c.name = str(o, "name");
            c.phone = str(o, "phone");
            cards.put(c.id, c);
        }
        for (JsonElement e : arr(seed, "invoices")) {
            JsonObject o = e.getAsJsonObject();
            Invoice i = new Invoice();
            i.id = nextInvoiceId++;
            i.userId = o.get("userId").getAsLong();
            i.invoiceType = o.get("invoiceType").getAsInt();
            i.invoiceName = str(o, "invoiceName");
            i.invoiceNo = str(o, "invoiceNo");
            invoices.put(i.id, i);
        }
        for (JsonElement e : arr(seed, "messages")) {
            JsonObject o = e.getAsJsonObject();
            send(o.get("userId").getAsLong(), str(o, "title"), str(o, "sendName"), str(o, "content"),
                    str(o, "createTime"));
        }
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static int intParam(String value, String name) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new Refused(FAIL, name + " 参数错误");
        }
    }

    // ---- platform

    /** platform/getConfig: the platform's settings, a list of one ({platformNum} = service number). */
    JsonArray platformConfig() {
        JsonObject o = new JsonObject();
        o.addProperty("platformNum", servicePhone);
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    // ---- bank cards

    /** The user's cards as listed: {id, bankName, cardEnd (last four digits), name}. */
    JsonArray bankCards(long userId) {
        JsonArray out = new JsonArray();
        for (BankCard c : cards.values()) {
            if (c.userId == userId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("bankName", c.bankName);
                o.addProperty("cardEnd", c.card.substring(Math.max(0, c.card.length() - 4)));
                o.addProperty("name", c.name);
                out.add(o);
            }
        }
        return out;
    }

    /** One card of the user, or refused. */
    BankCard bankCard(long userId, int id) {
        BankCard c = cards.get(id);
        if (c == null || c.userId != userId) {
            throw new Refused(FAIL, "请选择银行卡");
        }
        return c;
    }

    /**
     * bankCard/addBankCard: card, bankName, bankContent (branch), name, phone; the caller has checked the
     * SMS code sent to phone. One card number is bound once per user.
     */
    int addBankCard(long userId, Map<String, String> p) {
        String card = p.get("card") == null ? "" : p.get("card").replace(" ", "");
        if (!luhn(card)) {
            throw new Refused(FAIL, "请输入正确的银行卡号");
        }
        for (String key : new String[] {"bankName", "bankContent", "name"}) {
            if (empty(p.get(key))) {
                throw new Refused(FAIL, "请填写完整的银行卡信息");
            }
        }
        for (BankCard c : cards.values()) {
            if (c.userId == userId && c.card.equals(card)) {
                throw new Refused(FAIL, "该银行卡已绑定");
            }
        }
        BankCard c = new BankCard();
        c.id = nextCardId++;
        c.userId = userId;
        c.card = card;
        c.bankName = p.get("bankName").trim();
        c.bankContent = p.get("bankContent").trim();
        c.name = p.get("name").trim();
        c.phone = p.get("phone");
        cards.put(c.id, c);
        return c.id;
    }

    /** 15 to 19 digits whose Luhn check sum is right. */
    private static boolean luhn(String card) {
        if (!card.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int digit = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    // ---- invoice titles

    JsonArray invoiceList(long userId) {
        JsonArray out = new JsonArray();
        for (Invoice i : invoices.values()) {
            if (i.userId == userId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i.id);
                o.addProperty("invoiceName", i.invoiceName);
                o.addProperty("invoiceNo", i.invoiceNo);
                o.addProperty("invoiceType", i.invoiceType);
                out.add(o);
            }
        }
        return out;
    }

    /** invoice/addInvoice: a new title, or with {@code id} a change of one of the user's titles. */
    void saveInvoice(long userId, Map<String, String> p) {
        int type = intParam(p.get("invoiceType"), "invoiceType");
        if (type != 0 && type != 1) {
            throw new Refused(FAIL, "invoiceType 参数错误");
        }
        if (empty(p.get("invoiceName"))) {
            throw new Refused(FAIL, "请输入发票抬头");
        }
        if (type == 1 && empty(p.get("invoiceNo"))) {
            throw new Refused(FAIL, "请输入税号");
        }
        Invoice i;
        if (!empty(p.get("id"))) {
            i = invoice(userId, intParam(p.get("id"), "id"));
        } else {
            i = new Invoice();
            i.id = nextInvoiceId++;
            i.userId = userId;
            invoices.put(i.id, i);
        }
        i.invoiceType = type;
        i.invoiceName = p.get("invoiceName").trim();
        i.invoiceNo = type == 1 ? p.get("invoiceNo").trim() : (empty(p.get("invoiceNo")) ? "" : p.get("invoiceNo").trim());
    }

    void deleteInvoice(long userId, int id) {
        invoices.remove(invoice(userId, id).id);
    }

    private Invoice invoice(long userId, int id) {
        Invoice i = invoices.get(id);
        if (i == null || i.userId != userId) {
            throw new Refused(FAIL, "发票不存在");
        }
        return i;
    }

    // ---- messages

    /** A message to a user (seed, or the replacement's own events); its id. */
    int send(long userId, String title, String sendName, String content, String createTime) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.userId = userId;
        m.title = title;
        m.sendName = sendName;
        m.content = content;
        m.createTime = createTime == null ? now() : createTime;
        messages.put(m.id, m);
        return m.id;
    }

    /** message/selectAll: the user's messages, newest first; status "" = all, "0" unread, "1" read. */
    JsonArray messages(long userId, String status) {
        List<Message> mine = new ArrayList<>();
        for (Message m : messages.values()) {
            if (m.userId == userId && (empty(status) || String.valueOf(m.status).equals(status.trim()))) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> b.createTime.compareTo(a.createTime));
        JsonArray out = new JsonArray();
        for (Message m : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("content", m.content);
            o.addProperty("createTime", m.createTime);
            o.addProperty("status", m.status);
            out.add(o);
        }
        return out;
    }

    /** message/selectOne: one of the user's messages, in full. */
    JsonObject message(long userId, int id) {
        Message m = messages.get(id);
        if (m == null || m.userId != userId) {
            throw new Refused(FAIL, "消息不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("sendName", m.sendName);
        o.addProperty("createTime", m.createTime);
        o.addProperty("content", m.content);
        return o;
    }

    // ---- uploads

    /** Keeps an uploaded file; the name it is served back under. */
    String keep(BackendServer.Upload file) {
        if (file == null || file.bytes.length == 0) {
            throw new Refused(FAIL, "请选择文件");
        }
        String ext = "";
        if (file.fileName != null && file.fileName.lastIndexOf('.') > 0) {
            ext = file.fileName.substring(file.fileName.lastIndexOf('.'));
        } else if (file.contentType.startsWith("image/")) {
            ext = "." + file.contentType.substring("image/".length());
        }
        String name = (nextUpload++) + ext;
        uploads.put(name, file);
        return name;
    }

    BackendServer.Upload upload(String name) {
        return uploads.get(name);
    }
}
