// Stand-in for the app's backend server: lounges, meal combos, meal tickets, contacts.
package backend;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class LoungeRoutes {
    static void register(BackendServer server) {
        // The lounges of an airport of one loungeType ("0" lounges, "1" meal halls), a page at a time; with a
        // dragonCode only where that card may be used.
        server.on("/VirtualCard-v8/lounge/filterList", req -> {
            List<JsonObject> lounges = Seed.filter(Seed.filter(server.seed().array("lounges"), "airportCode",
                    req.require("airportCode")), "loungeType", req.param("loungeType", "0"));
            if (req.has("dragonCode") && !HomeRoutes.card(server, req, req.param("dragonCode")).getAsJsonArray("airports")
                    .contains(new JsonPrimitive(req.param("airportCode")))) {
                lounges.clear();
            }
            JsonObject reply = HomeRoutes.listOf(HomeRoutes.toArray(Seed.page(lounges, req)));
            reply.addProperty("totalPage", Seed.totalPage(lounges, req));
            return reply;
        });
    }
}
