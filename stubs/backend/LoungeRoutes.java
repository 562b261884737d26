// Stand-in for the app's backend server: lounges, meal combos, meal tickets, contacts.
package backend;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Seed: lounges (the catalogue; detail fields, "terminal"/"flightType" for the filters, "saleprice" when a pass can be
 * bought; review count and score come from the reviews), loungeFilters (the filter groups: key = lounge field),
 * loungeCombos (by loungeCode), mealTickets, contacts.
 * State: "contacts" (the users' frequent contacts), "verifiedPhones" (guests who
 * passed the SMS check). Lounge passes and meal vouchers are orders of OrderRoutes (types "8" and "10").
 */
class LoungeRoutes {
    /** Combos shown on a lounge's detail; with more, the detail offers the whole list. */
    static final int DETAIL_COMBOS = 2;

    static void register(BackendServer server) {
        Seed seed = server.seed();
        State state = server.state();
        state.list("contacts").addAll(Seed.objects(seed.array("contacts")));

        // The lounges of an airport of one loungeType ("0" lounges, "1" meal halls), a page at a time; with a
        // dragonCode only where that card may be used. Each filter group's key narrows by that lounge field;
        // sortType 1 puts the most reviewed first, 2 the best rated.
        server.on("/VirtualCard-v8/lounge/filterList", req -> {
            List<JsonObject> lounges = Seed.filter(Seed.filter(seed.array("lounges"), "airportCode",
                    req.require("airportCode")), "loungeType", req.param("loungeType", "0"));
            if (req.has("dragonCode") && !HomeRoutes.card(server, req, req.param("dragonCode")).getAsJsonArray("airports")
                    .contains(new JsonPrimitive(req.param("airportCode")))) {
                lounges.clear();
            }
            for (JsonObject group : Seed.objects(seed.array("loungeFilters"))) {
                String key = Seed.str(group, "key");
                if (req.has(key)) lounges = Seed.filter(lounges, key, req.param(key));
            }
            lounges.forEach(lounge -> reviewed(state, lounge));
            if ("1".equals(req.param("sortType"))) lounges.sort(byNumber("commentCount"));
            if ("2".equals(req.param("sortType"))) lounges.sort(byNumber("score"));
            JsonObject reply = HomeRoutes.listOf(Seed.page(lounges, req));
            reply.addProperty("totalPage", Seed.totalPage(lounges, req));
            return reply;
        });
        // The filter groups of an airport's lounges of one loungeType, with only the options some lounge has.
        server.on("/VirtualCard-v7/lounge/category", req -> {
            List<JsonObject> lounges = Seed.filter(Seed.filter(seed.array("lounges"), "airportCode",
                    req.require("airportCode")), "loungeType", req.param("loungeType", "0"));
            JsonArray groups = new JsonArray();
            for (JsonObject group : Seed.objects(seed.array("loungeFilters"))) {
                JsonArray values = new JsonArray();
                for (JsonObject value : Seed.objects(group.getAsJsonArray("value"))) {
                    if (!Seed.filter(lounges, Seed.str(group, "key"), Seed.str(value, "filterKey")).isEmpty()) values.add(value);
                }
                group.add("value", values);
                if (values.size() > 0) groups.add(group);
            }
            return HomeRoutes.listOf(groups);
        });
        server.on("/VirtualCard-v7/lounge/detail", req -> {
            JsonObject lounge = lounge(seed, req.require("code"));
            String code = Seed.str(lounge, "code");
            reviewed(state, lounge);
            lounge.addProperty("airportName", Seed.str(HomeRoutes.airport(server, Seed.str(lounge, "airportCode")), "name"));
            lounge.addProperty("simpleLocation", Seed.str(lounge, "location"));
            if (!lounge.has("imagesList")) lounge.add("imagesList", new JsonArray());
            List<JsonObject> combos = Seed.filter(seed.array("loungeCombos"), "loungeCode", code);
            lounge.add("comboset", HomeRoutes.toArray(combos.subList(0, Math.min(DETAIL_COMBOS, combos.size()))));
            lounge.addProperty("flag", combos.size() > DETAIL_COMBOS ? "Y" : "N");
            JsonObject share = MainRoutes.viewAction("ShareAddActivity", "code", code);
            JsonObject extras = share.getAsJsonObject("param").getAsJsonObject("androidNativeParam");
            extras.add("name", lounge.get("name"));
            extras.add("airportName", lounge.get("airportName"));
            extras.addProperty("codeType", "1");
            lounge.add("shareAction", share);
            return lounge;
        });
        // The card button shows the user's cards at the lounge; the buy button buys a pass (lounges with a price)
        // or meal vouchers (meal halls).
        server.on("/VirtualCard-v6/lounge/buttonShow", req -> {
            JsonObject lounge = lounge(seed, req.require("code"));
            JsonObject reply = new JsonObject();
            reply.add("cardButton", button("Use my card", MainRoutes.viewAction("UserCardUseActivity", "loungeCode", req.param("code"))));
            if (lounge.has("saleprice")) {
                reply.add("buyButton", button("Buy a pass", MainRoutes.viewAction("LoungeBuyActivity", "code", req.param("code"))));
            } else if ("1".equals(Seed.str(lounge, "loungeType"))) {
                JsonObject action = MainRoutes.viewAction("MealTicketsActivity", "code", req.param("code"));
                reply.add("buyButton", button("Meal vouchers", action));
            }
            return reply;
        });
        // Score and count of the lounge's reviews, as its list rows show them.
        server.on("/VirtualCard-v6/share/count/lounge", req -> {
            JsonObject lounge = new JsonObject();
            lounge.addProperty("code", req.require("code"));
            reviewed(state, lounge);
            JsonObject reply = new JsonObject();
            reply.add("numStr", lounge.get("commentCount"));
            reply.add("score", lounge.get("score"));
            reply.add("scoreDesc", lounge.get("scoreDesc"));
            reply.add("label", lounge.get("commentCountDesc"));
            reply.add("headImgList", new JsonArray());
            return reply;
        });
        server.on("/VirtualCard-v7/lounge/combosetList", req -> {
            String code = Seed.str(lounge(seed, req.require("code")), "code");
            return HomeRoutes.listOf(Seed.filter(seed.array("loungeCombos"), "loungeCode", code));
        });

        // --- buying a lounge pass ---
        server.on("/VirtualCard-v7/orderLoungeserv/getPrice", req -> {
            JsonObject lounge = lounge(seed, req.require("code"));
            if (!lounge.has("saleprice")) throw new Fail(1, "Passes for this lounge are not sold");
            double price = lounge.get("saleprice").getAsDouble();
            JsonObject reply = new JsonObject();
            reply.add("loungeCode", lounge.get("code"));
            reply.add("loungeName", lounge.get("name"));
            reply.add("imgUrl", lounge.get("imgUrl"));
            reply.addProperty("saleprice", price);
            reply.addProperty("rmbSign", "¥");
            reply.addProperty("salepriceDisp", String.format(Locale.US, "¥%.0f per person", price));
            reply.addProperty("expiryDes", "Valid for <b>30 days</b> after purchase");
            reply.addProperty("buyTips", "A pass admits one person once, for up to 3 hours. Unused passes are refunded after they expire.");
            JsonObject guide = new JsonObject();
            guide.addProperty("title", "Members enter for free: <b>get a membership card</b>");
            guide.add("action", MainRoutes.viewAction("MembershipBuyActivity", "airportCode", Seed.str(lounge, "airportCode")));
            reply.add("guide", guide);
            JsonArray limits = new JsonArray();
            limits.add(keyValue("Opening hours", Seed.str(lounge, "businesshours")));
            limits.add(keyValue("Stay", "Up to 3 hours"));
            reply.add("limits", limits);
            return reply;
        });
        // A guest's purchase code: sent to the phone (printed), checked once before the order.
        server.on("/VirtualCard-v6/verify/getVerifiCode", req -> {
            req.require("telCode");
            state.sendSms(req.require("phone"));
            return null;
        });
        server.on("/VirtualCard-v6/verify/checkCode", req -> {
            if (!state.checkSms(req.require("phone"), req.require("verifyCode"))) {
                throw new Fail(1, "The verification code is wrong");
            }
            JsonObject verified = new JsonObject();
            verified.addProperty("phone", req.param("phone"));
            state.list("verifiedPhones").add(verified);
            return null;
        });
        // A pass order of the logged-in user, or of a guest whose phone passed the check (self "1": the guest uses
        // it; "0": the guest as userName/userPhone buys it for the lounge user).
        server.on("/VirtualCard-v6/orderLoungeserv/save", req -> {
            JsonObject lounge = lounge(seed, req.require("loungeCode"));
            if (!lounge.has("saleprice")) throw new Fail(1, "Passes for this lounge are not sold");
            int num = req.intParam("num", 0);
            if (num < 1) throw new Fail(1, "wrong num");
            req.require("loungeUserName");
            req.require("loungeUserPhone");
            JsonObject user = req.optionalUser();
            if (user == null) {
                boolean self = "1".equals(req.param("self"));
                String phone = self ? req.param("loungeUserPhone") : req.require("userPhone");
                if (!self) req.require("userName");
                if (state.find("verifiedPhones", "phone", phone) == null) throw new Fail(1, "Please verify your phone number first");
                user = state.userByPhone(phone);
                if (user == null) user = state.addUser(req.param(self ? "loungeTelCode" : "telCode", "+86"), phone, null);
            }
            JsonObject order = OrderRoutes.newOrder(state, user, "8", "Airport lounge", num * lounge.get("saleprice").getAsDouble());
            order.add("loungeName", lounge.get("name"));
            order.add("thumUrl", lounge.get("thumUrl"));
            order.addProperty("airportName", Seed.str(HomeRoutes.airport(server, Seed.str(lounge, "airportCode")), "name"));
            order.addProperty("num", String.valueOf(num));
            for (String field : new String[]{"loungeCode", "loungeUserName", "loungeUserPhone", "loungeTelCode", "self"}) {
                order.addProperty(field, req.param(field, ""));
            }
            JsonObject reply = new JsonObject();
            reply.add("orderNo", order.get("orderNo"));
            return reply;
        });

        // --- meal vouchers ---
        server.on("/VirtualCard-v8/mealTicket/mealTickets", req -> seed.get("mealTickets"));
        // An unpaid voucher order of the value par; its action opens the cashier.
        server.on("/VirtualCard-v8/mealTicket/mealTicketOrder", req -> {
            JsonObject user = req.user();
            List<JsonObject> tickets = Seed.filter(seed.get("mealTickets").getAsJsonObject().getAsJsonArray("list"),
                    "amount", req.require("par"));
            if (tickets.isEmpty()) throw new Fail(1, "unknown voucher");
            JsonObject ticket = tickets.get(0);
            JsonObject order = OrderRoutes.newOrder(state, user, "10", "Meal voucher", ticket.get("price").getAsDouble());
            order.add("name", ticket.get("par"));
            order.addProperty("remark", "Meal voucher");
            JsonObject action = MainRoutes.viewAction("PayActivity", "orderNo", Seed.str(order, "orderNo"));
            action.getAsJsonObject("param").getAsJsonObject("androidNativeParam").addProperty("orderType", "10");
            JsonObject reply = new JsonObject();
            reply.add("action", action);
            return reply;
        });

        // --- the user's frequent contacts ---
        server.on("/VirtualCard-v7/userFriend/list", req -> {
            JsonObject user = req.user();
            return HomeRoutes.listOf(Seed.filter(state.list("contacts"), "userId", Seed.str(user, "userId")));
        });
        // Adds a contact, or with an id changes that one.
        server.on("/VirtualCard-v7/userFriend/save", req -> {
            JsonObject user = req.user();
            String name = req.require("name");
            String phone = req.require("phone");
            JsonObject contact;
            if (req.has("id")) {
                contact = contact(state, user, req.param("id"));
            } else {
                contact = new JsonObject();
                contact.addProperty("id", "F" + state.nextId());
                contact.addProperty("userId", Seed.str(user, "userId"));
                state.list("contacts").add(contact);
            }
            contact.addProperty("name", name);
            contact.addProperty("phone", phone);
            contact.addProperty("telCode", req.param("telCode", "+86"));
            JsonObject reply = new JsonObject();
            reply.add("userFriend", contact);
            return reply;
        });
        server.on("/VirtualCard-v7/userFriend/delete", req -> {
            state.list("contacts").remove(contact(state, req.user(), req.require("id")));
            return null;
        });
    }

    /** A copy of the catalogue lounge with this code, or Fail 1. */
    static JsonObject lounge(Seed seed, String code) throws Fail {
        List<JsonObject> found = Seed.filter(seed.array("lounges"), "code", code);
        if (found.isEmpty()) throw new Fail(1, "unknown lounge " + code);
        return found.get(0);
    }

    /** Sets the lounge's review count and mean score from its reviews (DiscoveryRoutes' "reviews"). */
    static void reviewed(State state, JsonObject lounge) {
        double sum = 0;
        int count = 0;
        for (JsonObject review : Seed.filter(state.list("reviews"), "pmCode", "lounge")) {
            JsonObject product = review.getAsJsonObject("shareProduct");
            if (Seed.str(lounge, "code").equals(Seed.str(product, "code"))) {
                sum += product.get("score").getAsDouble();
                count++;
            }
        }
        double score = count == 0 ? 0 : sum / count;
        lounge.addProperty("commentCount", count);
        lounge.addProperty("score", String.format(Locale.US, "%.1f", score));
        lounge.addProperty("scoreDesc", count == 0 ? "" : score >= 4.5 ? "Excellent" : score >= 4 ? "Good" : "Fair");
        lounge.addProperty("commentCountDesc", count == 0 ? "No reviews yet" : count + (count == 1 ? " review" : " reviews"));
    }

    /** Highest value of the numeric field first. */
    private static Comparator<JsonObject> byNumber(String field) {
        return Comparator.comparingDouble((JsonObject item) -> item.get(field).getAsDouble()).reversed();
    }

    private static JsonObject button(String label, JsonObject action) {
        JsonObject button = new JsonObject();
        button.addProperty("label", label);
        button.add("action", action);
        return button;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("value", value);
        return item;
    }

    private static JsonObject contact(State state, JsonObject user, String id) throws Fail {
        List<JsonObject> found = Seed.filter(Seed.filter(state.list("contacts"), "userId", Seed.str(user, "userId")), "id", id);
        if (found.isEmpty()) throw new Fail(1, "no such contact");
        return found.get(0);
    }
}
