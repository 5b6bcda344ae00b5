/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's personal centre (the me
 * tab, PersonalFragmentKt through MyModelImpl): the user's order badges, profile, data cards, tool menu
 * and banner; and the screens the tab opens: footprints, balance, recharge orders, after-sales list,
 * feedback, coupons, favourites, bills, quick restock, the product videos and a shop's customer service. Newer format (NewApi); the state is BackendState.me().
 */
package backend;

final class MeApi {

    private MeApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        // order badges of the signed-in user -> [OrderCountBean {order_state, order_quantity}]; 403
        NewApi.route(server, "/personal/order/count", call -> {
            synchronized (state) {
                return state.me().orderCounts(state.sessionUser(call.session()).id, state.order(), state.refund());
            }
        });
        // the signed-in user as the server has it now -> UserBean; 403
        NewApi.route(server, "/user_info/query_user_info", call -> {
            synchronized (state) {
                return state.sessionUser(call.session()).toUserBean();
            }
        });
        // tool menu -> [PersonalToolsCard {title, subTitle, item [PersonalToolsItem], linkType ...}]
        NewApi.route(server, "/menu", call -> {
            synchronized (state) {
                return state.me().toolMenu();
            }
        });
        // banner -> [PersonalAdvertisementBean {dvertising_type, file_url, link}]
        NewApi.route(server, "/personal/advertisement", call -> {
            synchronized (state) {
                return state.me().banners();
            }
        });
        // data cards -> [PersonalCenterData {code, data, name}]; the tab asks signed in or not: zeros for a guest
        NewApi.route(server, "/personal/center/data", call -> {
            synchronized (state) {
                Long userId = null;
                if (call.session() != null && !call.session().isEmpty()) {
                    try {
                        userId = state.sessionUser(call.session()).id;
                    } catch (BackendState.Refused notSignedIn) {
                        userId = null;
                    }
                }
                return state.me().centerData(userId,
                        userId == null ? null : new java.math.BigDecimal(state.trade().balance(userId)));
            }
        });
        // footprints (FootMarkActivity) {index, pageSize} -> [FootMarkBean]; 403
        NewApi.route(server, "/user_info/product_track", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.me().footMarks(userId, state.catalog().select(new java.util.HashMap<>()),
                        intParam(call, "index", 1), intParam(call, "pageSize", 20));
            }
        });
        // balance (FundManagerActivity) -> AccountAmountBean {account_balance}; 403
        NewApi.route(server, "/capital_manage/account_amount", call -> {
            synchronized (state) {
                return state.me().accountAmount(new java.math.BigDecimal(state.trade().balance(state.sessionUser(call.session()).id)));
            }
        });
        // recharge order (RechargeActivity) {pay_type, pay_way, amount, memo} -> ChargeInitBean; 403, 1 bad amount
        NewApi.route(server, "/personal/charge/init", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.me().chargeInit(userId, call.required("amount"));
            }
        });
        // is the recharge order paid (RechargeActivity) {trade_id} -> 1 / 0; 403, 1 unknown order
        NewApi.route(server, "/personal/charge/check", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.me().chargeCheck(userId, call.required("trade_id"));
            }
        });
        // after-sales applications (ReturnRefundManagerActivity) {type, index, pageSize} -> [ReturnRefundListBean]; 403
        NewApi.route(server, "/return_refunds/list", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.refund().returnList(userId, intParam(call, "type", 0),
                        intParam(call, "index", 1), intParam(call, "pageSize", 20));
            }
        });
        // the user's feedback (FeedbackListActivity) {index, pageSize} -> [FeedbackListBean]; 403
        NewApi.route(server, "/feedback/list", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.me().feedbacks(userId, intParam(call, "index", 1), intParam(call, "pageSize", 10));
            }
        });
        // one piece of the user's feedback (FeedbackDetailActivity) {id} -> FeedbackListBean; 403, 1 unknown
        NewApi.route(server, "/feedback/detail", call -> {
            synchronized (state) {
                return state.me().feedback(state.sessionUser(call.session()).id, call.required("id"));
            }
        });
        // the user's coupons of one state (CouponActivity's tabs) {index, type 1 unused / 2 used / 3 expired,
        // pageSize} -> CouponBean grouped by shop; 403
        NewApi.route(server, "/personal/coupon/list", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.me().couponList(userId, intParam(call, "type", MeState.COUPON_UNUSED),
                        intParam(call, "index", 1), intParam(call, "pageSize", 10), state.catalog());
            }
        });
        // the products a coupon applies to (CouponProductListActivity) {index, pageSize, sort_by?, coupon_id}
        // -> CouponProductListBean; 401, 1 unknown coupon
        NewApi.route(server, "/personal/coupon/product/list", call -> {
            synchronized (state) {
                return state.me().couponProducts(call.required("coupon_id"), call.param("sort_by"),
                        intParam(call, "index", 1), intParam(call, "pageSize", 10), state.catalog());
            }
        });
        // the user's favourites (CollectionActivity) {index, pageSize} -> [CollectionBean]; 403
        NewApi.route(server, "/personal_product/list_collected_product", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.me().collected(userId, intParam(call, "index", 1), intParam(call, "pageSize", 10),
                        state.catalog());
            }
        });
        // cancel a favourite {sale_product_id} -> null; 403, 1 not saved
        NewApi.route(server, "/personal_product/del_collected_product", call -> {
            synchronized (state) {
                state.me().uncollect(state.sessionUser(call.session()).id, call.required("sale_product_id"));
                return null;
            }
        });
        // bill records (MyBillActivity) {record_type?, trans_classify?, index, pageSize} -> [RecordBean]; 403
        NewApi.route(server, "/capital_manage/record_list", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.me().bills(state.trade().records(userId), call.param("record_type"), call.param("trans_classify"),
                        intParam(call, "index", 1), intParam(call, "pageSize", 10));
            }
        });
        // the bill list's categories -> ["全部", ...]
        NewApi.route(server, "/capital_manage/record/trans_classify", call -> {
            synchronized (state) {
                return state.me().billClassifies();
            }
        });
        // one quick-restock sheet's products (SupplementSheetFragment) {sheet_id, index, pageSize}
        // -> [SupplementProductBean]; 403, 1 unknown sheet
        NewApi.route(server, "/social_homepage/replenish_product", call -> {
            synchronized (state) {
                long userId = state.sessionUser(call.session()).id;
                return state.me().sheet(userId, intParam(call, "sheet_id", 0), intParam(call, "index", 1),
                        intParam(call, "pageSize", 10), state.catalog());
            }
        });
        // remove products from a sheet {sheet_id, sale_product_ids (comma-separated)} -> null; 403, 1 not there
        NewApi.route(server, "/social_homepage/remove_replenish_product", call -> {
            synchronized (state) {
                state.me().removeFromSheet(state.sessionUser(call.session()).id, intParam(call, "sheet_id", 0),
                        call.required("sale_product_ids"));
                return null;
            }
        });
        // the product videos of a zone (VideoPageFragment) {index, pageSize, item_number, category_id} -> [VideoBean]
        NewApi.route(server, "/product/videos", call -> {
            synchronized (state) {
                return state.me().videos(call.param("item_number"), call.param("category_id"),
                        intParam(call, "index", 1), intParam(call, "pageSize", 10), state.catalog());
            }
        });
        // one more play of a product's video {sale_product_id} -> the plays so far; 401, 1 no video
        NewApi.route(server, "/product/videos/update_count", call -> {
            synchronized (state) {
                return state.me().playVideo(call.required("sale_product_id"));
            }
        });
        // a shop's customer-service contacts (TelePhoneMessageDialog for a shop) {stationed_user_id}
        // -> CustomServiceListBean; 401
        NewApi.route(server, "/common/customer/service", call -> {
            synchronized (state) {
                return state.me().shopServices(call.required("stationed_user_id"));
            }
        });
    }

    /** A whole-number parameter, the fallback when absent; refused (1) when not a number. */
    private static int intParam(NewApi.Call call, String name, int fallback) {
        String v = call.param(name);
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendState.Refused(BackendState.FAIL, "参数" + name + "有误");
        }
    }
}
