// Stand-in for the app's backend server: CIP channel services and valet parking.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CipRoutes {
    static void register(BackendServer server) {
        Seed seed = server.seed();
        State state = server.state();

        // The CIP services of an airport; an airport without any gets an empty list.
        server.on("/VirtualCard-v6/orderCip/listCip", req -> {
            String code = req.require("airportCode");
            JsonObject airport = airport(seed, code);
            JsonObject info = new JsonObject();
            info.addProperty("airportCode", code);
            info.addProperty("airportName", airport == null ? null : Seed.str(airport, "name"));
            JsonObject reply = new JsonObject();
            reply.add("airportInfo", info);
            reply.add("cipList", HomeRoutes.toArray(Seed.filter(seed.array("cipServices"), "airportCode", code)));
            return reply;
        });
        // The airports that have CIP services.
        server.on("/VirtualCard-v6/trafficsite/list/cip", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject airport : Seed.objects(seed.array("airports"))) {
                int count = Seed.filter(seed.array("cipServices"), "airportCode", Seed.str(airport, "code")).size();
                if (count > 0) {
                    if (!airport.has("cityName")) airport.add("cityName", airport.get("city"));
                    airport.addProperty("rscount", count);
                    list.add(airport);
                }
            }
            return HomeRoutes.listOf(list);
        });

        // My vouchers, one page: usable ones (disableStatus 0) or used up and expired ones (1).
        server.on("/VirtualCard-v8/cip/mylist", req -> {
            boolean usable = "0".equals(req.require("disableStatus"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject voucher : vouchers(seed, req)) {
                if (usable == "0".equals(Seed.str(voucher, "cState"))) list.add(voucher);
            }
            JsonObject reply = HomeRoutes.listOf(Seed.page(list, req));
            reply.addProperty("totalPage", Seed.totalPage(list, req));
            return reply;
        });
        // My usable vouchers that are valid at an airport.
        server.on("/VirtualCard-v8/cip/cipList", req -> {
            String code = req.require("airportCode");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject voucher : vouchers(seed, req)) {
                if ("0".equals(Seed.str(voucher, "cState")) && validAt(voucher, code)) list.add(voucher);
            }
            return HomeRoutes.listOf(list);
        });
        server.on("/VirtualCard-v5/cip/detail", req -> voucher(seed, req));
        // The airports where a voucher can be used.
        server.on("/VirtualCard-v5/cip/applyAirPort", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement code : voucher(seed, req).getAsJsonArray("airports")) {
                JsonObject airport = airport(seed, code.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("code", code.getAsString());
                row.addProperty("airPortName", airport == null ? code.getAsString() : Seed.str(airport, "name"));
                list.add(row);
            }
            return HomeRoutes.listOf(list);
        });

        // Books valet parking: an unpaid order (type 11, amount 0: the fee is paid at pick-up) in the "orders"
        // store, with the fields the order screens read.
        server.on("/VirtualCard-v5/orderParking/save", req -> {
            JsonObject user = req.user();
            if (!"11".equals(req.require("orderType"))) throw new Fail(1, "wrong orderType");
            for (String name : new String[]{"userName", "userPhone", "licensePlateNumber"}) req.require(name);
            String code = req.require("airportCode");
            JsonObject parking = null;
            for (JsonObject item : Seed.filter(seed.array("parkingItems"), "airportCode", code)) {
                if (Seed.str(item, "parkingId").equals(req.require("parkingId"))) parking = item;
            }
            if (parking == null) throw new Fail(1, "no valet parking at this airport");
            String parkCarDate = req.require("parkCarDate");
            if (time(parkCarDate) < System.currentTimeMillis() + parking.get("timeMilisLimit").getAsLong()) {
                throw new Fail(1, "Parking must be booked further ahead");
            }
            JsonObject airport = airport(seed, code);
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", String.format("8%08d", state.nextId()));
            order.addProperty("userId", Seed.str(user, "userId"));
            order.addProperty("orderType", "11");
            order.addProperty("title", "Valet parking");
            order.addProperty("orderAmount", 0);
            order.addProperty("favorAmount", 0);
            order.addProperty("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            order.addProperty("createdMs", System.currentTimeMillis());
            order.addProperty("paid", false);
            order.addProperty("cancelled", false);
            order.addProperty("invoiced", false);
            order.addProperty("airportCode", code);
            order.addProperty("airportName", airport == null ? code : Seed.str(airport, "name"));
            order.addProperty("terminal", req.param("terminalName", ""));
            for (String name : new String[]{"parkCarDate", "parkingId", "parkingCode", "userName", "userPhone", "telCode",
                    "self", "licensePlateNumber", "startFlight", "itemcodes", "remark"}) {
                order.addProperty(name, req.param(name, ""));
            }
            state.list("orders").add(0, order);
            JsonObject reply = new JsonObject();
            reply.addProperty("orderNo", Seed.str(order, "orderNo"));
            reply.addProperty("title", "Valet parking booked");
            reply.addProperty("content", "Our driver meets you at " + (req.has("terminalName") ? req.param("terminalName")
                    : Seed.str(order, "airportName")) + ". The parking fee is paid when you pick up your car.");
            return reply;
        });
        // Changes the parking time and flight of one of my parking orders that is still open.
        server.on("/VirtualCard-v5/orderParking/update", req -> {
            JsonObject user = req.user();
            JsonObject order = state.find("orders", "orderNo", req.require("orderNo"));
            if (order == null || !"11".equals(Seed.str(order, "orderType")) || !Seed.str(user, "userId").equals(Seed.str(order, "userId"))) {
                throw new Fail(1, "no such order");
            }
            if (order.get("cancelled").getAsBoolean() || order.get("paid").getAsBoolean()) {
                throw new Fail(1, "This order can no longer be changed");
            }
            String parkCarDate = req.require("parkCarDate");
            if (time(parkCarDate) < System.currentTimeMillis()) throw new Fail(1, "Parking time has passed");
            order.addProperty("parkCarDate", parkCarDate);
            order.addProperty("startFlight", req.param("startFlight", ""));
            return null;
        });
    }

    private static JsonObject airport(Seed seed, String code) {
        List<JsonObject> found = Seed.filter(seed.array("airports"), "code", code);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> vouchers(Seed seed, Req req) throws Fail {
        return Seed.filter(seed.array("cipVouchers"), "userId", Seed.str(req.user(), "userId"));
    }

    private static JsonObject voucher(Seed seed, Req req) throws Fail {
        List<JsonObject> found = Seed.filter(vouchers(seed, req), "cipcouponNumber", req.require("cipcouponNumber"));
        if (found.isEmpty()) throw new Fail(1, "no such voucher");
        return found.get(0);
    }

    private static boolean validAt(JsonObject voucher, String airportCode) {
        for (JsonElement code : voucher.getAsJsonArray("airports")) {
            if (code.getAsString().equals(airportCode)) return true;
        }
        return false;
    }

    /** A time sent as yyyyMMddHHmm, in ms. */
    private static long time(String stamp) throws Fail {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            format.setLenient(false);
            if (stamp.length() != 12) throw new ParseException(stamp, 0);
            return format.parse(stamp).getTime();
        } catch (ParseException e) {
            throw new Fail(1, "wrong parkCarDate");
        }
    }
}
