// Stand-in for the app's backend server: orders, payment, coupons and invoices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Orders are the records of state list "orders": orderNo, userId, orderType, title, orderAmount
 * (number), favorAmount (what a coupon or benefit took off), orderDate, createdMs, paid, cancelled,
 * invoiced, and the fields the list rows and details of their type show (airportName, personNum,
 * point...). Areas that make orders of their own add them with {@link #newOrder}. An order can be
 * paid for 30 minutes; payment answers unpaid, only a test's State.markPaid sets paid. Order list
 * tabs: 0 all, 1 unpaid, 2 paid and not used, 3 cancelled.
 * Seed: orderTypes (value, label, title, price, pointPrice, isGZCompany: "1" invoiced by
 * the airport company, "0" by the service provider; CIP, VVIP and VIP car orders are priced by their
 * chosen service, car and quote), cashCoupons (used ids in state list
 * "usedCoupons"), equities (state list "equities", uses in state list "equityUses"), payTypes (VIP
 * car providers: CarRoutes).
 * Users carry payPwd (in the form the app sends it, 3DES) and pwdStatus ("1" asks for it).
 */
class OrderRoutes {
    static final long PAY_MINUTES = 30;

    private final Seed seed;
    private final State state;

    private OrderRoutes(Seed seed, State state) {
        this.seed = seed;
        this.state = state;
    }

    static void register(BackendServer server) {
        new OrderRoutes(server.seed(), server.state()).routes(server);
    }

    private void routes(BackendServer server) {

        // --- order confirmation: prices and saves of each order type ---
        server.on("/VirtualCard-v6/membership/cost", req -> {
            req.user();
            double price = membershipPrice(req);
            JsonObject cost = new JsonObject();
            cost.addProperty("price", price);
            cost.addProperty("symbol", "¥");
            cost.addProperty("priceDesc", money(price));
            return cost;
        });
        server.on("/VirtualCard-v6/membership/save", req -> {
            JsonObject order = newOrder(req, "1", membershipPrice(req));
            order.addProperty("cardTitle", req.require("cardUserName") + " " + req.require("cardUserPhone"));
            order.addProperty("cardType", req.intParam("pointNum", 0) + " points");
            return orderNo(order);
        });
        // Priced by the chosen service of the airport (seed cipServices).
        server.on("/VirtualCard-v5/orderCip/save", req -> {
            int num = count(req, "num");
            List<JsonObject> services = Seed.filter(Seed.filter(seed.array("cipServices"), "airportCode",
                    req.require("airportCode")), "cipId", req.require("cipId"));
            if (services.isEmpty()) throw new Fail(1, "unknown cipId");
            JsonObject order = newOrder(req, "7", num * services.get(0).get("cipPrice").getAsDouble());
            order.addProperty("airportName", airportName(req.param("airportCode")));
            order.addProperty("cipId", req.require("cipId"));
            order.addProperty("count", String.valueOf(num));
            return orderNo(order);
        });
        // Priced as the cost priced the same choice (CarRoutes.vvipCost): the service, the car, the add-ons.
        server.on("/VirtualCard-v5/vvip/save", req -> {
            int num = count(req, "num");
            boolean car = req.has("limousineCode");
            JsonObject cost = CarRoutes.vvipCost(seed, req);
            if (cost.has("tips")) throw new Fail(1, Seed.str(cost, "tips"));
            JsonObject order = newOrder(req, car ? "22" : "4", cost.get("price").getAsDouble());
            for (String field : new String[]{"vvipCode", "name", "phone", "serveDate"}) {
                order.addProperty(field, req.require(field));
            }
            for (String field : new String[]{"telCode", "flightNumber", "address", "note"}) {
                order.addProperty(field, req.param(field, ""));
            }
            order.addProperty("airportName", airportName(Seed.str(CarRoutes.service(seed, req.param("vvipCode")), "airportCode")));
            order.addProperty("typeName", Seed.str(order, "title"));
            order.addProperty("personNum", String.valueOf(num));
            order.addProperty("addProduct", car ? "Car " + req.param("carType", "") : "");
            return orderNo(order);
        });
        // The save sends the passenger and the address; the trip (airport, time, car, price) is the one the
        // user was quoted last (CarRoutes' "carQuotes"): type 0 from the airport to the address, 1 back.
        server.on("/VirtualCard-v6/limousine/save", req -> {
            JsonObject quote = state.find("carQuotes", "userId", Seed.str(req.user(), "userId"));
            if (quote == null) throw new Fail(1, "Please get the price of the trip first");
            JsonObject order = newOrder(req, "3", quote.get("price").getAsDouble());
            order.addProperty("name", req.require("name"));
            order.addProperty("phone", req.require("phone"));
            boolean fromAirport = "0".equals(Seed.str(quote, "type"));
            order.add("upAddress", fromAirport ? quote.get("airportName") : new JsonPrimitive(req.param("address", "")));
            order.add("downAddress", fromAirport ? new JsonPrimitive(req.param("address", "")) : quote.get("airportName"));
            for (String field : new String[]{"airportName", "serviceDate", "carTypeDisp"}) order.add(field, quote.get(field));
            order.addProperty("personNum", req.param("personNum", ""));
            order.addProperty("flightNumber", req.param("flightNumber", ""));
            order.addProperty("supplier", req.param("suppilerChoose", ""));
            return orderNo(order);
        });
        server.on("/VirtualCard-v7/order/chargePoint", req -> {
            int point = count(req, "point");
            JsonObject order = newOrder(req, "2", point * price("2", "pointPrice"));
            order.addProperty("draongcode", req.require("dragoncode"));
            order.addProperty("point", String.valueOf(point));
            return orderNo(order);
        });
        Route donate = req -> {
            int point = count(req, "point");
            JsonObject order = newOrder(req, "6", point * price("6", "pointPrice"));
            order.addProperty("name", req.require("name"));
            order.addProperty("phone", req.require("phone"));
            order.addProperty("point", String.valueOf(point));
            order.addProperty("dragoncode", req.param("dragoncode", ""));
            return orderNo(order);
        };
        server.on("/VirtualCard-v8/buyCard/v2/buyCardToFriend", donate);
        server.on("/VirtualCard-v8/buyCard/buyCardToFriend", req -> {
            req.require("dragoncode");
            return donate.handle(req);
        });
        // Pick-up of a parked car: the fee grows with each started hour after parkCarDate.
        server.on("/VirtualCard-v5/orderParking/takeCar", req -> {
            JsonObject order = unpaidOrder(req, "11");
            double hourPrice = price("11", "price");
            long least = Math.max(Long.parseLong(Seed.str(order, "parkCarDate")), stamp(System.currentTimeMillis() + 20 * 60000));
            JsonObject info = new JsonObject();
            info.addProperty("leastTime", least);
            info.addProperty("symbol", "¥");
            info.addProperty("title", "Parking fee");
            info.addProperty("tip", "Pick-up must be after parking and at least 20 minutes from now");
            info.addProperty("orderAmount", req.has("takeCarDate") ? parkingFee(order, req.param("takeCarDate"), hourPrice) : 0);
            info.addProperty("parkingId", Seed.str(order, "parkingId"));
            info.addProperty("remark", "");
            JsonArray charges = new JsonArray();
            charges.add(charge("Each started hour", money(hourPrice)));
            info.add("chargeList", charges);
            return info;
        });
        server.on("/VirtualCard-v5/orderParking/takeCarSave", req -> {
            JsonObject order = unpaidOrder(req, "11");
            String takeCarDate = req.require("takeCarDate");
            order.addProperty("backFlight", req.require("backFlight"));
            order.addProperty("takeCarDate", takeCarDate);
            order.addProperty("orderAmount", parkingFee(order, takeCarDate, price("11", "price")));
            return orderNo(order);
        });

        // --- coupons and benefits ---
        server.on("/VirtualCard-v6/pay/getDeduction", req -> {
            String userId = Seed.str(req.user(), "userId");
            String orderType = req.require("orderType");
            double amount = Double.parseDouble(req.require("orderAmount"));
            JsonObject reply = new JsonObject();
            reply.add("coupon", deduction(usableCoupons(req, orderType, amount).size(), "coupons"));
            reply.add("equity", deduction(usableEquities(req, userId, orderType).size(), "benefits"));
            return reply;
        });
        server.on("/VirtualCard-v7/pay/getUserCoupons", req -> {
            String orderType = req.require("orderType");
            double amount = Double.parseDouble(req.require("payAmount"));
            List<JsonObject> able = usableCoupons(req, orderType, amount);
            List<JsonObject> unable = new ArrayList<>();
            for (JsonObject coupon : coupons(req)) {
                if (!able.contains(coupon)) {
                    if (coupon.get("status").getAsInt() == 0) coupon.addProperty("status", 3);
                    unable.add(coupon);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("able", titled("Usable", able));
            reply.add("unable", titled("Not usable for this order", unable));
            return reply;
        });
        // My coupons: "unused" ones of the airport (or of every airport), or the used and expired.
        server.on("/VirtualCard-v6/user/getCouponList", req -> {
            boolean disabled = "disabled".equals(req.require("status"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : coupons(req)) {
                String airport = Seed.str(coupon, "airportCode");
                boolean here = airport.isEmpty() || airport.equals(req.param("airportCode"));
                if (disabled ? coupon.get("status").getAsInt() != 0 : coupon.get("status").getAsInt() == 0 && here) list.add(coupon);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", HomeRoutes.toArray(list));
            return reply;
        });
        server.on("/VirtualCard-v7/pay/getUserEquities", req -> {
            String userId = Seed.str(req.user(), "userId");
            JsonObject reply = new JsonObject();
            reply.add("able", titled("My benefits", usableEquities(req, userId, req.require("orderType"))));
            return reply;
        });

        // --- payment ---
        server.on("/VirtualCard-v5/userAccount/payPwdInfo", req -> {
            JsonObject user = req.user();
            boolean hasPwd = user.has("payPwd") && !Seed.str(user, "payPwd").isEmpty();
            JsonObject info = new JsonObject();
            info.addProperty("pwdNull", hasPwd ? "0" : "1");
            info.addProperty("pwdStatus", hasPwd ? Seed.str(user, "pwdStatus") : "0");
            return info;
        });
        server.on("/VirtualCard-v5/pay/calcOrderAmount", req -> {
            String userId = Seed.str(req.user(), "userId");
            String orderType = req.require("orderType");
            double amount = Double.parseDouble(req.require("orderAmount"));
            double coupon = couponFavor(req, orderType, amount);
            double equity = equityFavor(req, userId, orderType, amount - coupon);
            JsonObject calc = new JsonObject();
            calc.addProperty("state", "11");
            calc.addProperty("symbol", "¥");
            calc.addProperty("payAmount", amount - coupon - equity);
            JsonArray calcs = new JsonArray();
            calcs.add("Order amount " + money(amount));
            if (coupon > 0) calcs.add("Cash coupon <font color='#F1162D'>-" + money(coupon) + "</font>");
            if (equity > 0) calcs.add("Benefit <font color='#F1162D'>-" + money(equity) + "</font>");
            calc.add("calcs", calcs);
            calc.add("cashCouponFavor", favor("Cash coupon", coupon));
            calc.add("equityFavor", favor("Benefit", equity));
            return calc;
        });
        // Takes the chosen coupon and benefit (or card points) off the order (the benefit behind the payment
        // password when it asks for one); what is left is paid at the cashier.
        server.on("/VirtualCard-v5/pay/payByFavor", req -> {
            JsonObject user = req.user();
            JsonObject order = unpaidOrder(req, null);
            String orderType = Seed.str(order, "orderType");
            double amount = order.get("orderAmount").getAsDouble();
            double coupon = couponFavor(req, orderType, amount);
            double equity = equityFavor(req, Seed.str(user, "userId"), orderType, amount - coupon);
            if (equity > 0 && req.has("userAgentId")) {
                JsonObject benefit = Seed.filter(state.list("equities"), "userAgentId", req.param("userAgentId")).get(0);
                if ("1".equals(Seed.str(benefit, "needPwd"))) checkPayPwd(user, req);
                JsonObject use = new JsonObject();
                use.addProperty("userAgentId", req.param("userAgentId"));
                use.addProperty("orderNo", Seed.str(order, "orderNo"));
                state.list("equityUses").add(use);
            }
            if (equity > 0 && !req.has("userAgentId")) {
                // The points of the user's card (dragoncode) pay for the points the order gives.
                List<JsonObject> cards = Seed.filter(Seed.filter(state.list("cards"), "userId", Seed.str(user, "userId")),
                        "dragoncode", req.param("dragoncode"));
                int points = order.has("point") ? order.get("point").getAsInt() : Integer.MAX_VALUE;
                if (cards.isEmpty() || cards.get(0).get("pointnum").getAsInt() < points) throw new Fail(1, "Not enough points on the card");
                cards.get(0).addProperty("pointnum", String.valueOf(cards.get(0).get("pointnum").getAsInt() - points));
            }
            if (coupon > 0) {
                JsonObject used = new JsonObject();
                used.addProperty("id", req.param("couponId"));
                state.list("usedCoupons").add(used);
            }
            order.addProperty("favorAmount", coupon + equity);
            // Nothing left to pay: the order is paid.
            if (payAmount(order) <= 0) order.addProperty("paid", true);
            JsonObject reply = new JsonObject();
            reply.addProperty("payAmount", payAmount(order));
            reply.add("successAction", successAction(order));
            return reply;
        });
        server.on("/VirtualCard-v6/pay/listPayType", req -> {
            JsonObject order = unpaidOrder(req, null);
            JsonObject reply = new JsonObject();
            reply.addProperty("orderNo", Seed.str(order, "orderNo"));
            reply.addProperty("orderType", Seed.str(order, "orderType"));
            reply.addProperty("orderTitle", Seed.str(order, "title"));
            reply.addProperty("payAmount", String.format(Locale.US, "%.2f", payAmount(order)));
            reply.addProperty("symbol", "¥");
            reply.addProperty("countDownMs", order.get("createdMs").getAsLong() + PAY_MINUTES * 60000 - System.currentTimeMillis());
            reply.add("list", seed.array("payTypes"));
            reply.add("orderAction", detailAction(order));
            reply.add("successAction", successAction(order));
            return reply;
        });
        // Hands the order to the chosen channel: Alipay, WeChat and JD get their SDK parameters;
        // the balance (behind the payment password) is empty for the stand-in's users.
        server.on("/VirtualCard-v5/pay/entrance", req -> {
            JsonObject user = req.user();
            JsonObject order = unpaidOrder(req, null);
            List<JsonObject> types = Seed.filter(seed.array("payTypes"), "payType", req.require("payType"));
            if (types.isEmpty()) throw new Fail(1, "unknown payType");
            if ("1".equals(Seed.str(types.get(0), "needPwd"))) checkPayPwd(user, req);
            String orderNo = Seed.str(order, "orderNo");
            JsonObject result = new JsonObject();
            switch (req.param("payType")) {
                case "08":
                    // A real Alipay order string is built and signed on the server and carries
                    // app_id, method, biz_content and sign; this stub sends only the order number
                    // and amount, unsigned, so the Alipay SDK and gateway would not accept it.
                    result.addProperty("alipayPayInfo", "out_trade_no=" + orderNo + "&total_amount=" + payAmount(order));
                    break;
                case "07":
                    // WeChat Pay's in-app call needs a prepay id from WeChat's order API and a
                    // signature made with the merchant key; this stub fills each field with its
                    // own name and the order number, so WeChat would not open a payment with them.
                    for (String field : new String[]{"appid", "mchId", "prepayId", "nonce", "timeStamp", "sign"}) {
                        result.addProperty(field, field + "-" + orderNo);
                    }
                    break;
                case "38":
                    result.addProperty("orderId", orderNo);
                    result.addProperty("sign", "sign-" + orderNo);
                    break;
                default:
                    throw new Fail(1, "Insufficient balance");
            }
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });
        server.on("/VirtualCard-v8/pay/cancel", req -> {
            unpaidOrder(req, null).addProperty("cancelled", true);
            return null;
        });

        // --- my orders ---
        server.on("/VirtualCard-v7/order/screenOrderType", req -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(label("All", ""));
            for (JsonObject type : Seed.objects(seed.array("orderTypes"))) {
                list.add(label(Seed.str(type, "label"), Seed.str(type, "value")));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("label", "Order type");
            reply.add("list", HomeRoutes.toArray(list));
            return reply;
        });
        server.on("/VirtualCard-v5/user/getUserNum2", req -> {
            JsonObject num = new JsonObject();
            num.addProperty("unPayNum", String.valueOf(myOrders(req, 1, req.param("orderType")).size()));
            return num;
        });
        server.on("/VirtualCard-v6/order/list", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : Seed.page(myOrders(req, req.intParam("type", 0), req.param("orderType")), req)) {
                rows.add(row(order));
            }
            JsonObject reply = new JsonObject();
            reply.add("pageOrder", HomeRoutes.toArray(rows));
            return reply;
        });
        server.on("/VirtualCard-v6/order/detail", req -> detail(myOrder(req)));
        server.on("/VirtualCard-v5/order/gotoPromActivity", req -> {
            JsonObject promotion = promotion(myOrder(req));
            if (promotion == null) throw new Fail(1, "This order has no promotion");
            JsonObject reply = new JsonObject();
            reply.add("action", promotion.get("action"));
            return reply;
        });

        // --- invoices: paid orders of one issuer, made out to a person (type 1) or a company (2) ---
        server.on("/VirtualCard-v6/invoice/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : Seed.page(invoiceable(req), req)) {
                JsonObject item = order.deepCopy();
                item.addProperty("amount", String.format(Locale.US, "%.2f", payAmount(order)));
                item.addProperty("amountDesc", money(payAmount(order)));
                item.addProperty("isGZCompany", Seed.str(type(Seed.str(order, "orderType")), "isGZCompany"));
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", HomeRoutes.toArray(list));
            return reply;
        });
        server.on("/VirtualCard-v6/invoice/save", req -> {
            String userId = Seed.str(req.user(), "userId");
            String type = req.require("type");
            if (!type.equals("1") && !type.equals("2")) throw new Fail(1, "wrong type");
            String head = req.require("invoiceHead");
            String email = req.require("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(1, "wrong email");
            if (type.equals("2")) req.require("taxId");
            List<JsonObject> orders = new ArrayList<>();
            String issuer = null;
            double amount = 0;
            for (String orderNo : req.require("orderNos").split(",")) {
                JsonObject order = Seed.filter(invoiceable(req), "orderNo", orderNo).stream().findFirst()
                        .orElseThrow(() -> new Fail(1, "order " + orderNo + " cannot be invoiced"));
                String orderIssuer = Seed.str(type(Seed.str(order, "orderType")), "isGZCompany");
                if (issuer != null && !issuer.equals(orderIssuer)) throw new Fail(1, "orders of different issuers need separate invoices");
                issuer = orderIssuer;
                amount += payAmount(order);
                orders.add(order);
            }
            orders.forEach(order -> order.addProperty("invoiced", true));
            JsonObject invoice = new JsonObject();
            invoice.addProperty("id", String.valueOf(state.nextId()));
            invoice.addProperty("userId", userId);
            invoice.addProperty("type", type);
            invoice.addProperty("orderNos", req.param("orderNos"));
            invoice.addProperty("invoiceHead", head);
            invoice.addProperty("taxId", req.param("taxId", ""));
            invoice.addProperty("email", email);
            invoice.addProperty("amountDesc", money(amount));
            invoice.addProperty("createDate", now());
            invoice.addProperty("sent", 1);
            state.list("invoices").add(0, invoice);
            return null;
        });
        server.on("/VirtualCard-v6/invoice/recordList", req -> {
            JsonObject reply = new JsonObject();
            reply.add("list", HomeRoutes.toArray(Seed.page(Seed.filter(state.list("invoices"), "userId", Seed.str(req.user(), "userId")), req)));
            return reply;
        });
        // Sends the invoice to its email again; "sent" counts the mails.
        server.on("/VirtualCard-v6/invoice/sendEmail", req -> {
            String userId = Seed.str(req.user(), "userId");
            JsonObject invoice = state.find("invoices", "id", req.require("invoiceRecordId"));
            if (invoice == null || !userId.equals(Seed.str(invoice, "userId"))) throw new Fail(1, "no such invoice");
            invoice.addProperty("sent", invoice.get("sent").getAsInt() + 1);
            return null;
        });
    }

    private JsonObject newOrder(Req req, String orderType, double amount) throws Fail {
        return newOrder(state, req.user(), orderType, Seed.str(type(orderType), "title"), amount);
    }

    /** Adds an unpaid order of the user; the caller adds the fields of its type. */
    static JsonObject newOrder(State state, JsonObject user, String orderType, String title, double amount) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", String.format("8%08d", state.nextId()));
        order.addProperty("userId", Seed.str(user, "userId"));
        order.addProperty("orderType", orderType);
        order.addProperty("title", title);
        order.addProperty("orderAmount", amount);
        order.addProperty("favorAmount", 0);
        order.addProperty("orderDate", now());
        order.addProperty("createdMs", System.currentTimeMillis());
        order.addProperty("paid", false);
        order.addProperty("cancelled", false);
        order.addProperty("invoiced", false);
        state.list("orders").add(0, order);
        return order;
    }

    private static JsonObject orderNo(JsonObject order) {
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", Seed.str(order, "orderNo"));
        return reply;
    }

    private JsonObject type(String orderType) throws Fail {
        List<JsonObject> types = Seed.filter(seed.array("orderTypes"), "value", orderType);
        if (orderType == null || types.isEmpty()) throw new Fail(1, "unknown orderType");
        return types.get(0);
    }

    /** The promotion of the order's type in seed "orderPromotions" (orderType, icon, action), or null. */
    private JsonObject promotion(JsonObject order) {
        List<JsonObject> found = Seed.filter(seed.array("orderPromotions"), "orderType", Seed.str(order, "orderType"));
        return found.isEmpty() ? null : found.get(0);
    }

    private double price(String orderType, String field) throws Fail {
        return type(orderType).get(field).getAsDouble();
    }

    private double membershipPrice(Req req) throws Fail {
        req.require("type");
        List<JsonObject> card = Seed.filter(seed.array("membershipCards"), "type", req.param("type"));
        return (card.isEmpty() ? price("1", "price") : card.get(0).get("price").getAsDouble()) + Math.max(0, req.intParam("pointNum", 0)) * price("1", "pointPrice");
    }

    private static int count(Req req, String name) throws Fail {
        int n = req.intParam(name, 0);
        if (n < 1) throw new Fail(1, "wrong " + name);
        return n;
    }

    private String airportName(String code) {
        List<JsonObject> airports = Seed.filter(seed.array("airports"), "code", code);
        return code.isEmpty() || airports.isEmpty() ? code : Seed.str(airports.get(0), "name");
    }

    private static String money(double amount) {
        return String.format(Locale.US, "¥%.2f", amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** A time as the number yyyyMMddHHmm, the form the parking dates are sent in. */
    private static long stamp(long millis) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date(millis)));
    }

    private static double parkingFee(JsonObject order, String takeCarDate, double hourPrice) throws Fail {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
            long minutes = (format.parse(takeCarDate).getTime() - format.parse(Seed.str(order, "parkCarDate")).getTime()) / 60000;
            if (minutes <= 0) throw new Fail(1, "pick-up must be after parking");
            return Math.ceil(minutes / 60.0) * hourPrice;
        } catch (java.text.ParseException e) {
            throw new Fail(1, "wrong takeCarDate");
        }
    }

    private static JsonObject charge(String timeDesc, String amount) {
        JsonObject charge = new JsonObject();
        charge.addProperty("timeDesc", timeDesc);
        charge.addProperty("amount", amount);
        return charge;
    }

    private static JsonObject label(String label, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("label", label);
        item.addProperty("value", value);
        return item;
    }

    private static JsonObject titled(String title, List<JsonObject> list) {
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.add("list", HomeRoutes.toArray(list));
        return section;
    }

    private static JsonObject deduction(int num, String what) {
        JsonObject item = new JsonObject();
        item.addProperty("num", num);
        item.addProperty("label", num > 0 ? num + " " + what + " available" : "None available");
        return item;
    }

    private static JsonObject favor(String name, double amount) {
        JsonObject favor = new JsonObject();
        favor.addProperty("favorName", name);
        favor.addProperty("favorAmount", amount);
        favor.addProperty("favorDesc", amount > 0 ? "-" + money(amount) : "");
        return favor;
    }

    /** The user's coupons with status 0 usable, 1 used, 2 expired. */
    private List<JsonObject> coupons(Req req) throws Fail {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<JsonObject> coupons = Seed.filter(seed.array("cashCoupons"), "userId", Seed.str(req.user(), "userId"));
        for (JsonObject coupon : coupons) {
            boolean used = state.find("usedCoupons", "id", Seed.str(coupon, "id")) != null;
            coupon.addProperty("status", used ? 1 : Seed.str(coupon, "expireDate").compareTo(today) < 0 ? 2 : 0);
        }
        return coupons;
    }

    private List<JsonObject> usableCoupons(Req req, String orderType, double amount) throws Fail {
        List<JsonObject> able = new ArrayList<>();
        for (JsonObject coupon : coupons(req)) {
            if (coupon.get("status").getAsInt() == 0 && Seed.str(coupon, "orderTypes").contains("|" + orderType + "|")
                    && amount >= coupon.get("minAmount").getAsDouble()) able.add(coupon);
        }
        return able;
    }

    private List<JsonObject> usableEquities(Req req, String userId, String orderType) {
        List<JsonObject> able = new ArrayList<>();
        for (JsonObject equity : Seed.filter(state.list("equities"), "userId", userId)) {
            int left = equity.get("count").getAsInt() - Seed.filter(state.list("equityUses"), "userAgentId", Seed.str(equity, "userAgentId")).size();
            equity.addProperty("value", left + " left");
            if (left > 0 && Seed.str(equity, "orderTypes").contains("|" + orderType + "|")) able.add(equity);
        }
        return able;
    }

    /** What the chosen coupon takes off (0 without one); a coupon that can't be used fails. */
    private double couponFavor(Req req, String orderType, double amount) throws Fail {
        if (!"1".equals(req.param("useCashCoupon")) || !req.has("couponId")) return 0;
        for (JsonObject coupon : usableCoupons(req, orderType, amount)) {
            if (Seed.str(coupon, "id").equals(req.param("couponId"))) return Math.min(amount, coupon.get("favor").getAsDouble());
        }
        throw new Fail(1, "This coupon cannot be used for the order");
    }

    /** A benefit (or the points of a card, dragoncode) covers what is left of the order. */
    private double equityFavor(Req req, String userId, String orderType, double rest) throws Fail {
        if (!"1".equals(req.param("useEquity"))) return 0;
        if (req.has("dragoncode") && !req.has("userAgentId")) return rest;
        for (JsonObject equity : usableEquities(req, userId, orderType)) {
            if (Seed.str(equity, "userAgentId").equals(req.param("userAgentId"))) return rest;
        }
        throw new Fail(1, "This benefit cannot be used for the order");
    }

    private static void checkPayPwd(JsonObject user, Req req) throws Fail {
        if ("1".equals(Seed.str(user, "pwdStatus")) && !req.param("payPwd", "").equals(Seed.str(user, "payPwd"))) {
            throw new Fail(1, "Wrong payment password");
        }
    }

    private static double payAmount(JsonObject order) {
        return order.get("orderAmount").getAsDouble() - order.get("favorAmount").getAsDouble();
    }

    private List<JsonObject> myOrders(Req req, int tab, String orderType) throws Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : Seed.filter(Seed.filter(state.list("orders"), "userId", Seed.str(req.user(), "userId")), "orderType", orderType)) {
            boolean paid = order.get("paid").getAsBoolean(), cancelled = order.get("cancelled").getAsBoolean();
            if (tab == 0 || tab == 1 && !paid && !cancelled || tab == 2 && paid && !cancelled || tab == 3 && cancelled) list.add(order);
        }
        return list;
    }

    private JsonObject myOrder(Req req) throws Fail {
        List<JsonObject> orders = Seed.filter(myOrders(req, 0, null), "orderNo", req.require("orderNo"));
        if (orders.isEmpty()) throw new Fail(1, "no such order");
        return orders.get(0);
    }

    /** The user's order (of orderType when given) that can still be paid or cancelled. */
    private JsonObject unpaidOrder(Req req, String orderType) throws Fail {
        JsonObject order = myOrder(req);
        if (orderType != null && !orderType.equals(Seed.str(order, "orderType"))) throw new Fail(1, "no such order");
        if (order.get("paid").getAsBoolean() || order.get("cancelled").getAsBoolean()) {
            throw new Fail(1, "This order can no longer be paid or cancelled");
        }
        return order;
    }

    private List<JsonObject> invoiceable(Req req) throws Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : myOrders(req, 2, null)) {
            if (!order.get("invoiced").getAsBoolean()) list.add(order);
        }
        return list;
    }

    private static boolean hasDetail(JsonObject order) {
        return "|4|22|11|".contains("|" + Seed.str(order, "orderType") + "|");
    }

    private static JsonObject detailAction(JsonObject order) {
        return hasDetail(order) ? MainRoutes.viewAction("OrderDetailActivity", "orderNo", Seed.str(order, "orderNo")) : null;
    }

    private static JsonObject successAction(JsonObject order) {
        return MainRoutes.viewAction("OrderListActivity", "orderNo", Seed.str(order, "orderNo"));
    }

    private static String status(JsonObject order) {
        return order.get("cancelled").getAsBoolean() ? "Cancelled" : order.get("paid").getAsBoolean() ? "Paid" : "Unpaid";
    }

    private static JsonObject commonInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"orderNo", "orderType", "orderDate"}) info.add(field, order.get(field));
        boolean open = "Unpaid".equals(status(order));
        info.addProperty("orderAmount", money(order.get("orderAmount").getAsDouble()));
        info.addProperty("actualAmount", money(payAmount(order)));
        info.addProperty("payFlag", order.get("paid").getAsBoolean() ? "1" : "0");
        info.addProperty("newStatusText", status(order));
        info.addProperty("newStatusTextColor", open ? "#F1162D" : "#9B9B9B");
        info.addProperty("statusText", status(order));
        info.addProperty("stateImg", "");
        return info;
    }

    /** Pay and cancel while the order is unpaid; a parking booking can be changed then too (CarParkModifyActivity). */
    private static JsonArray buttons(JsonObject order) {
        JsonArray buttons = new JsonArray();
        if ("Unpaid".equals(status(order)) && "11".equals(Seed.str(order, "orderType"))) {
            JsonObject change = MainRoutes.viewAction("CarParkModifyActivity", "orderNo", Seed.str(order, "orderNo"));
            JsonObject extras = change.getAsJsonObject("param").getAsJsonObject("androidNativeParam");
            extras.addProperty("startFlight", Seed.str(order, "startFlight"));
            extras.addProperty("parkCarDate", Seed.str(order, "parkCarDate").replaceFirst("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:"));
            JsonObject changeButton = label("Change booking", null);
            changeButton.addProperty("key", "update");
            changeButton.add("action", change);
            buttons.add(changeButton);
        }
        if ("Unpaid".equals(status(order))) {
            JsonObject pay = MainRoutes.viewAction("PayActivity", "orderNo", Seed.str(order, "orderNo"));
            pay.getAsJsonObject("param").getAsJsonObject("androidNativeParam").addProperty("topay", "1");
            JsonObject payButton = label("Pay now", null);
            payButton.addProperty("key", "pay");
            payButton.add("action", pay);
            buttons.add(payButton);
            JsonObject cancelButton = label("Cancel order", null);
            cancelButton.addProperty("key", "cancel");
            buttons.add(cancelButton);
        }
        return buttons;
    }

    private static JsonObject row(JsonObject order) {
        JsonObject row = order.deepCopy();
        row.add("commonInfo", commonInfo(order));
        row.add("action", detailAction(order));
        row.add("buttonActions", buttons(order));
        return row;
    }

    /** The detail of a VVIP (4, 22) or parking (11) order, in the shape their fragments read. */
    private JsonObject detail(JsonObject order) {
        JsonObject detail = new JsonObject();
        JsonObject common = commonInfo(order);
        JsonObject info = order.deepCopy();
        JsonObject cost = new JsonObject();
        cost.addProperty("orderAmount", money(order.get("orderAmount").getAsDouble()));
        cost.addProperty("actualAmount", money(payAmount(order)));
        JsonArray amounts = new JsonArray();
        amounts.add(charge(Seed.str(order, "title"), money(order.get("orderAmount").getAsDouble())));
        if (order.get("favorAmount").getAsDouble() > 0) amounts.add(charge("Discount", "-" + money(order.get("favorAmount").getAsDouble())));
        for (JsonElement amount : amounts) {
            JsonObject item = amount.getAsJsonObject();
            item.add("label", item.remove("timeDesc"));
            item.add("value", item.remove("amount"));
        }
        cost.add("amountList", amounts);
        info.add("costDetail", cost);
        info.addProperty("serviceDate", Seed.str(order, "serveDate"));
        info.addProperty("vvipServiceDate", Seed.str(order, "serveDate"));
        JsonArray commonList = new JsonArray();
        commonList.add(label("Order number", Seed.str(order, "orderNo")));
        commonList.add(label("Order date", Seed.str(order, "orderDate")));
        commonList.add(label("Status", status(order)));
        common.add("commonList", commonList);
        detail.add("commonInfo", common);
        detail.add("detailInfo", info);
        JsonObject track = new JsonObject();
        JsonObject next = new JsonObject();
        next.addProperty("title", status(order));
        next.addProperty("content", "Unpaid".equals(status(order)) ? "Please pay within " + PAY_MINUTES + " minutes" : "");
        track.add("nextStep", next);
        JsonObject parked = new JsonObject();
        parked.addProperty("airport", Seed.str(order, "airportName"));
        parked.addProperty("parkCarDate", Seed.str(order, "parkCarDate"));
        JsonObject step = new JsonObject();
        step.addProperty("date", Seed.str(order, "orderDate"));
        step.addProperty("subStatus", "01");
        step.addProperty("title", "Order placed");
        step.add("description", parked);
        JsonArray steps = new JsonArray();
        steps.add(step);
        track.add("list", steps);
        detail.add("orderTrack", track);
        detail.add("buttonList", buttons(order));
        detail.addProperty("promActIcon", promotion(order) == null ? "" : Seed.str(promotion(order), "icon"));
        return detail;
    }
}
