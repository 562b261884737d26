// Stand-in for the app's backend server: member cards: list, bind, activate, buy, recharge, donate, benefits.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Cards live in state list "cards" (see HomeRoutes and the seed's _cardsNote): userId binds a card,
 * buyerId marks one bought and not bound yet, activationCode binds a shop card by its number,
 * activationKey activates one through its deep link. Benefits live in state list "equities"
 * (uses in "equityUses", see OrderRoutes); an exchange code adds one (ticketNo on it).
 */
class CardRoutes {
    static void register(BackendServer server) {
        State state = server.state();
        // The user's cards: type 1 all, 2 usable (status up to 4), 3 invalid.
        server.on("/VirtualCard-v8/dragoncard/listAll", req -> {
            String type = req.require("type");
            JsonArray list = new JsonArray();
            for (JsonObject card : Seed.filter(state.list("cards"), "userId", Seed.str(req.user(), "userId"))) {
                boolean usable = card.get("status").getAsInt() <= 4;
                if (type.equals("1") || type.equals("2") == usable) list.add(shown(card));
            }
            return HomeRoutes.listOf(list);
        });
        server.on("/VirtualCard-v6/dragoncard/getUnbounds", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : Seed.filter(state.list("cards"), "buyerId", Seed.str(req.user(), "userId"))) {
                if (!card.has("userId")) list.add(shown(card));
            }
            return HomeRoutes.listOf(list);
        });

        // Binding: a card bought by the user binds at once; a shop card asks for its activation code.
        server.on("/VirtualCard-v8/dragoncard/getBindCardTips", req -> server.seed().get("bindCardTips"));
        server.on("/VirtualCard-v7/dragoncard/vailWithBind", req -> {
            JsonObject user = req.user();
            String userId = Seed.str(user, "userId");
            JsonObject card = state.find("cards", "dragoncode", req.require("dragoncode"));
            if (card == null) {
                return tip("00", "Card not found", "Check the number on your card, or call us.", "customer");
            } else if (userId.equals(Seed.str(card, "userId"))) {
                return tip("00", "Card already bound", "This card is in your account.", "");
            } else if (card.has("userId")) {
                return tip("00", "Card bound to another account", "Call us if this card is yours.", "bind");
            } else if (userId.equals(Seed.str(card, "buyerId"))) {
                bind(card, user);
                return tip("11", "Card bound", "The card is now in your account.", "");
            }
            card.addProperty("dragonKey", "DK" + state.nextId());
            JsonObject reply = tip("11", null, null, null);
            reply.getAsJsonObject("data").addProperty("dragonKey", Seed.str(card, "dragonKey"));
            reply.getAsJsonObject("data").addProperty("nextPage", "password");
            return reply;
        });
        server.on("/VirtualCard-v7/dragoncard/bindFullName", req -> {
            JsonObject user = req.user();
            JsonObject card = state.find("cards", "dragoncode", req.require("dragoncode"));
            if (card == null || card.has("userId") || !req.require("dragonKey").equals(Seed.str(card, "dragonKey"))) {
                throw new Fail(1, "Please enter the card number again");
            }
            if (!req.require("code").equals(Seed.str(card, "activationCode"))) {
                return tip("00", "Wrong activation code", "Check the code on the back of your card.", "");
            }
            card.remove("dragonKey");
            bind(card, user);
            return tip("11", "Card bound", "The card is now in your account.", "");
        });

        // Activation through a card's deep link (activationKey): the holder's phone is checked by SMS, then the
        // card is bound to the account of that phone (a new one) with a card password, or without one.
        server.on("/VirtualCard-v5/activation/getVerificationCodeByPhone", req -> {
            String phone = req.require("phone");
            JsonObject reply = new JsonObject();
            reply.addProperty("state", state.userByPhone(phone) == null ? "11" : "00");
            if (state.userByPhone(phone) != null) {
                reply.addProperty("tips", "1");
            } else {
                state.sendSms(phone);
            }
            return reply;
        });
        server.on("/VirtualCard-v5/activation/checkCode", req -> {
            String phone = req.require("phone");
            if (!state.checkSms(phone, req.require("code"))) throw new Fail(1, "The verification code is wrong");
            JsonObject key = new JsonObject();
            key.addProperty("key", "AV" + state.nextId());
            key.addProperty("phone", phone);
            key.addProperty("telCode", req.param("telCode", "+86"));
            state.list("activationKeys").add(key);
            JsonObject reply = new JsonObject();
            reply.addProperty("key", Seed.str(key, "key"));
            return reply;
        });
        server.on("/VirtualCard-v8/activation/save",
                req -> activate(state, req, req.require("key1"), req.require("key2"), null, req.require("password")));
        server.on("/VirtualCard-v7/login/skipPwd",
                req -> activate(state, req, req.require("key"), req.require("key2"), req.require("dragoncode"), null));

        // Buying, recharging and giving: what the order confirmation gets is priced by OrderRoutes.
        server.on("/VirtualCard-v7/membership/buyIndex", req -> HomeRoutes.listOf(server.seed().array("membershipCards")));
        server.on("/VirtualCard-v6/dragoncard/getCharge", req -> {
            JsonArray cards = new JsonArray();
            for (JsonObject card : pointCards(state, req)) {
                JsonObject row = new JsonObject();
                row.add("dragoncode", card.get("dragoncode"));
                row.addProperty("dragoncodeFormat", Seed.str(card, "dragoncode").replaceAll("(\\d{4})(?=\\d)", "$1 "));
                row.addProperty("pointNum", card.get("pointnum").getAsInt());
                row.addProperty("pointLDesc", "Points left: " + Seed.str(card, "pointnum"));
                JsonArray notices = new JsonArray();
                notices.add("Card valid until " + Seed.str(card, "validDate"));
                row.add("noticeList", notices);
                cards.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("cardList", cards);
            reply.addProperty("pointPrice", price(server, "2"));
            reply.add("noticeList", server.seed().array("rechargeNotices"));
            return reply;
        });
        server.on("/VirtualCard-v8/dragoncard/listToPresent", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : pointCards(state, req)) {
                if (card.get("pointnum").getAsInt() < 1) continue;
                JsonObject row = new JsonObject();
                row.add("dragoncode", card.get("dragoncode"));
                row.addProperty("payType", "13");
                row.addProperty("pointnum", card.get("pointnum").getAsInt());
                row.add("validDate", card.get("validDate"));
                list.add(row);
            }
            JsonObject reply = server.seed().get("donateTips").getAsJsonObject();
            reply.add("list", list);
            reply.addProperty("price", price(server, "6"));
            return reply;
        });

        // Benefits: usable ones (disableStatus 0) or used up and expired ones (1), of a type (12 member, 6 car).
        server.on("/VirtualCard-v6/user/getEquitieDetail", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject equity : Seed.filter(Seed.filter(state.list("equities"), "userId", Seed.str(req.user(), "userId")), "type", req.param("type"))) {
                JsonObject row = equity.deepCopy();
                int left = left(state, equity);
                row.addProperty("value", left + " left");
                if (left < 1 && "0".equals(Seed.str(row, "status"))) row.addProperty("status", "1");
                if ("1".equals(req.param("disableStatus")) != "0".equals(Seed.str(row, "status"))) list.add(row);
            }
            return HomeRoutes.listOf(list);
        });
        server.on("/VirtualCard-v6/user/getEquitieMoreDetail", req -> {
            JsonObject equity = state.find("equities", "userAgentId", req.require("userAgentId"));
            if (equity == null || !Seed.str(equity, "userId").equals(Seed.str(req.user(), "userId"))) throw new Fail(1, "unknown benefit");
            JsonObject reply = new JsonObject();
            for (String key : new String[]{"name", "enName", "description"}) reply.add(key, equity.get(key));
            reply.addProperty("amount", left(state, equity) + " left");
            reply.addProperty("expiryDateTitle", "Valid until");
            reply.addProperty("amount0Title", "Total");
            reply.addProperty("amountTitle", "Left");
            JsonObject row = new JsonObject();
            row.add("expiryDate", equity.get("expiryDate"));
            row.addProperty("amount0", equity.get("count").getAsString());
            row.addProperty("amount", String.valueOf(left(state, equity)));
            JsonArray list = new JsonArray();
            list.add(row);
            reply.add("list", list);
            return reply;
        });
        server.on("/VirtualCard-v7/ticket/use", req -> {
            JsonObject user = req.user();
            String ticketNo = req.require("ticketNo");
            List<JsonObject> found = Seed.filter(server.seed().array("exchangeCodes"), "ticketNo", ticketNo);
            if (found.isEmpty()) throw new Fail(1, "This exchange code does not exist");
            if (state.find("equities", "ticketNo", ticketNo) != null) throw new Fail(1, "This exchange code has been used");
            JsonObject equity = found.get(0).getAsJsonObject("equity");
            equity.addProperty("userAgentId", "E" + state.nextId());
            equity.add("userId", user.get("userId"));
            equity.addProperty("ticketNo", ticketNo);
            state.list("equities").add(equity);
            return null;
        });
    }

    /** A card as the app gets it: without its password and keys. */
    private static JsonObject shown(JsonObject card) {
        JsonObject shown = card.deepCopy();
        for (String key : new String[]{"password", "activationCode", "activationKey", "dragonKey"}) shown.remove(key);
        return shown;
    }

    /** Binds the card to the user, in the user's real name. */
    private static void bind(JsonObject card, JsonObject user) {
        String name = Seed.str(user, "realname");
        card.add("userId", user.get("userId"));
        card.addProperty("chineseName", name == null ? "" : name);
        card.addProperty("englishName", name == null ? "" : name.toUpperCase());
    }

    /** A reply the bind screens read: state, and data with a tipBlock when there is a title. */
    private static JsonObject tip(String state, String mainTitle, String subTitle, String clickEvent) {
        JsonObject data = new JsonObject();
        if (mainTitle != null) {
            JsonObject tip = new JsonObject();
            tip.addProperty("mainTitle", mainTitle);
            tip.addProperty("subTitle", subTitle);
            tip.addProperty("clickEvent", clickEvent);
            data.add("tipBlock", tip);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        reply.add("data", data);
        return reply;
    }

    /** Binds the card of the activation key to the checked phone's (new) account; a password becomes the card's. */
    private static Object activate(State state, Req req, String cardKey, String phoneKey, String dragoncode, String password) throws Fail {
        JsonObject card = state.find("cards", "activationKey", cardKey);
        if (card == null || card.has("userId") || dragoncode != null && !dragoncode.equals(Seed.str(card, "dragoncode"))) {
            throw new Fail(1, "This card cannot be activated");
        }
        JsonObject key = state.find("activationKeys", "key", phoneKey);
        if (key == null) throw new Fail(1, "invalid key");
        state.list("activationKeys").remove(key);
        JsonObject user = state.userByPhone(Seed.str(key, "phone"));
        if (user == null) {
            user = state.addUser(Seed.str(key, "telCode"), Seed.str(key, "phone"), "");
            user.addProperty("hasPwd", "0");
        }
        user.addProperty("realname", req.require("name"));
        bind(card, user);
        if (password != null) card.addProperty("password", password);
        return null;
    }

    /** The user's usable points cards. */
    private static List<JsonObject> pointCards(State state, Req req) throws Fail {
        List<JsonObject> cards = Seed.filter(Seed.filter(state.list("cards"), "userId", Seed.str(req.user(), "userId")), "cardType", "0");
        cards.removeIf(card -> card.get("status").getAsInt() > 4);
        return cards;
    }

    private static double price(BackendServer server, String orderType) {
        return Seed.filter(server.seed().array("orderTypes"), "value", orderType).get(0).get("pointPrice").getAsDouble();
    }

    /** Uses left of a benefit. */
    private static int left(State state, JsonObject equity) {
        return equity.get("count").getAsInt() - Seed.filter(state.list("equityUses"), "userAgentId", Seed.str(equity, "userAgentId")).size();
    }
}
