/*
 * Local replacement of the app's servers (stubs/backend): the endpoints of the older person component
 * (the "me" tab's screens) that OldApi (sign-in, password, mobile) and TradeApi (wallet/select, pay/appPrepay,
 * address/addressList) don't serve. Same wire format as OldApi: form-encoded POSTs (uploads multipart),
 * answers {"code","message","result"}, code 0 = success, 403 = not logged in. Bank cards, invoice titles,
 * messages and uploads are PersonState's; addresses and the wallet TradeState's; shops ProductState's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class PersonApi {

    private PersonApi() {
    }

    /** A handler that acts for the session's user, under the state's lock. */
    private interface UserRoute {
        Object handle(BackendState.User user, BackendServer.Call call);
    }

    private static void route(BackendServer server, BackendState state, String path, UserRoute route) {
        server.route(path, call -> {
            synchronized (state) {
                return route.handle(state.sessionUser(call.session()), call);
            }
        });
    }

    private static int intParam(BackendServer.Call call, String name) {
        return PersonState.intParam(call.param(name), name);
    }

    static void register(BackendServer server, final BackendState state) {
        // ---- the "me" tab
        // 平台配置 (客服热线) -> [{platformNum}]
        server.route("/br/site/platform/getConfig", call -> {
            synchronized (state) {
                return state.person().platformConfig();
            }
        });
        // 关注的店铺 pageSize, pageNumber -> {data[]}
        route(server, state, "/br/site/member/getSellerList", (u, c) -> state.product().followedShops(u, c.params));
        // 我的评价 -> the user's reviews, newest first
        route(server, state, "/br/site/evaluation/selectByRegisterId", (u, c) -> {
            JsonArray out = new JsonArray();
            state.trade().reviews(u.id, 0).forEach(out::add);
            return out;
        });
        // 商品评价 productId (no login needed)
        server.route("/br/site/evaluation/selectByProductId", call -> {
            synchronized (state) {
                int productId = intParam(call, "productId");
                return state.product().productReviews(productId, state.trade().reviews(0, productId));
            }
        });

        // ---- wallet (balance: TradeApi's wallet/select)
        // 钱包记录 pageSize, pageNumber -> {data[] {kind, dateTime, amount}}
        route(server, state, "/br/site/walletRecord/selectRecordByTime", (u, c) -> state.trade().walletRecords(u.id, c.params));
        // 提现 bankCardId, amount, payPassword
        route(server, state, "/br/site/bankCard/createRecord", (u, c) -> {
            state.person().bankCard(u.id, intParam(c, "bankCardId"));
            state.trade().withdraw(u, c.param("amount"), c.param("payPassword"));
            return null;
        });
        // 充值记录 amount -> its id (paid through pay/appPrepay, type 2)
        route(server, state, "/br/site/pay/createRecord", (u, c) -> state.trade().createRecharge(u.id, c.param("amount")));

        // ---- bank cards
        route(server, state, "/br/site/bankCard/getBankCard", (u, c) -> state.person().bankCards(u.id));
        // 绑定银行卡 card, bankName, bankContent, name, phone, validateCode (sent to phone)
        route(server, state, "/br/site/bankCard/addBankCard", (u, c) -> {
            state.checkCode(c.param("phone"), c.param("validateCode"));
            int id = state.person().addBankCard(u.id, c.params);
            state.useCode(c.param("phone"), c.param("validateCode"));
            return id;
        });

        // ---- addresses (list: TradeApi's address/addressList)
        route(server, state, "/br/site/address/addAddress", (u, c) -> {
            state.trade().saveAddress(u.id, c.params);
            return null;
        });
        route(server, state, "/br/site/address/delAddress", (u, c) -> {
            state.trade().deleteAddress(u.id, intParam(c, "id"));
            return null;
        });
        // 省 / 市 / 区 -> [{id, name}]
        server.route("/br/site/area/getProvince", call -> areas(state, ""));
        server.route("/br/site/area/getCity", call -> areas(state, String.valueOf(intParam(call, "provinceId"))));
        server.route("/br/site/area/getDistrict", call -> areas(state, String.valueOf(intParam(call, "cityId"))));

        // ---- invoice titles
        route(server, state, "/br/site/invoice/invoiceList", (u, c) -> state.person().invoiceList(u.id));
        route(server, state, "/br/site/invoice/addInvoice", (u, c) -> {
            state.person().saveInvoice(u.id, c.params);
            return null;
        });
        route(server, state, "/br/site/invoice/deleteInvoice", (u, c) -> {
            state.person().deleteInvoice(u.id, intParam(c, "id"));
            return null;
        });

        // ---- profile
        // 上传图片 (multipart "file") -> {halfPath, fullPath}: kept in memory, served back under BackendServer.UPLOADS
        route(server, state, "/br/front/upload/uploadSingle", (u, c) -> {
            if (c.files.isEmpty()) {
                throw new BackendState.Refused(BackendState.FAIL, "请选择文件");
            }
            return uploaded(server, state.person().keep(c.files.get(0)));
        });
        // 上传多张图片 (multipart "files") -> [{halfPath, fullPath}]
        route(server, state, "/br/front/upload/uploadMulti", (u, c) -> {
            if (c.files.isEmpty()) {
                throw new BackendState.Refused(BackendState.FAIL, "请选择文件");
            }
            JsonArray out = new JsonArray();
            for (BackendServer.Upload file : c.files) {
                out.add(uploaded(server, state.person().keep(file)));
            }
            return out;
        });
        // 修改资料: one or more of userName, mobile, email, taobaoId, taobaoName, sex, birthday, image
        route(server, state, "/br/site/member/updateInfo", (u, c) -> {
            state.updateInfo(u, c.params);
            return u.toJson();
        });

        // ---- messages (notices: ProductApi's notice/noticeList)
        route(server, state, "/br/site/message/selectAll", (u, c) -> state.person().messages(u.id, c.param("status")));
        route(server, state, "/br/site/message/selectOne", (u, c) -> state.person().message(u.id, intParam(c, "id")));

        // ---- seller sign-up (no login needed)
        server.route("/br/site/member/sellerRegister", call -> {
            synchronized (state) {
                state.product().sellerRegister(call.params);
            }
            return null;
        });
    }

    /** An upload's path on the file server (what forms submit) and its complete url (what is shown). */
    private static JsonObject uploaded(BackendServer server, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("halfPath", BackendServer.UPLOADS + name);
        o.addProperty("fullPath", server.url() + BackendServer.UPLOADS + name);
        return o;
    }

    /** Regions under a parent code ("" = provinces) as Province {id, name}. */
    private static JsonArray areas(BackendState state, String parent) {
        JsonArray out = new JsonArray();
        state.regions(parent).forEach(e -> {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(r.get("cityCode").getAsString()));
            o.addProperty("name", r.get("cityName").getAsString());
            out.add(o);
        });
        return out;
    }
}
