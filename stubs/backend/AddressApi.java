/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's address book
 * (my/setting/AddressActivity, AddressFragment, NewAddressActivity, AddressSearchActivity through
 * AddressModelImpl): list, add, edit, delete, default, one address, and the parsing of a pasted address.
 * Newer format (NewApi); the state is BackendState.address(). /personal_user_address/region is NewApi's,
 * /personal_user_address/default OrderApi's.
 */
package backend;

import com.google.gson.JsonArray;

final class AddressApi {

    private AddressApi() {
    }

    private interface UserRoute {
        Object handle(long userId, AddressState book, NewApi.Call call);
    }

    /** A route of the signed-in user (403 otherwise), run with the state locked. */
    private static void route(BackendServer server, BackendState state, String path, UserRoute route) {
        NewApi.route(server, path, call -> {
            synchronized (state) {
                return route.handle(state.sessionUser(call.session()).id, state.address(), call);
            }
        });
    }

    static void register(BackendServer server, final BackendState state) {
        AddressState.Regions regions = parent -> {
            try {
                return state.regions(parent);
            } catch (BackendState.Refused none) {
                return new JsonArray();
            }
        };
        // A1-J24 {address_type?, index, pageSize, keyword?} -> [AddressBean]; without address_type both kinds (search)
        route(server, state, "/personal_user_address/list", (u, book, c) -> {
            String type = c.param("address_type");
            return book.list(u, type == null || type.isEmpty() ? null : Integer.valueOf(type), c.param("keyword"),
                    number(c.param("index"), 1), number(c.param("pageSize"), 10), regions);
        });
        // A1-J24 {address_type, receiving_*, is_default 1|2} -> null
        route(server, state, "/personal_user_address/add", (u, book, c) -> {
            book.add(u, c.paramMap(), regions);
            return null;
        });
        // A1-J24 {id, address_type, receiving_*, is_default 1|2} -> null
        route(server, state, "/personal_user_address/edit", (u, book, c) -> {
            book.edit(u, number(c.required("id"), 0), c.paramMap(), regions);
            return null;
        });
        // A1-J24 {id} -> null
        route(server, state, "/personal_user_address/del", (u, book, c) -> {
            book.delete(u, number(c.required("id"), 0));
            return null;
        });
        // A1-J24 {id} -> null
        route(server, state, "/personal_user_address/edit_default", (u, book, c) -> {
            book.setDefault(u, number(c.required("id"), 0));
            return null;
        });
        // A1-J24 {id} -> AddressBean
        route(server, state, "/personal_user_address/find", (u, book, c) -> book.find(u, number(c.required("id"), 0), regions));
        // A1-J24 {address, type (platform)} -> NewAddressBean
        route(server, state, "/personal_user_address/analysis", (u, book, c) ->
                book.analyse(c.required("address"), c.required("type"), regions));
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
