// Stand-in for the app's backend server: writing reviews, my reviews, favourites and history.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * History: the user's visits in "consumeRecords" (seeded from "consumeRecords"; each has userId, the code of its
 * venue, consumeTime, transsequNo for a lounge or orderCode and type ("1" ticket, "2" priced) for a restaurant, the
 * detail fields, and shareId once reviewed). A review needs a visit not reviewed yet; it goes into DiscoveryRoutes'
 * "reviews" store, its photos and videos into "uploads". Favourites ("favourites": userId, cid, code, type 1 lounge,
 * 2 restaurant, 10 shop) are added from the venue screens; the list shows the venue's current fields.
 */
class ReviewRoutes {
    /** The venue kinds: seed key, pmCode, favourite type, codeType of a review (which detail scores it has). */
    private static final String[][] KINDS = {{"lounges", "lounge", "1", "1"}, {"restaurants", "restaurant", "2", "2"},
            {"shops", "shop", "10", "3"}};

    static void register(BackendServer server) {
        State state = server.state();
        state.list("consumeRecords").addAll(Seed.objects(server.seed().array("consumeRecords")));

        // Any reply means the user may review the venue (code).
        server.on("/VirtualCard-v7/share/allow", req -> {
            unreviewedVisit(state, req.user(), req.require("code"));
            return null;
        });
        // A review of a visited venue: score 1-5, contextStr, detailScore ("FW-4,HJ-5"), photos (image parts), videos
        // (video parts, each with its videoThumbImg).
        server.on("/VirtualCard-v7/share/save", req -> {
            JsonObject user = req.user();
            String code = req.require("code");
            int score = req.intParam("score", 0);
            if (score < 1 || score > 5) throw new Fail(1, "Please rate from 1 to 5 stars");
            JsonObject visit = unreviewedVisit(state, user, code);
            JsonObject venue = venue(server, code);
            JsonObject review = new JsonObject();
            review.addProperty("id", "S" + state.nextId());
            review.add("airportCode", venue.get("airportCode"));
            review.add("pmCode", venue.get("pmCode"));
            for (String field : new String[]{"userId", "username", "head"}) review.add(field, user.get(field));
            review.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            review.addProperty("content", req.param("contextStr", ""));
            review.addProperty("favour", 0);
            JsonArray scores = new JsonArray();
            for (String part : req.param("detailScore", "").split(",")) {
                String[] pair = part.split("-");
                if (pair.length == 2) scores.add(item("type", pair[0], "score", pair[1]));
            }
            review.add("scoreList", scores);
            JsonArray pics = new JsonArray();
            for (Map.Entry<String, Req.Upload> file : req.files().entrySet()) {
                String key = file.getKey();
                if (key.matches("image(#\\d+)?")) {
                    String url = upload(server, user, file.getValue());
                    pics.add(item("type", "image", "pic", url, "bigPic", url));
                } else if (key.matches("video(#\\d+)?")) {
                    Req.Upload thumb = req.files().get(key.replace("video", "videoThumbImg"));
                    if (thumb == null) throw new Fail(1, "missing videoThumbImg");
                    pics.add(item("type", "video", "pic", upload(server, user, thumb), "bigPic", upload(server, user, file.getValue())));
                }
            }
            review.add("picList", pics);
            review.add("shareProduct", item("code", code, "name", Seed.str(venue, "name"), "score", String.valueOf(score)));
            visit.add("shareId", review.get("id"));
            state.list("reviews").add(review);
            return null;
        });
        server.on("/VirtualCard-v7/share/myList", req ->
                DiscoveryRoutes.reviewPage(state, req, Seed.filter(state.list("reviews"), "userId", userId(req))));
        // Deletes one of the user's reviews with its comments; its visit may be reviewed again.
        server.on("/VirtualCard-v7/share/delShare", req -> {
            JsonObject review = state.find("reviews", "id", req.require("id"));
            if (review == null || !userId(req).equals(Seed.str(review, "userId"))) throw new Fail(1, "no such post");
            state.list("reviews").remove(review);
            state.list("replies").removeIf(reply -> Seed.str(review, "id").equals(Seed.str(reply, "shareId")));
            for (JsonObject visit : Seed.filter(state.list("consumeRecords"), "shareId", Seed.str(review, "id"))) {
                visit.remove("shareId");
            }
            return null;
        });
        // Comments and replies the user wrote, newest first.
        server.on("/VirtualCard-v8/share/commentSends", req ->
                commentPage(state, req, Seed.filter(state.list("replies"), "userId", userId(req))));
        // Comments on the user's reviews and replies to the user's comments by others, newest first.
        server.on("/VirtualCard-v8/share/commentReplys", req -> {
            JsonObject user = req.user();
            String me = Seed.str(user, "userId");
            List<JsonObject> received = new ArrayList<>();
            for (JsonObject reply : state.list("replies")) {
                if (me.equals(Seed.str(reply, "userId"))) continue;
                JsonObject target = Seed.str(reply, "parentId").isEmpty() ? state.find("reviews", "id", Seed.str(reply, "shareId"))
                        : state.find("replies", "id", Seed.str(reply, "parentId"));
                boolean toMe = reply.has("toUsername") ? Seed.str(reply, "toUsername").equals(Seed.str(user, "username"))
                        : target != null && me.equals(Seed.str(target, "userId"));
                if (toMe) received.add(reply);
            }
            return commentPage(state, req, received);
        });

        // The header of the history: the user's visits, lounges, restaurants and reviews.
        server.on("/VirtualCard-v7/share/monthStarByUserId", req -> {
            String me = userId(req);
            List<JsonObject> visits = Seed.filter(state.list("consumeRecords"), "userId", me);
            List<String> airports = new ArrayList<>();
            int lounges = 0;
            for (JsonObject visit : visits) {
                JsonObject venue = venue(server, Seed.str(visit, "code"));
                if (!airports.contains(Seed.str(venue, "airportCode"))) airports.add(Seed.str(venue, "airportCode"));
                if ("lounge".equals(Seed.str(venue, "pmCode"))) lounges++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("combineTitle", "You have visited <b>" + visits.size() + "</b> places\nat <b>" + airports.size() + "</b> airports");
            JsonArray list = new JsonArray();
            list.add(item("num", String.valueOf(visits.size()), "desc", "Visits"));
            list.add(item("num", String.valueOf(lounges), "desc", "Lounges"));
            list.add(item("num", String.valueOf(visits.size() - lounges), "desc", "Restaurants"));
            list.add(item("num", String.valueOf(Seed.filter(state.list("reviews"), "userId", me).size()), "desc", "Reviews"));
            out.add("list", list);
            return out;
        });
        // The user's visits, newest first: each opens its detail, and offers a review until it has one.
        server.on("/VirtualCard-v7/consumeRecord/list", req -> {
            List<JsonObject> visits = Seed.filter(state.list("consumeRecords"), "userId", userId(req));
            visits.sort(Comparator.comparing((JsonObject v) -> Seed.str(v, "consumeTime")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject visit : Seed.page(visits, req)) {
                JsonObject venue = venue(server, Seed.str(visit, "code"));
                JsonObject airport = HomeRoutes.airport(server, Seed.str(venue, "airportCode"));
                JsonObject detail = new JsonObject();
                boolean lounge = "lounge".equals(Seed.str(venue, "pmCode"));
                detail.addProperty("type", lounge ? 1 : "2".equals(Seed.str(visit, "type")) ? 2 : 3);
                detail.add(lounge ? "transsequNo" : "orderCode", visit.get(lounge ? "transsequNo" : "orderCode"));
                JsonObject footprint = item("consumeTime", Seed.str(visit, "consumeTime"), "thumUrl", Seed.str(venue, "thumUrl"),
                        "content", "<b>" + Seed.str(venue, "name") + "</b><br>" + Seed.str(airport, "shortName"));
                footprint.add("action", action("UserHistoryDetailActivity", detail));
                JsonObject row = new JsonObject();
                row.add("footprintMap", footprint);
                row.add("action", action("ShareAddActivity", item("name", Seed.str(venue, "name"), "code", Seed.str(venue, "code"),
                        "airportName", Seed.str(airport, "name"), "codeType", Seed.str(venue, "codeType"))));
                JsonObject review = state.find("reviews", "id", Seed.str(visit, "shareId"));
                if (review != null) row.add("shareMap", item("time", Seed.str(review, "time"), "content", Seed.str(review, "content")));
                rows.add(row);
            }
            JsonObject out = new JsonObject();
            out.add("list", rows);
            return out;
        });
        server.on("/VirtualCard-v7/consumeRecord/loungeDetail", req -> {
            JsonObject out = visitDetail(server, req, "transsequNo");
            out.add("loungeName", out.get("venueName"));
            return out;
        });
        server.on("/VirtualCard-v7/consumeRecord/resDetail", req -> {
            JsonObject out = visitDetail(server, req, "orderCode");
            out.add("restaurantName", out.get("venueName"));
            return out;
        });

        server.on("/VirtualCard-v8/collect/collectCount", req -> {
            List<JsonObject> mine = Seed.filter(state.list("favourites"), "userId", userId(req));
            JsonObject out = new JsonObject();
            out.addProperty("all", mine.size());
            out.addProperty("lounge", Seed.filter(mine, "type", "1").size());
            out.addProperty("restaurant", Seed.filter(mine, "type", "2").size());
            out.addProperty("shop", Seed.filter(mine, "type", "10").size());
            return out;
        });
        // The user's favourites of a type ("0" all), newest first.
        server.on("/VirtualCard-v8/collect/list", req -> {
            String type = req.param("type", "0");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject favourite : Seed.filter(state.list("favourites"), "userId", userId(req))) {
                if (!"0".equals(type) && !type.equals(Seed.str(favourite, "type"))) continue;
                JsonObject row = venue(server, Seed.str(favourite, "code"));
                favourite.entrySet().forEach(field -> row.add(field.getKey(), field.getValue()));
                row.remove("userId");
                rows.add(0, row);
            }
            JsonObject out = new JsonObject();
            out.add("list", HomeRoutes.toArray(Seed.page(rows, req)));
            return out;
        });
    }

    private static String userId(Req req) throws Fail {
        return Seed.str(req.user(), "userId");
    }

    /** The user's first visit of the venue without a review, or Fail 1. */
    private static JsonObject unreviewedVisit(State state, JsonObject user, String code) throws Fail {
        for (JsonObject visit : Seed.filter(Seed.filter(state.list("consumeRecords"), "userId", Seed.str(user, "userId")), "code", code)) {
            if (state.find("reviews", "id", Seed.str(visit, "shareId")) == null) return visit;
        }
        throw new Fail(1, "You can review a place after each visit");
    }

    /** The lounge, restaurant or shop with the code, with its pmCode and codeType; or Fail 1. */
    private static JsonObject venue(BackendServer server, String code) throws Fail {
        for (String[] kind : KINDS) {
            for (JsonObject venue : Seed.filter(server.seed().array(kind[0]), "code", code == null ? "-" : code)) {
                venue.addProperty("pmCode", kind[1]);
                venue.addProperty("codeType", kind[3]);
                return venue;
            }
        }
        throw new Fail(1, "unknown code " + code);
    }

    /** One of the user's visits by its transsequNo or orderCode, with its venue's picture and names. */
    private static JsonObject visitDetail(BackendServer server, Req req, String key) throws Fail {
        JsonObject visit = server.state().find("consumeRecords", key, req.require(key));
        if (visit == null || !userId(req).equals(Seed.str(visit, "userId"))) throw new Fail(1, "no such record");
        JsonObject venue = venue(server, Seed.str(visit, "code"));
        JsonObject out = visit.deepCopy();
        out.add("imgUrl", venue.get("imgUrl"));
        out.add("venueName", venue.get("name"));
        out.add("airportName", HomeRoutes.airport(server, Seed.str(venue, "airportCode")).get("name"));
        return out;
    }

    /** One page of comments, newest first, each with the review it belongs to (shareContent, shareUsername). */
    private static JsonObject commentPage(State state, Req req, List<JsonObject> comments) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : comments) {
            JsonObject review = state.find("reviews", "id", Seed.str(comment, "shareId"));
            if (review == null) continue;
            JsonObject row = comment.deepCopy();
            row.add("shareContent", review.get("content"));
            row.add("shareUsername", review.get("username"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject c) -> Seed.str(c, "time")).reversed());
        JsonObject out = new JsonObject();
        out.add("list", HomeRoutes.toArray(Seed.page(rows, req)));
        return out;
    }

    /** Stores an uploaded file and returns its address. */
    private static String upload(BackendServer server, JsonObject user, Req.Upload file) {
        String id = "U" + server.state().nextId();
        JsonObject upload = item("id", id, "filename", file.filename, "userId", Seed.str(user, "userId"));
        upload.addProperty("size", file.bytes.length);
        server.state().list("uploads").add(upload);
        return server.baseUrl() + "/uploads/" + id + "/" + file.filename;
    }

    /** A server action that opens com.lantavo.mvp.view.activity.<className> with these extras. */
    private static JsonObject action(String className, JsonObject extras) {
        JsonObject action = MainRoutes.viewAction(className, "-", "");
        action.getAsJsonObject("param").add("androidNativeParam", extras);
        return action;
    }

    /** An object of string fields, given as name, value, name, value... */
    private static JsonObject item(String... fields) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) out.addProperty(fields[i], fields[i + 1]);
        return out;
    }
}
