// Stand-in for the app's backend server: flights, remarks and itineraries.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FlightRoutes {
    static void register(BackendServer server) {
        // A user's follows live in the "flightFollows" store: userId, flightNo, departDate, identity, remarks.
        server.state().list("flightFollows").addAll(Seed.objects(server.seed().array("flightFollows")));

        // Search by flight number, or by departure and arrival airport, on one date.
        server.on("/VirtualCard-v6/flight/list", req -> {
            LocalDate date = date(req);
            if (!req.has("flightNo") && !(req.has("deptIataCode") && req.has("arrIataCode"))) {
                throw new Fail(1, "missing flightNo");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject schedule : Seed.objects(server.seed().array("flights"))) {
                boolean hit = req.has("flightNo") ? req.param("flightNo").trim().equalsIgnoreCase(Seed.str(schedule, "flightNo"))
                        : req.param("deptIataCode").equals(Seed.str(schedule, "deptCode"))
                        && req.param("arrIataCode").equals(Seed.str(schedule, "arrCode"));
                if (hit) found.add(flight(server, schedule, date, req.optionalUser()));
            }
            return HomeRoutes.listOf(found);
        });
        server.on("/VirtualCard-v7/flight/detail", req -> flight(server, schedule(server, req), date(req), req.optionalUser()));
        server.on("/VirtualCard-v7/flight/attent", req -> {
            JsonObject user = req.user();
            JsonObject schedule = schedule(server, req);
            String departDate = date(req).toString();
            if (follow(server, user, schedule.get("flightNo").getAsString(), departDate) == null) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", Seed.str(user, "userId"));
                follow.addProperty("flightNo", Seed.str(schedule, "flightNo"));
                follow.addProperty("departDate", departDate);
                follow.addProperty("identity", req.param("identity", ""));
                follow.addProperty("remarks", "");
                server.state().list("flightFollows").add(follow);
            }
            return null;
        });
        server.on("/VirtualCard-v6/flight/cancelAttent", req -> {
            JsonObject follow = follow(server, req.user(), req.require("flightNo"), req.require("departDate"));
            if (follow == null) throw new Fail(1, "flight not followed");
            server.state().list("flightFollows").remove(follow);
            return null;
        });
        // Followed flights, one page: current (from today on, soonest first) or history=1 (earlier, latest first).
        server.on("/VirtualCard-v7/flight/myList", req -> {
            JsonObject user = req.user();
            boolean history = "1".equals(req.param("history"));
            String today = LocalDate.now().toString();
            List<JsonObject> follows = new ArrayList<>();
            for (JsonObject follow : Seed.filter(server.state().list("flightFollows"), "userId", Seed.str(user, "userId"))) {
                if (history == Seed.str(follow, "departDate").compareTo(today) < 0) follows.add(follow);
            }
            Comparator<JsonObject> byDate = Comparator.comparing(f -> Seed.str(f, "departDate"));
            follows.sort(history ? byDate.reversed() : byDate);
            List<JsonObject> flights = new ArrayList<>();
            for (JsonObject follow : Seed.page(follows, req)) {
                JsonObject schedule = Seed.filter(server.seed().array("flights"), "flightNo", Seed.str(follow, "flightNo")).get(0);
                flights.add(flight(server, schedule, LocalDate.parse(Seed.str(follow, "departDate")), user));
            }
            return HomeRoutes.listOf(flights);
        });
        server.on("/VirtualCard-v7/flight/addRemarks", req -> {
            JsonObject user = req.user();
            String id = req.require("flightInfoId");
            for (JsonObject follow : Seed.filter(server.state().list("flightFollows"), "userId", Seed.str(user, "userId"))) {
                if (id.equals(Seed.str(follow, "flightNo") + "_" + Seed.str(follow, "departDate"))) {
                    follow.addProperty("remarks", req.param("remarks", ""));
                    return null;
                }
            }
            throw new Fail(1, "flight not followed");
        });
        // The airport's products shown under a flight: groups of services and venues with their actions.
        server.on("/VirtualCard-v7/flight/productsSort", req -> {
            List<JsonObject> found = Seed.filter(server.seed().array("flightProducts"), "airportCode", req.require("airportCode"));
            JsonObject reply = new JsonObject();
            reply.add("sortList", found.isEmpty() ? new JsonArray() : found.get(0).get("sortList"));
            return reply;
        });

        // The user's trips, grouped by date: current ones, or history=1 the past ones.
        server.on("/VirtualCard-v6/schedule/myList", req -> {
            List<JsonObject> trips = Seed.filter(server.seed().array("itineraries"), "userId", Seed.str(req.user(), "userId"));
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject trip : Seed.filter(trips, "history", "1".equals(req.param("history")) ? "1" : "0")) {
                groups.computeIfAbsent(Seed.str(trip, "key"), k -> new JsonArray()).add(trip);
            }
            JsonArray list = new JsonArray();
            groups.forEach((key, value) -> {
                JsonObject group = new JsonObject();
                group.addProperty("key", key);
                group.add("value", value);
                list.add(group);
            });
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });
        // The car completion page of the user's latest trip, with the rating once given.
        server.on("/VirtualCard-v7/index/getLimousineDetail", req -> {
            JsonObject trip = trip(server, req.user());
            JsonObject rating = server.state().find("driverRatings", "orderDriverId", driverId(trip));
            if (rating != null) trip.getAsJsonObject("scoreMap").add("score", rating.get("score"));
            return trip;
        });
        server.on("/VirtualCard-v6/limousine/makeEvaluate", req -> {
            JsonObject trip = trip(server, req.user());
            if (!req.require("orderDriverId").equals(driverId(trip))) throw new Fail(1, "no such trip");
            int score = req.intParam("score", 0);
            if (score < 1 || score > 5) throw new Fail(1, "score must be 1 to 5");
            if (server.state().find("driverRatings", "orderDriverId", driverId(trip)) != null) {
                throw new Fail(1, "trip already rated");
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("orderDriverId", driverId(trip));
            rating.addProperty("score", String.valueOf(score));
            server.state().list("driverRatings").add(rating);
            return null;
        });
    }

    private static LocalDate date(Req req) throws Fail {
        try {
            return LocalDate.parse(req.require("departDate"));
        } catch (DateTimeParseException e) {
            throw new Fail(1, "departDate must be yyyy-MM-dd");
        }
    }

    /** The schedule named by the request's flightNo (and its airports when given), or Fail 1. */
    private static JsonObject schedule(BackendServer server, Req req) throws Fail {
        for (JsonObject schedule : Seed.filter(server.seed().array("flights"), "flightNo", req.require("flightNo").trim().toUpperCase())) {
            if ((!req.has("deptIataCode") || req.param("deptIataCode").equals(Seed.str(schedule, "deptCode")))
                    && (!req.has("arrIataCode") || req.param("arrIataCode").equals(Seed.str(schedule, "arrCode")))) {
                return schedule;
            }
        }
        throw new Fail(1, "no such flight");
    }

    private static JsonObject follow(BackendServer server, JsonObject user, String flightNo, String departDate) {
        for (JsonObject follow : Seed.filter(server.state().list("flightFollows"), "userId", Seed.str(user, "userId"))) {
            if (flightNo.equals(Seed.str(follow, "flightNo")) && departDate.equals(Seed.str(follow, "departDate"))) {
                return follow;
            }
        }
        return null;
    }

    /** One flight on one date in the app's FlightBean fields, with the user's follow state and remark. */
    private static JsonObject flight(BackendServer server, JsonObject schedule, LocalDate date, JsonObject user) {
        JsonObject flight = schedule.deepCopy();
        for (String end : new String[]{"dept", "arr"}) {
            String code = Seed.str(schedule, end + "Code");
            JsonObject airport = Seed.filter(server.seed().array("airports"), "iataCode", code).get(0);
            flight.addProperty(end + "IataCode", code);
            flight.addProperty(end + "AirportName", Seed.str(airport, "name"));
            flight.addProperty(end + "ShortName", Seed.str(airport, "city"));
            flight.addProperty(end + "City", Seed.str(airport, "city"));
        }
        LocalDateTime dept = date.atTime(LocalTime.parse(Seed.str(schedule, "deptTime")));
        LocalDateTime arr = date.plusDays(schedule.get("arrDays").getAsInt()).atTime(LocalTime.parse(Seed.str(schedule, "arrTime")));
        flight.addProperty("deptDate", date.toString());
        flight.addProperty("arrDate", arr.toLocalDate().toString());
        flight.addProperty("flightDate", date.toString());
        flight.addProperty("stdFlightDate", date.toString());
        flight.addProperty("deptDateTime", date + " " + Seed.str(schedule, "deptTime"));
        flight.addProperty("arrDateTime", arr.toLocalDate() + " " + Seed.str(schedule, "arrTime"));
        flight.addProperty("timeType", "Scheduled");
        flight.addProperty("flightInfoId", Seed.str(schedule, "flightNo") + "_" + date);
        long minutes = Duration.between(LocalDateTime.now(), dept).toMinutes();
        flight.addProperty("disOfDeptTime", minutes > 0 ? minutes / 60 + "h " + minutes % 60 + "min" : "");
        JsonObject follow = user == null ? null : follow(server, user, Seed.str(schedule, "flightNo"), date.toString());
        flight.addProperty("focused", follow == null ? 0 : 1);
        flight.addProperty("focusDesc", follow == null ? "Follow" : "Following");
        flight.addProperty("identity", follow == null ? "" : Seed.str(follow, "identity"));
        flight.addProperty("remarks", follow == null ? "" : Seed.str(follow, "remarks"));
        return flight;
    }

    private static JsonObject trip(BackendServer server, JsonObject user) throws Fail {
        List<JsonObject> trips = Seed.filter(server.seed().array("limousineTrips"), "userId", Seed.str(user, "userId"));
        if (trips.isEmpty()) throw new Fail(1, "no trip");
        return trips.get(0);
    }

    private static String driverId(JsonObject trip) {
        return Seed.str(trip.getAsJsonObject("scoreMap"), "orderDriverId");
    }
}
