// Stand-in for the app's backend server: home screen, airport choice, search and the member card.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class HomeRoutes {
    static void register(BackendServer server) {
        // Home: the banners of the airport (and those of every airport), its product entrances, lists and the
        // logged-in user's itinerary tip.
        server.on("/VirtualCard-v7/index/getBanner", req -> {
            String code = req.require("airportCode");
            JsonArray list = new JsonArray();
            for (JsonObject banner : Seed.objects(server.seed().array("banners"))) {
                String at = Seed.str(banner, "airportCode");
                if (at.isEmpty() || at.equals(code)) list.add(banner);
            }
            return listOf(list);
        });
        // An entrance is open (existence 1) where the airport has its service; its action gets the airport.
        server.on("/VirtualCard-v7/index/getEntrance", req -> {
            JsonObject airport = airport(server, req.require("airportCode"));
            JsonArray list = new JsonArray();
            for (JsonObject entrance : Seed.objects(server.seed().array("entrances"))) {
                String service = Seed.str(entrance, "service");
                entrance.addProperty("existence", service == null || hasService(airport, service) ? 1 : 0);
                JsonObject extras = entrance.getAsJsonObject("action").getAsJsonObject("param").getAsJsonObject("androidNativeParam");
                for (String key : new String[]{"airportCode", "airportId", "airportName"}) {
                    if (extras.has(key)) extras.addProperty(key, Seed.str(airport, key.equals("airportCode") ? "code"
                            : key.equals("airportId") ? "id" : "name"));
                }
                // Valet parking opens with the airport's parking items as its "data".
                for (JsonObject parking : Seed.filter(server.seed().array("parkingItems"), "airportCode", Seed.str(airport, "code"))) {
                    if ("parking".equals(service)) {
                        extras.add("parkingCode", parking.remove("parkingCode"));
                        extras.add("data", parking);
                    }
                }
                list.add(entrance);
            }
            return listOf(list);
        });
        server.on("/VirtualCard-v7/index/getLimousineListsTip", req -> {
            JsonObject tip = server.seed().get("itineraryTip").getAsJsonObject();
            JsonObject user = req.optionalUser();
            if (user == null || !Seed.str(user, "userId").equals(Seed.str(tip, "userId"))) {
                tip = new JsonObject();
                tip.addProperty("exit", false);
            }
            return tip;
        });
        // Lounges in groups by loungeType ("0" lounges, "1" meal halls), three of each with a "more" action.
        server.on("/VirtualCard-v7/index/loungeList", req -> {
            String code = req.require("airportCode");
            JsonArray groups = new JsonArray();
            for (String type : new String[]{"0", "1"}) {
                List<JsonObject> items = Seed.filter(Seed.filter(server.seed().array("lounges"), "airportCode", code), "loungeType", type);
                if (items.isEmpty()) continue;
                items.forEach(lounge -> LoungeRoutes.reviewed(server.state(), lounge));
                JsonObject group = homeList(items, MainRoutes.viewAction("LoungeListActivity", "airportCode", code));
                group.getAsJsonObject("moreAction").getAsJsonObject("param").getAsJsonObject("androidNativeParam")
                        .addProperty("loungeType", Integer.parseInt(type));
                group.addProperty("moreAction", group.get("moreAction").toString());
                group.addProperty("loungeType", type);
                groups.add(group);
            }
            return listOf(groups);
        });
        server.on("/VirtualCard-v7/index/restaurantList", req -> {
            String code = req.require("airportCode");
            JsonObject reply = homeList(Seed.filter(server.seed().array("restaurants"), "airportCode", code),
                    MainRoutes.viewAction("RestaurantListActivity", "airportCode", code));
            reply.addProperty("moreAction", reply.get("moreAction").toString());
            return reply;
        });

        // Airport choice: every airport and station, those with a service, the hot ones, those a card may use.
        server.on("/VirtualCard-v6/trafficsite/list/index", req -> listOf(server.seed().array("airports")));
        server.on("/VirtualCard-v6/trafficsite/list/limousine", req -> listOf(withService(server, "limousine", false)));
        server.on("/VirtualCard-v6/trafficsite/list/vvip", req -> listOf(withService(server, "vvip", false)));
        server.on("/VirtualCard-v6/trafficsite/listHot/index", req -> listOf(withService(server, null, true)));
        server.on("/VirtualCard-v6/trafficsite/listHot/limousine", req -> listOf(withService(server, "limousine", true)));
        server.on("/VirtualCard-v6/trafficsite/listHot/vvip", req -> listOf(withService(server, "vvip", true)));
        server.on("/VirtualCard-v8/dragoncard/getRegionalLimitList", req -> {
            JsonObject card = card(server, req, req.require("dragonCode"));
            JsonArray list = new JsonArray();
            for (JsonObject airport : Seed.objects(server.seed().array("airports"))) {
                if (card.getAsJsonArray("airports").contains(airport.get("code"))) list.add(airport);
            }
            return listOf(list);
        });

        // Search: hot keys, the user's latest keys, and airports and products matching a keyword.
        server.on("/VirtualCard-v7/search/getHotSearch", req -> {
            JsonObject reply = new JsonObject();
            reply.add("hotItem", server.seed().array("hotSearch"));
            return reply;
        });
        server.on("/VirtualCard-v7/search/getHistorySearch", req -> {
            JsonObject user = req.optionalUser();
            JsonArray keys = new JsonArray();
            if (user != null) {
                for (JsonObject item : Seed.filter(server.state().list("searchHistory"), "userId", Seed.str(user, "userId"))) {
                    keys.add(item.get("keyword"));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("latestItem", keys);
            return reply;
        });
        server.on("/VirtualCard-v7/search/clear", req -> {
            server.state().list("searchHistory").removeAll(Seed.filter(server.state().list("searchHistory"), "userId", Seed.str(req.user(), "userId")));
            return null;
        });
        // type index: the home search; restaurant or shop: the search inside one airport (RestaurantRoutes).
        server.on("/VirtualCard-v8/search/search", req -> "index".equals(req.param("type", "index")) ? search(server, req)
                : RestaurantRoutes.productSearch(server, req));

        // Member card: the user's cards, a fresh QR code, lounge use, removal, the holder's name, records.
        server.on("/VirtualCard-v8/dragoncard/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : Seed.filter(server.state().list("cards"), "userId", Seed.str(req.user(), "userId"))) {
                JsonObject shown = card.deepCopy();
                shown.remove("password");
                shown.addProperty("qrcode", qrcode(server, card));
                list.add(shown);
            }
            return listOf(list);
        });
        server.on("/VirtualCard-v6/dragoncard/getCardQrcode", req -> {
            String code = req.require("dragoncode");
            JsonObject reply = new JsonObject();
            List<JsonObject> found = Seed.filter(Seed.filter(server.state().list("cards"), "userId", Seed.str(req.user(), "userId")), "dragoncode", code);
            if (found.isEmpty() || found.get(0).get("status").getAsInt() > 4) {
                reply.addProperty("state", "00");
                reply.addProperty("tips", found.isEmpty() ? "This card is not bound to your account" : "This card can no longer be used");
                return reply;
            }
            JsonObject data = new JsonObject();
            data.addProperty("qrcodeFormat", qrcode(server, found.get(0)));
            data.addProperty("dragoncode", code);
            reply.addProperty("state", "11");
            reply.add("data", data);
            return reply;
        });
        server.on("/VirtualCard-v7/dragoncard/operative", req -> {
            JsonObject card = card(server, req, req.require("dragoncode"));
            List<JsonObject> lounges = Seed.filter(server.seed().array("lounges"), "code", req.require("loungeCode"));
            if (lounges.isEmpty()) throw new Fail(1, "unknown lounge");
            boolean available = card.getAsJsonArray("airports").contains(lounges.get(0).get("airportCode"));
            JsonObject reply = new JsonObject();
            reply.addProperty("available", available ? "1" : "0");
            reply.addProperty("loungeLabel", Seed.str(lounges.get(0), "name"));
            reply.addProperty("availabledLabel", available ? "" : "Not usable in this lounge");
            return reply;
        });
        server.on("/VirtualCard-v4/card/delete", req -> {
            JsonObject card = card(server, req, req.require("dragoncode"));
            if (!req.require("password").equals(Seed.str(card, "password"))) throw new Fail(1, "Wrong card password");
            server.state().list("cards").remove(card);
            return null;
        });
        // Renames the user; with a dragoncode, the holder of that card as well.
        server.on("/VirtualCard-v8/user/updateUserName", req -> {
            JsonObject user = req.user();
            String name = req.require("newName");
            if (req.has("dragoncode")) {
                JsonObject card = card(server, req, req.param("dragoncode"));
                card.addProperty("chineseName", name);
                card.addProperty("englishName", name.toUpperCase());
            }
            user.addProperty("realname", name);
            return null;
        });
        server.on("/VirtualCard-v8/dragoncard/getConsumerecord", req -> listOf(card(server, req, req.require("dragonCode")).getAsJsonArray("records")));
        // Screenshots of the card QR code sent by the app (a JSON array); more than 3 lock the QR code.
        server.on("/VirtualCard-v7/publics/synScreenShot", req -> {
            JsonObject user = req.user();
            JsonElement sent = com.google.gson.JsonParser.parseString(req.require("data"));
            int num = (user.has("screenShots") ? user.get("screenShots").getAsInt() : 0) + sent.getAsJsonArray().size();
            user.addProperty("screenShots", num);
            JsonObject reply = new JsonObject();
            reply.addProperty("lock", num > 3 ? 1 : 0);
            reply.addProperty("num", num);
            return reply;
        });
    }

    static JsonObject listOf(JsonElement list) {
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    static JsonObject listOf(List<JsonObject> items) {
        return listOf(toArray(items));
    }

    static JsonArray toArray(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return list;
    }

    /** The airport with this code, or Fail 1. */
    static JsonObject airport(BackendServer server, String code) throws Fail {
        List<JsonObject> found = Seed.filter(server.seed().array("airports"), "code", code);
        if (found.isEmpty()) throw new Fail(1, "unknown airportCode " + code);
        return found.get(0);
    }

    private static boolean hasService(JsonObject airport, String service) {
        return airport.getAsJsonArray("services").contains(new JsonPrimitive(service));
    }

    /** Airports with the service (all when null), only the hot ones when hot. */
    private static JsonArray withService(BackendServer server, String service, boolean hot) {
        JsonArray list = new JsonArray();
        for (JsonObject airport : Seed.objects(server.seed().array("airports"))) {
            if ((service == null || hasService(airport, service)) && (!hot || airport.get("hot").getAsInt() == 1)) list.add(airport);
        }
        return list;
    }

    /** A home list: the first three items, and the action that opens the whole list when there are any. */
    private static JsonObject homeList(List<JsonObject> items, JsonObject moreAction) {
        JsonObject reply = listOf(toArray(items.subList(0, Math.min(3, items.size()))));
        reply.addProperty("showMore", items.isEmpty() ? 0 : 1);
        reply.add("moreAction", moreAction);
        return reply;
    }

    /** The logged-in user's card with this number, or Fail 1. */
    static JsonObject card(BackendServer server, Req req, String dragoncode) throws Fail {
        List<JsonObject> found = Seed.filter(Seed.filter(server.state().list("cards"), "userId", Seed.str(req.user(), "userId")), "dragoncode", dragoncode);
        if (found.isEmpty()) throw new Fail(1, "This card is not bound to your account");
        return found.get(0);
    }

    /** A QR code content that changes with every request: card number and a serial. */
    private static String qrcode(BackendServer server, JsonObject card) {
        return "LT" + Seed.str(card, "dragoncode") + "-" + server.state().nextId();
    }

    private static JsonObject search(BackendServer server, Req req) {
        String keyword = req.param("keyword", "").trim();
        JsonObject user = req.optionalUser();
        if (user != null && !keyword.isEmpty()) {
            List<JsonObject> history = server.state().list("searchHistory");
            history.removeIf(item -> Seed.str(item, "userId").equals(Seed.str(user, "userId")) && Seed.str(item, "keyword").equals(keyword));
            JsonObject item = new JsonObject();
            item.addProperty("userId", Seed.str(user, "userId"));
            item.addProperty("keyword", keyword);
            history.add(0, item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("keyword", keyword);
        List<JsonObject> airports = keyword.isEmpty() ? new ArrayList<>()
                : Seed.search(server.seed().array("airports"), keyword, "name", "shortName", "cityName", "iataCode", "code");
        JsonArray airportRows = new JsonArray();
        List<String> codes = new ArrayList<>();
        for (JsonObject airport : airports) {
            codes.add(Seed.str(airport, "code"));
            airport.addProperty("title", airportRows.size() == 0 ? "Airports and stations" : "");
            JsonArray service = new JsonArray();
            String[][] lists = {{"lounge", "Lounges", "LoungeListActivity"}, {"restaurant", "Restaurants", "RestaurantListActivity"},
                    {"shop", "Shops", "ShoppingListActivity"}};
            for (String[] list : lists) {
                if (!hasService(airport, list[0])) continue;
                JsonObject tag = new JsonObject();
                tag.addProperty("name", list[1]);
                tag.add("action", MainRoutes.viewAction(list[2], "airportCode", Seed.str(airport, "code")));
                service.add(tag);
            }
            airport.add("service", service);
            airportRows.add(airport);
        }
        JsonObject airportList = new JsonObject();
        airportList.addProperty("title", "Airports and stations");
        airportList.add("list", airportRows);
        reply.add("airportList", airportList);
        // Products whose name or place holds the keyword, or that are at a matching airport.
        JsonArray tabs = new JsonArray();
        int defaultTab = -1;
        String[][] kinds = {{"lounge", "Lounges", "lounges"}, {"restaurant", "Restaurants", "restaurants"}, {"shop", "Shops", "shops"}};
        for (String[] kind : kinds) {
            JsonArray items = new JsonArray();
            for (JsonObject item : Seed.objects(server.seed().array(kind[2]))) {
                if (!keyword.isEmpty() && (codes.contains(Seed.str(item, "airportCode"))
                        || !Seed.search(java.util.Collections.singletonList(item), keyword, "name", "location").isEmpty())) {
                    items.add(item);
                }
            }
            if (defaultTab < 0 && items.size() > 0) defaultTab = tabs.size();
            JsonObject tab = new JsonObject();
            tab.addProperty("type", kind[0]);
            tab.addProperty("tab", kind[1]);
            tab.add("list", items);
            tabs.add(tab);
        }
        reply.addProperty("defaultTab", Math.max(0, defaultTab));
        reply.add("productsList", defaultTab < 0 ? new JsonArray() : tabs);
        return reply;
    }
}
