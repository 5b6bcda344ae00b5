/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's personal centre (the me
 * tab, PersonalFragmentKt through MyModelImpl): the user's order badges, profile, data cards, tool menu
 * and banner. Newer format (NewApi); the state is BackendState.me().
 */
package backend;

final class MeApi {

    private MeApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        // A1-J11 order badges of the signed-in user -> [OrderCountBean {order_state, order_quantity}]; 403
        NewApi.route(server, "/personal/order/count", call -> {
            synchronized (state) {
                return state.me().orderCounts(state.sessionUser(call.session()).id);
            }
        });
        // A1-J11 the signed-in user as the server has it now -> UserBean; 403
        NewApi.route(server, "/user_info/query_user_info", call -> {
            synchronized (state) {
                return state.sessionUser(call.session()).toUserBean();
            }
        });
        // A1-J11 tool menu -> [PersonalToolsCard {title, subTitle, item [PersonalToolsItem], linkType ...}]
        NewApi.route(server, "/menu", call -> {
            synchronized (state) {
                return state.me().toolMenu();
            }
        });
        // A1-J11 banner -> [PersonalAdvertisementBean {dvertising_type, file_url, link}]
        NewApi.route(server, "/personal/advertisement", call -> {
            synchronized (state) {
                return state.me().banners();
            }
        });
        // A1-J11 data cards -> [PersonalCenterData {code, data, name}]; the tab asks signed in or not: zeros for a guest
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
    }
}
