// Stand-in for the app's backend server: restaurants, shops, discounts and meal vouchers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Seed: restaurants and shops (list fields, the filter fields of restaurantFilters/shopFilters, clazz, the
 * concourse letter "gate" of a shop, and the detail fields; "offers" is the detail's businessList),
 * resTickets (member-card discounts; uses in state list "resTicketUses", one a day per user and discount),
 * flashSales (bill discounts; paying makes an order of type 9), mealCoupons (the users' vouchers: status 1
 * used when useDate is set, 2 expired, 3 not valid at the restaurant asked about, else 0).
 * Favourites of lounges (type 1), restaurants (2) and shops (10) are the state list "favourites":
 * cid, userId, code, type, addTime; collect/add, collect/delete (id, several joined by ",") and collect/judge.
 */
class RestaurantRoutes {
    static void register(BackendServer server) {
        Seed seed = server.seed();
        State state = server.state();

        // Lists of an airport, filtered by the groups of the filter data and clazz, sorted by sortType
        // (1 most reviewed, 2 best rated); shops near the boardingGate's concourse come first, under titles.
        server.on("/VirtualCard-v8/restaurant/list", req -> HomeRoutes.listOf(venues(seed, req, "restaurants", "restaurantFilters")));
        server.on("/VirtualCard-v8/shop/list", req -> {
            List<JsonObject> shops = venues(seed, req, "shops", "shopFilters");
            String gate = req.param("boardingGate", "").trim().toUpperCase();
            if (!gate.isEmpty()) {
                List<JsonObject> near = Seed.filter(shops, "gate", gate.substring(0, 1));
                shops.removeAll(near);
                if (!shops.isEmpty()) shops.get(0).addProperty("title", "Further from gate " + gate);
                if (!near.isEmpty()) near.get(0).addProperty("title", "Near gate " + gate);
                near.addAll(shops);
                shops = near;
            }
            return HomeRoutes.listOf(shops);
        });
        server.on("/VirtualCard-v7/restaurant/category", req -> HomeRoutes.listOf(seed.array("restaurantFilters")));
        server.on("/VirtualCard-v6/shop/category", req -> HomeRoutes.listOf(seed.array("shopFilters")));
        // The kinds of food served at the airport's restaurants.
        server.on("/VirtualCard-v7/restaurant/clazz", req -> {
            JsonArray kinds = new JsonArray();
            for (JsonObject item : Seed.filter(seed.array("restaurants"), "airportCode", req.require("airportCode"))) {
                if (!kinds.contains(item.get("clazz"))) kinds.add(item.get("clazz"));
            }
            return HomeRoutes.listOf(kinds);
        });
        server.on("/VirtualCard-v6/restaurant/detail", req -> detail(seed, venue(seed, "restaurants", req.require("code")), "2"));
        server.on("/VirtualCard-v8/shop/detail", req -> detail(seed, venue(seed, "shops", req.require("code")), "10"));
        server.on("/VirtualCard-v6/share/count/restaurant", req -> shareCount(state, req, "restaurant"));
        server.on("/VirtualCard-v6/share/count/shop", req -> shareCount(state, req, "shop"));

        // --- favourites ---
        server.on("/VirtualCard-v6/collect/add", req -> {
            JsonObject found = favourite(state, req.user(), req.require("code"), req.require("type"));
            if (found == null) {
                found = new JsonObject();
                found.addProperty("cid", "F" + state.nextId());
                found.add("userId", req.user().get("userId"));
                found.addProperty("code", req.param("code"));
                found.addProperty("type", req.param("type"));
                found.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
                state.list("favourites").add(0, found);
            }
            JsonObject reply = new JsonObject();
            reply.add("cid", found.get("cid"));
            return reply;
        });
        server.on("/VirtualCard-v6/collect/delete", req -> {
            String userId = Seed.str(req.user(), "userId");
            for (String cid : req.require("id").split(",")) {
                JsonObject found = state.find("favourites", "cid", cid.trim());
                if (found == null || !userId.equals(Seed.str(found, "userId"))) throw new Fail(1, "no such favourite");
                state.list("favourites").remove(found);
            }
            return null;
        });
        server.on("/VirtualCard-v6/collect/judge", req -> {
            JsonObject user = req.optionalUser();
            JsonObject found = user == null ? null : favourite(state, user, req.require("code"), req.require("type"));
            JsonObject reply = new JsonObject();
            reply.addProperty("result", found == null ? "0" : "1");
            reply.add("cid", found == null ? null : found.get("cid"));
            return reply;
        });

        // --- member-card discounts ---
        server.on("/VirtualCard-v6/resTicket/get", req -> {
            JsonObject ticket = null;
            for (JsonObject item : Seed.filter(seed.array("resTickets"), "restaurantCode", req.require("code"))) {
                if (item.get("type").getAsString().equals(req.param("type", "1"))) ticket = item;
            }
            if (ticket == null) throw new Fail(1, "This restaurant has no such offer");
            JsonObject card = req.optionalUser() == null ? null : card(seed, state, req, ticket);
            if (card != null) {
                JsonObject shown = new JsonObject();
                for (String field : new String[]{"dragoncode", "cardTypeDesc", "chineseName", "validDate"}) {
                    shown.add(field, card.get(field));
                }
                ticket.add("card", shown);
            }
            return ticket;
        });
        server.on("/VirtualCard-v5/resTicket/use", req -> {
            String userId = Seed.str(req.user(), "userId");
            List<JsonObject> found = Seed.filter(seed.array("resTickets"), "id", req.require("id"));
            if (found.isEmpty()) throw new Fail(1, "This restaurant has no such offer");
            JsonObject card = card(seed, state, req, found.get(0));
            if (card == null) throw new Fail(1, "None of your member cards can be used at this restaurant");
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            for (JsonObject use : Seed.filter(Seed.filter(state.list("resTicketUses"), "userId", userId), "id", req.param("id"))) {
                if (today.equals(Seed.str(use, "date"))) throw new Fail(1, "You have already used this offer today");
            }
            JsonObject use = new JsonObject();
            use.addProperty("id", req.param("id"));
            use.addProperty("userId", userId);
            use.add("dragoncode", card.get("dragoncode"));
            use.addProperty("date", today);
            state.list("resTicketUses").add(use);
            JsonObject reply = new JsonObject();
            reply.addProperty("note", "Show this to the cashier: " + Seed.str(found.get(0), "discountEn") + " with card "
                    + Seed.str(card, "dragoncode") + ".");
            return reply;
        });

        // --- flash sales: the bill less the chosen discount, paid as an order of type 9 ---
        server.on("/VirtualCard-v7/cashCouponFlash/index", req -> {
            JsonObject sale = flashSale(seed, req.require("productCode"));
            sale.addProperty("trafficsiteName", Seed.str(HomeRoutes.airport(server, Seed.str(sale, "airportCode")), "name"));
            return sale;
        });
        server.on("/VirtualCard-v5/cashCouponFlash/getAmounts", req -> amounts(seed, req));
        server.on("/VirtualCard-v5/cashCouponFlash/use", req -> {
            JsonObject user = req.user();
            JsonObject amounts = amounts(seed, req);
            double actual = amounts.get("actualMoney").getAsDouble();
            if (actual <= 0) throw new Fail(1, "Enter the amount of your bill");
            JsonObject sale = flashSale(seed, req.param("productCode"));
            JsonObject order = OrderRoutes.newOrder(state, user, "9", "Flash sale", actual);
            order.add("resName", sale.get("resName"));
            order.add("airportName", HomeRoutes.airport(server, Seed.str(sale, "airportCode")).get("name"));
            order.addProperty("flashId", req.param("flashId"));
            JsonObject reply = new JsonObject();
            reply.addProperty("state", "11");
            reply.add("orderNo", order.get("orderNo"));
            return reply;
        });

        // --- meal vouchers ---
        // disableStatus 0 usable, 1 used or expired, 3 not valid at resCode; ten a page.
        server.on("/VirtualCard-v8/mealCoupon/list", req -> {
            String disable = req.require("disableStatus");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : mealCoupons(seed, req)) {
                int status = coupon.get("status").getAsInt();
                if (disable.equals("1") ? status == 1 || status == 2 : String.valueOf(status).equals(disable.equals("3") ? "3" : "0")) {
                    list.add(coupon);
                }
            }
            JsonObject reply = HomeRoutes.listOf(Seed.page(list, req));
            if (disable.equals("0")) reply.add("buyInfo", seed.get("mealCouponBuyInfo"));
            return reply;
        });
        server.on("/VirtualCard-v8/mealCoupon/detail", req -> {
            JsonObject coupon = mealCoupon(seed, req, req.require("couponCode"));
            if (coupon.get("status").getAsInt() == 3) throw new Fail(1, "This voucher cannot be used at this restaurant");
            coupon.addProperty("couponCodeDesc", "Voucher code " + Seed.str(coupon, "couponCode"));
            coupon.addProperty("resCount", String.valueOf(coupon.getAsJsonArray("restaurants").size()));
            coupon.add("mealAction", MainRoutes.viewAction("UserCouponChooseAirportActivity", "couponCode",
                    Seed.str(coupon, "couponCode")));
            return coupon;
        });
        // The airports with restaurants that take a voucher, by their initial, and those restaurants at one.
        server.on("/VirtualCard-v5/mealCoupon/traffListByCode", req -> {
            JsonArray restaurants = voucher(seed, req.require("couponCode")).getAsJsonArray("restaurants");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject airport : Seed.objects(seed.array("airports"))) {
                int count = 0;
                for (JsonObject item : Seed.filter(seed.array("restaurants"), "airportCode", Seed.str(airport, "code"))) {
                    if (restaurants.contains(item.get("code"))) count++;
                }
                if (count == 0) continue;
                airport.addProperty("id", Integer.parseInt(Seed.str(airport, "id")));
                airport.addProperty("initial", Seed.str(airport, "cityName").substring(0, 1));
                airport.addProperty("rscount", count);
                list.add(airport);
            }
            list.sort(Comparator.comparing(a -> Seed.str(a, "initial")));
            return HomeRoutes.listOf(list);
        });
        server.on("/VirtualCard-v5/mealCoupon/resListByAirport", req -> {
            JsonArray restaurants = voucher(seed, req.require("couponCode")).getAsJsonArray("restaurants");
            List<JsonObject> airports = Seed.filter(seed.array("airports"), "id", req.require("airportId"));
            JsonArray list = new JsonArray();
            String airportCode = airports.isEmpty() ? "-" : Seed.str(airports.get(0), "code");
            for (JsonObject item : Seed.filter(seed.array("restaurants"), "airportCode", airportCode)) {
                if (restaurants.contains(item.get("code"))) list.add(item);
            }
            JsonObject reply = HomeRoutes.listOf(list);
            reply.addProperty("state", "11");
            return reply;
        });
    }

    /** Search inside an airport: its restaurants or shops (type) whose name, place or kind holds the keyword. */
    static JsonObject productSearch(BackendServer server, Req req) throws Fail {
        List<JsonObject> items = Seed.filter(server.seed().array(req.require("type") + "s"), "airportCode", req.require("airportCode"));
        return HomeRoutes.listOf(Seed.search(items, req.require("keyword").trim(), "name", "location", "clazz"));
    }

    private static List<JsonObject> venues(Seed seed, Req req, String kind, String filters) throws Fail {
        List<JsonObject> items = Seed.filter(seed.array(kind), "airportCode", req.require("airportCode"));
        for (JsonObject group : Seed.objects(seed.array(filters))) {
            items = Seed.filter(items, Seed.str(group, "key"), req.param(Seed.str(group, "key")));
        }
        items = Seed.filter(items, "clazz", req.param("clazz"));
        String sort = "1".equals(req.param("sortType")) ? "commentCount" : "2".equals(req.param("sortType")) ? "score" : null;
        if (sort != null) items.sort(Comparator.comparing((JsonObject item) -> item.get(sort).getAsDouble()).reversed());
        return items;
    }

    private static JsonObject venue(Seed seed, String kind, String code) throws Fail {
        List<JsonObject> found = Seed.filter(seed.array(kind), "code", code);
        if (found.isEmpty()) throw new Fail(1, "unknown code " + code);
        return found.get(0);
    }

    /** The detail of a restaurant or shop: its offers as businessList, the action that writes a review (codeType 2, 10). */
    private static JsonObject detail(Seed seed, JsonObject venue, String codeType) {
        List<JsonObject> airports = Seed.filter(seed.array("airports"), "code", Seed.str(venue, "airportCode"));
        venue.add("airportName", airports.get(0).get("name"));
        venue.add("businessList", venue.has("offers") ? venue.remove("offers") : new JsonArray());
        JsonObject write = MainRoutes.viewAction("ShareAddActivity", "code", Seed.str(venue, "code"));
        JsonObject extras = write.getAsJsonObject("param").getAsJsonObject("androidNativeParam");
        extras.add("name", venue.get("name"));
        extras.add("airportName", venue.get("airportName"));
        extras.addProperty("codeType", codeType);
        venue.add("shareAction", write);
        return venue;
    }

    /** The average score of the venue's reviews (DiscoveryRoutes' "reviews" store) and their number. */
    private static JsonObject shareCount(State state, Req req, String pmCode) throws Fail {
        String code = req.require("code");
        double sum = 0;
        int num = 0;
        for (JsonObject review : Seed.filter(state.list("reviews"), "pmCode", pmCode)) {
            JsonObject product = review.getAsJsonObject("shareProduct");
            if (code.equals(Seed.str(product, "code"))) {
                sum += product.get("score").getAsDouble();
                num++;
            }
        }
        double score = num == 0 ? 0 : Math.round(sum / num * 10) / 10.0;
        JsonObject reply = new JsonObject();
        reply.addProperty("score", String.valueOf(score));
        reply.addProperty("scoreDesc", num == 0 ? "" : score >= 4.5 ? "Excellent" : score >= 4 ? "Good" : "Fair");
        reply.addProperty("label", num == 0 ? "No reviews yet" : num + (num == 1 ? " review" : " reviews"));
        reply.addProperty("numStr", num);
        return reply;
    }

    private static JsonObject favourite(State state, JsonObject user, String code, String type) {
        for (JsonObject item : Seed.filter(Seed.filter(state.list("favourites"), "userId", Seed.str(user, "userId")), "code", code)) {
            if (type.equals(Seed.str(item, "type"))) return item;
        }
        return null;
    }

    /** The user's first usable member card that may be used at the airport of the discount's restaurant. */
    private static JsonObject card(Seed seed, State state, Req req, JsonObject ticket) throws Fail {
        JsonPrimitive airport = venue(seed, "restaurants", Seed.str(ticket, "restaurantCode")).get("airportCode").getAsJsonPrimitive();
        for (JsonObject card : Seed.filter(state.list("cards"), "userId", Seed.str(req.user(), "userId"))) {
            if (card.get("status").getAsInt() <= 4 && card.getAsJsonArray("airports").contains(airport)) return card;
        }
        return null;
    }

    private static JsonObject flashSale(Seed seed, String productCode) throws Fail {
        List<JsonObject> found = Seed.filter(seed.array("flashSales"), "productCode", productCode);
        if (found.isEmpty()) throw new Fail(1, "No flash sale here");
        return found.get(0);
    }

    /** The bill (amount) less the chosen discount once the bill reaches its minimum. */
    private static JsonObject amounts(Seed seed, Req req) throws Fail {
        JsonObject favor = null;
        for (JsonObject item : Seed.objects(flashSale(seed, req.require("productCode")).getAsJsonArray("favorList"))) {
            if (item.get("flashId").getAsString().equals(req.require("flashId"))) favor = item;
        }
        if (favor == null) throw new Fail(1, "unknown flashId");
        double amount;
        try {
            amount = Double.parseDouble(req.require("amount"));
        } catch (NumberFormatException e) {
            throw new Fail(1, "wrong amount");
        }
        boolean reached = amount >= favor.get("minAmount").getAsDouble();
        double off = reached ? Math.round(amount * (1 - favor.get("flashDiscount").getAsDouble()) * 100) / 100.0 : 0;
        JsonObject value = new JsonObject();
        value.addProperty("value", String.format(Locale.US, reached ? "-¥%.2f" : "Bills from ¥%.0f",
                reached ? off : favor.get("minAmount").getAsDouble()));
        JsonArray favors = new JsonArray();
        favors.add(value);
        JsonObject reply = new JsonObject();
        reply.addProperty("totalMoney", req.param("amount"));
        reply.addProperty("actualMoney", Math.round((amount - off) * 100) / 100.0);
        reply.addProperty("symbol", "¥");
        reply.addProperty("exchangeRate", "");
        reply.add("favorList", favors);
        return reply;
    }

    private static JsonObject voucher(Seed seed, String couponCode) throws Fail {
        List<JsonObject> found = Seed.filter(seed.array("mealCoupons"), "couponCode", couponCode);
        if (found.isEmpty()) throw new Fail(1, "no such voucher");
        return found.get(0);
    }

    /** The user's vouchers with their status at the restaurant resCode (any, when absent). */
    private static List<JsonObject> mealCoupons(Seed seed, Req req) throws Fail {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<JsonObject> coupons = Seed.filter(seed.array("mealCoupons"), "userId", Seed.str(req.user(), "userId"));
        for (JsonObject coupon : coupons) {
            boolean used = coupon.has("useDate"), expired = Seed.str(coupon, "expiryDate").compareTo(today) < 0;
            boolean here = !req.has("resCode") || coupon.getAsJsonArray("restaurants").contains(new JsonPrimitive(req.param("resCode")));
            coupon.addProperty("status", used ? 1 : expired ? 2 : here ? 0 : 3);
            coupon.addProperty("expiryDateDesc", used ? "Used on " + Seed.str(coupon, "useDate")
                    : (expired ? "Expired on " : "Valid until ") + Seed.str(coupon, "expiryDate"));
        }
        return coupons;
    }

    private static JsonObject mealCoupon(Seed seed, Req req, String couponCode) throws Fail {
        List<JsonObject> found = Seed.filter(mealCoupons(seed, req), "couponCode", couponCode);
        if (found.isEmpty()) throw new Fail(1, "no such voucher");
        return found.get(0);
    }
}
