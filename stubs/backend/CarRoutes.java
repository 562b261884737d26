// Stand-in for the app's backend server: VIP car and VVIP service bookings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Seed keys: carSites (airports and stations with a car or VVIP service: coordinates, cities served,
 * booking lead), carCities (cities and their areas), carTypes (per site), carAddresses (per city),
 * carNotices, vvipServices, vvipCars, vvipAdditions, vvipShares, limousineProviders. Replies the app
 * reads as raw JSON carry their own state "11" (data) or "00" (tips). State: "carQuotes" (each user's
 * latest VIP car quote).
 */
class CarRoutes {
    static void register(BackendServer server) {
        Seed seed = server.seed();
        State state = server.state();
        // --- VIP car ---
        server.on("/VirtualCard-v6/limousine/carTypeList", req -> {
            JsonObject site = site(seed, req.require("airportCode"));
            List<JsonObject> types = site == null ? null : Seed.filter(seed.array("carTypes"), "site", Seed.str(site, "code"));
            if (types == null || types.isEmpty()) return tips("VIP car service is not available here yet.");
            JsonArray cities = cities(seed, site);
            JsonObject city = cities.get(0).getAsJsonObject();
            JsonObject area = city.getAsJsonArray("areaBeanList").get(0).getAsJsonObject();
            JsonArray all = new JsonArray();
            JsonArray defaults = new JsonArray();
            for (JsonObject type : types) {
                for (String field : new String[]{"cityCode", "cityName", "cityAround"}) type.add(field, city.get(field));
                type.add("areaCode", area.get("areaCode"));
                type.add("areaName", area.get("areaName"));
                all.add(type);
                if (type.get("isDefault").getAsBoolean()) defaults.add(type);
            }
            JsonObject data = new JsonObject();
            data.add("airportInfo", airportInfo(seed, site));
            data.add("carTypeList", all);
            data.add("defaultCarTypeList", defaults);
            data.add("cityList", cities);
            return state(data);
        });
        // The fare: the car type's base price with its kilometres included, each further kilometre
        // (straight line from the site to the address) at kmPrice, and a night fee from 22:00 to 06:00.
        server.on("/VirtualCard-v8/limousine/cost", req -> {
            JsonObject site = site(seed, req.require("airportCode"));
            JsonObject car = null;
            for (JsonObject type : Seed.filter(seed.array("carTypes"), "code", req.require("lpCode"))) {
                if (site != null && Seed.str(site, "code").equals(Seed.str(type, "site"))
                        && req.require("carType").equals(Seed.str(type, "carType"))) car = type;
            }
            if (car == null) throw new Fail(1, "This car type is not offered here");
            if (!req.require("type").matches("[01]")) throw new Fail(1, "wrong type");
            Date date = date(req.require("serviceDate"));
            JsonArray lines = new JsonArray();
            double km = km(site, req);
            int price = fare(car, km, lines);
            int hour = hour(date);
            if (hour >= 22 || hour < 6) {
                price += num(seed.get("carNightFee"));
                lines.add(line("Night service (22:00-06:00)", "¥" + num(seed.get("carNightFee"))));
            }
            JsonObject cost = new JsonObject();
            cost.addProperty("price", price);
            cost.addProperty("priceDesc", "¥" + price);
            cost.addProperty("duration", "About " + (Math.round(km * 1.5) + 10) + " min on the road");
            cost.add("priceList", priceList(lines));
            // The user's latest quote: the order's save (OrderRoutes) sends no trip and takes it from here.
            JsonObject user = req.optionalUser();
            if (user != null) {
                JsonObject quote = new JsonObject();
                quote.add("userId", user.get("userId"));
                quote.add("airportName", airportInfo(seed, site).get("name"));
                quote.addProperty("type", req.param("type"));
                quote.addProperty("serviceDate", req.param("serviceDate"));
                quote.add("carTypeDisp", car.get("carTypeDisp"));
                quote.addProperty("price", price);
                state.list("carQuotes").removeIf(last -> user.get("userId").equals(last.get("userId")));
                state.list("carQuotes").add(quote);
            }
            return cost;
        });
        server.on("/VirtualCard-v6/limousine/notice", req -> {
            JsonElement list = seed.get("carNotices").getAsJsonObject().get(req.require("type"));
            if (list == null) throw new Fail(1, "wrong type");
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });
        // Addresses of the city whose name or address holds the keyword.
        server.on("/VirtualCard-v6/limousine/addrList", req -> {
            req.require("airportCode");
            JsonArray list = new JsonArray();
            for (JsonObject address : Seed.search(Seed.filter(seed.array("carAddresses"), "cityCode", req.require("cityCode")),
                    req.param("keyword"), "name", "address")) {
                JsonObject location = new JsonObject();
                location.add("lat", address.remove("lat"));
                location.add("lng", address.remove("lng"));
                address.add("locationBean", location);
                list.add(address);
            }
            JsonObject reply = new JsonObject();
            reply.add("addressList", list);
            return reply;
        });
        server.on("/VirtualCard-v6/limousine/displayProvider", req -> {
            return HomeRoutes.listOf(Seed.filter(seed.array("limousineProviders"), "airportCode", req.require("airportCode")));
        });
        // The VVIP cars that serve the address's city, with the area the city's orders go to.
        server.on("/VirtualCard-v8/limousine/carTypeListByCity", req -> {
            JsonObject site = site(seed, req.require("airportCode"));
            String cityCode = req.require("cityCode");
            JsonObject city = null;
            for (JsonElement c : site == null ? new JsonArray() : cities(seed, site)) {
                if (cityCode.equals(Seed.str(c.getAsJsonObject(), "cityCode"))) city = c.getAsJsonObject();
            }
            List<JsonObject> cars = Seed.filter(seed.array("vvipCars"), "airportCode", req.param("airportCode"));
            if (city == null || cars.isEmpty()) return tips("No car serves this address.");
            JsonArray list = new JsonArray();
            for (JsonObject car : cars) {
                JsonObject type = new JsonObject();
                for (String field : new String[]{"id", "code", "carType"}) type.add(field, car.get(field));
                type.add("carTypeDisp", car.get("carTypeDesc"));
                type.add("limit", car.get("numLimit"));
                type.add("cityCode", city.get("cityCode"));
                type.add("areaCode", city.getAsJsonArray("areaBeanList").get(0).getAsJsonObject().get("areaCode"));
                list.add(type);
            }
            JsonObject data = new JsonObject();
            data.add("defaultCarTypeList", list);
            return state(data);
        });

        // --- VVIP ---
        server.on("/VirtualCard-v6/vvip/index", req -> {
            JsonObject site = site(seed, req.require("airportCode"));
            List<JsonObject> services = Seed.filter(seed.array("vvipServices"), "airportCode", req.param("airportCode"));
            if (site == null || services.isEmpty()) return tips("VVIP service is not available at this airport yet.");
            JsonArray list = HomeRoutes.toArray(services);
            JsonObject info = airportInfo(seed, site);
            info.addProperty("type", info.get("type").getAsString());
            info.addProperty("abroad", info.get("abroad").getAsString());
            info.add("cityCode", site.get("cityCode"));
            info.add("timeLimitLabel", site.get("timeLimitLabel"));
            JsonObject first = services.get(0);
            JsonObject defaultMode = new JsonObject();
            defaultMode.add("mode", first.get("mode"));
            defaultMode.add("modeDesc", first.get("modeDesc"));
            JsonObject defaultType = new JsonObject();
            defaultType.add("type", first.get("type"));
            defaultType.add("typeDesc", first.get("typeDesc"));
            JsonObject classes = new JsonObject();
            classes.add("defaultMode", defaultMode);
            classes.add("defaultType", defaultType);
            JsonObject data = new JsonObject();
            data.add("vvipList", list);
            data.add("airportInfo", info);
            data.add("defaultClassMap", classes);
            return state(data);
        });
        server.on("/VirtualCard-v6/share/count/vvip", req -> {
            List<JsonObject> shares = Seed.filter(seed.array("vvipShares"), "airportCode", req.require("airportCode"));
            return shares.isEmpty() ? new JsonObject() : shares.get(0);
        });
        // The cars a VVIP service can add, with notes on each (built from the cars).
        server.on("/VirtualCard-v8/vvip/limousineList", req -> {
            String airportCode = req.require("airportCode");
            service(seed, req.require("vvipCode"));
            JsonArray cars = new JsonArray();
            JsonArray notes = new JsonArray();
            for (JsonObject car : Seed.filter(seed.array("vvipCars"), "airportCode", airportCode)) {
                cars.add(car);
                JsonObject note = new JsonObject();
                note.add("carType", car.get("carTypeDesc"));
                note.add("iconUrl", car.get("iconUrl"));
                JsonArray details = new JsonArray();
                details.add(detail("label", "Model", "desc", Seed.str(car, "carsName")));
                details.add(detail("label", "Seats", "desc", "Up to " + Seed.str(car, "numLimit") + " passengers"));
                details.add(detail("label", "Fare", "desc", Seed.str(car, "startingPriceDesc") + ", "
                        + Seed.str(car, "km") + " km included, then ¥" + Seed.str(car, "kmPrice") + "/km"));
                note.add("descDetailList", details);
                notes.add(note);
            }
            JsonObject serviceNote = new JsonObject();
            serviceNote.addProperty("title", "About the cars");
            serviceNote.add("descList", notes);
            JsonObject limousine = new JsonObject();
            limousine.add("limousineList", cars);
            limousine.add("defaultCarType", cars.size() > 0 ? cars.get(0).getAsJsonObject().get("carType") : null);
            limousine.add("serviceNote", serviceNote);
            JsonObject site = site(seed, airportCode);
            JsonObject reply = new JsonObject();
            reply.addProperty("airportCode", airportCode);
            reply.add("airportName", site == null ? null : airportInfo(seed, site).get("name"));
            reply.add("limousineJson", limousine);
            return reply;
        });
        server.on("/VirtualCard-v5/vvip/additionServiceList", req -> {
            JsonArray list = new JsonArray();
            JsonArray notes = new JsonArray();
            for (JsonObject addition : Seed.filter(seed.array("vvipAdditions"), "airportCode", req.require("airportCode"))) {
                notes.add(detail("label", Seed.str(addition, "name"), "desc", Seed.str(addition, "desc")));
                list.add(addition);
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.add("descList", notes);
            JsonObject reply = new JsonObject();
            reply.add("additionServiceJson", json);
            return reply;
        });
        server.on("/VirtualCard-v5/vvip/cost", req -> vvipCost(seed, req));
    }

    /**
     * The VVIP price of a request: the service for each person, the car's fare to the address, each add-on for
     * each person (by clazz from the cost's serviceClazz, or by code from the serviceCodes the order's save
     * sends). A time within the site's lead, or more persons than the car or an add-on takes, is answered with tips.
     */
    static JsonObject vvipCost(Seed seed, Req req) throws Fail {
        JsonObject service = service(seed, req.require("vvipCode"));
        JsonObject site = site(seed, Seed.str(service, "airportCode"));
        int num = req.intParam("num", 0);
        if (num < 1) throw new Fail(1, "missing num");
        Calendar lead = Calendar.getInstance();
        lead.add(Calendar.HOUR_OF_DAY, site.get("leadHours").getAsInt());
        if (date(req.require("serveDate")).before(lead.getTime())) {
            return tips("Please book at least " + site.get("leadHours").getAsInt() + " hours before the service.");
        }
        JsonArray lines = new JsonArray();
        int price = num * num(service.get("price"));
        lines.add(line(Seed.str(service, "label") + " × " + num, "¥" + price));
        if (req.has("limousineCode")) {
            JsonObject car = null;
            for (JsonObject c : Seed.filter(seed.array("vvipCars"), "code", req.param("limousineCode"))) {
                if (Seed.str(c, "airportCode").equals(Seed.str(service, "airportCode"))) car = c;
            }
            if (car == null) throw new Fail(1, "This car is not offered with the service");
            if (num > car.get("numLimit").getAsInt()) {
                return tips("The " + Seed.str(car, "carTypeDesc") + " car takes at most " + Seed.str(car, "numLimit") + " passengers.");
            }
            price += fare(car, km(site, req), lines);
        }
        StringBuilder codes = new StringBuilder();
        String by = req.has("serviceCodes") ? "code" : "clazz";
        for (String key : req.param(by.equals("code") ? "serviceCodes" : "serviceClazz", "").split(",")) {
            for (JsonObject addition : Seed.filter(seed.array("vvipAdditions"), by, key)) {
                if (key.isEmpty() || !Seed.str(addition, "airportCode").equals(Seed.str(service, "airportCode"))) continue;
                if (num > addition.get("numLimit").getAsInt()) {
                    return tips(Seed.str(addition, "name") + " takes at most " + Seed.str(addition, "numLimit") + " persons.");
                }
                int fee = num * num(addition.get("price"));
                price += fee;
                lines.add(line(Seed.str(addition, "name") + " × " + num, "¥" + fee));
                codes.append(codes.length() == 0 ? "" : ",").append(Seed.str(addition, "code"));
            }
        }
        JsonObject cost = new JsonObject();
        cost.addProperty("state", "11");
        cost.addProperty("price", price);
        cost.addProperty("priceDesc", "¥" + price);
        cost.add("priceList", priceList(lines));
        cost.addProperty("serviceCodes", codes.toString());
        return cost;
    }

    /** The car site (airport or station) with this code, or null. */
    private static JsonObject site(Seed seed, String code) {
        List<JsonObject> sites = Seed.filter(seed.array("carSites"), "code", code);
        return code == null || sites.isEmpty() ? null : sites.get(0);
    }

    /** The airport's or station's own record (its airports entry when it has one) as AirportInfoBean. */
    private static JsonObject airportInfo(Seed seed, JsonObject site) {
        List<JsonObject> airports = Seed.filter(seed.array("airports"), "code", Seed.str(site, "code"));
        JsonObject record = airports.isEmpty() ? site : airports.get(0);
        JsonObject info = new JsonObject();
        info.add("code", site.get("code"));
        info.add("name", record.get("name"));
        info.add("shortName", record.has("shortName") ? record.get("shortName") : record.get("name"));
        info.add("cityName", record.has("cityName") ? record.get("cityName") : record.get("city"));
        info.addProperty("type", record.has("type") ? record.get("type").getAsInt() : 1);
        info.addProperty("abroad", record.has("abroad") ? record.get("abroad").getAsInt() : 1);
        return info;
    }

    private static JsonArray cities(Seed seed, JsonObject site) {
        JsonArray cities = new JsonArray();
        for (JsonElement code : site.getAsJsonArray("cities")) {
            cities.add(Seed.filter(seed.array("carCities"), "cityCode", code.getAsString()).get(0));
        }
        return cities;
    }

    static JsonObject service(Seed seed, String vvipCode) throws Fail {
        List<JsonObject> services = Seed.filter(seed.array("vvipServices"), "vvipCode", vvipCode);
        if (services.isEmpty()) throw new Fail(1, "unknown vvipCode");
        return services.get(0);
    }

    /** Straight-line kilometres from the site to the request's lat/lng; 0 without them. */
    private static double km(JsonObject site, Req req) {
        if (!req.has("lat") || !req.has("lng")) return 0;
        double lat1 = Math.toRadians(site.get("lat").getAsDouble());
        double lat2 = Math.toRadians(Double.parseDouble(req.param("lat")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(req.param("lng")) - site.get("lng").getAsDouble());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A car's base price (initPrice or startingPrice) with km included, plus kmPrice for each further km. */
    private static int fare(JsonObject car, double km, JsonArray lines) {
        int base = num(car.has("initPrice") ? car.get("initPrice") : car.get("startingPrice"));
        int included = num(car.get("km"));
        lines.add(line("Base fare, " + included + " km included", "¥" + base));
        int extra = (int) Math.max(0, Math.ceil(km) - included);
        if (extra == 0) return base;
        int fee = extra * num(car.get("kmPrice"));
        lines.add(line("Extra " + extra + " km × ¥" + num(car.get("kmPrice")), "¥" + fee));
        return base + fee;
    }

    private static int num(JsonElement value) {
        return Integer.parseInt(value.getAsString());
    }

    private static Date date(String value) throws Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(value);
        } catch (ParseException e) {
            throw new Fail(1, "wrong date " + value);
        }
    }

    private static int hour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private static JsonObject detail(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    private static JsonObject line(String label, String desc) {
        return detail("label", label, "desc", desc);
    }

    private static JsonArray priceList(JsonArray lines) {
        JsonObject group = new JsonObject();
        group.addProperty("title", "Price details");
        group.add("list", lines);
        JsonArray list = new JsonArray();
        list.add(group);
        return list;
    }

    private static JsonObject state(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", "11");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject tips(String tips) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", "00");
        reply.addProperty("tips", tips);
        return reply;
    }
}
