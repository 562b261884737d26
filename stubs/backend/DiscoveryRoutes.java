// Stand-in for the app's backend server: discovery tab: events, popular venues, month star, reviews feed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Reviews ("shares") live in the state store "reviews" (seeded from "reviews"; each has airportCode, pmCode, userId,
 * shareProduct.code of its venue, a favour count and likedBy), their comments in "replies" (shareId, parentId: the
 * top-level comment a sub-reply belongs to, "" for a comment). Blocks ("shareBlocks") hide content from the user
 * who made them; complaints ("shareComplaints") are only recorded.
 */
class DiscoveryRoutes {
    /** The detail screen of a review's venue, by pmCode. */
    private static final String[][] VENUE_SCREENS = {{"lounge", "LoungeDetailActivity"},
            {"restaurant", "RestaurantDetailActivity"}, {"shop", "ShoppingDetailActivity"}};

    static void register(BackendServer server) {
        State state = server.state();
        state.list("reviews").addAll(Seed.objects(server.seed().array("reviews")));
        state.list("replies").addAll(Seed.objects(server.seed().array("replies")));

        // isMore 0: the hot events of the discovery page; 1: all events.
        server.on("/VirtualCard-v8/discovery/list", req -> {
            List<JsonObject> events = Seed.objects(server.seed().array("discoveries"));
            if (!"1".equals(req.param("isMore"))) events = Seed.filter(events, "hot", "true");
            return HomeRoutes.listOf(events);
        });
        // Popular lounges. With around (1 domestic, 2 overseas): that list; without: both lists, num items each. A row
        // opens the lounge's detail.
        server.on("/VirtualCard-v7/share/popularList", req -> {
            int num = req.intParam("num", 10);
            JsonArray popular = server.seed().array("popular");
            for (JsonObject lounge : Seed.objects(popular)) {
                lounge.add("action", MainRoutes.viewAction("LoungeDetailActivity", "code", Seed.str(lounge, "code")));
            }
            if (req.has("around")) return HomeRoutes.listOf(first(Seed.filter(popular, "around", req.param("around")), num));
            List<JsonObject> home = Seed.filter(popular, "around", "1");
            List<JsonObject> abroad = Seed.filter(popular, "around", "2");
            JsonObject out = new JsonObject();
            out.add("homeList", HomeRoutes.toArray(first(home, num)));
            out.add("abroadList", HomeRoutes.toArray(first(abroad, num)));
            out.addProperty("homeMaxSize", home.size());
            out.addProperty("abroadMaxSize", abroad.size());
            return out;
        });
        server.on("/VirtualCard-v7/share/monthStar", req -> HomeRoutes.listOf(Seed.objects(server.seed().array("monthStar"))));
        // The reviews feed of an airport, top reviews first, then the newest.
        server.on("/VirtualCard-v7/share/index", req -> {
            req.require("airportCode");
            return reviewPage(state, req, Seed.filter(state.list("reviews"), "airportCode", req.param("airportCode")));
        });
        // All reviews of one venue (code) of a kind (pmCode) at an airport.
        server.on("/VirtualCard-v7/share/list", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject review : Seed.filter(Seed.filter(state.list("reviews"), "airportCode",
                    req.param("airportCode")), "pmCode", req.param("pmCode"))) {
                String code = Seed.str(review.getAsJsonObject("shareProduct"), "code");
                if (!req.has("code") || req.param("code").equals(code)) found.add(review);
            }
            return reviewPage(state, req, found);
        });
        server.on("/VirtualCard-v7/share/detail", req -> {
            JsonObject out = new JsonObject();
            out.add("share", reviewOut(state, review(state, req.require("shareId")), req.optionalUser()));
            return out;
        });
        // The comments of a review, newest first, each with its sub-replies.
        server.on("/VirtualCard-v7/share/reply", req -> {
            JsonObject user = req.optionalUser();
            List<JsonObject> comments = new ArrayList<>();
            review(state, req.require("id"));
            for (JsonObject reply : Seed.filter(state.list("replies"), "shareId", req.param("id"))) {
                if (Seed.str(reply, "parentId").isEmpty() && visible(state, user, reply, "replyId")) comments.add(0, reply);
            }
            List<JsonObject> page = Seed.page(comments, req);
            for (int i = 0; i < page.size(); i++) page.set(i, commentOut(state, page.get(i), user));
            return HomeRoutes.listOf(page);
        });
        server.on("/VirtualCard-v8/share/replyDetail", req -> {
            JsonObject comment = state.find("replies", "id", req.require("id"));
            if (comment == null) throw new Fail(1, "no such comment");
            JsonObject out = new JsonObject();
            out.add("list", commentOut(state, comment, req.optionalUser()));
            return out;
        });
        // A comment on the review (no replyId) or a reply to a comment or sub-reply (replyId).
        server.on("/VirtualCard-v6/share/addReply", req -> {
            JsonObject user = req.user();
            JsonObject review = review(state, req.require("id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("id", "R" + state.nextId());
            reply.add("shareId", review.get("id"));
            reply.addProperty("parentId", "");
            if (req.has("replyId")) {
                JsonObject target = state.find("replies", "id", req.param("replyId"));
                if (target == null) throw new Fail(1, "no such comment");
                boolean sub = !Seed.str(target, "parentId").isEmpty();
                reply.add("parentId", target.get(sub ? "parentId" : "id"));
                if (sub) reply.add("toUsername", target.get("username"));
            }
            reply.add("userId", user.get("userId"));
            reply.add("username", user.get("username"));
            reply.add("head", user.get("head"));
            reply.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            reply.addProperty("content", req.require("content"));
            state.list("replies").add(reply);
            return null;
        });
        // One like per user and review.
        server.on("/VirtualCard-v8/share/addFavour", req -> {
            JsonPrimitive userId = req.user().get("userId").getAsJsonPrimitive();
            JsonObject review = review(state, req.require("id"));
            JsonArray likedBy = likedBy(review);
            if (likedBy.contains(userId)) throw new Fail(1, "You have already liked this post");
            likedBy.add(userId);
            review.addProperty("favour", review.get("favour").getAsInt() + 1);
            return null;
        });
        // type 1 a review (csId), 2 its or a reply's author (blackUserId, else the author of csId/replyId), 3 a reply.
        server.on("/VirtualCard-v8/share/blackList/save", req -> {
            JsonObject user = req.user();
            String type = req.require("type");
            JsonObject block = new JsonObject();
            block.add("userId", user.get("userId"));
            block.addProperty("type", type);
            if ("1".equals(type)) {
                block.addProperty("csId", review(state, req.require("csId")).get("id").getAsString());
            } else if ("3".equals(type)) {
                block.addProperty("replyId", req.require("replyId"));
            } else if ("2".equals(type)) {
                JsonObject target = req.has("csId") ? state.find("reviews", "id", req.param("csId"))
                        : state.find("replies", "id", req.param("replyId"));
                String author = req.has("blackUserId") ? req.param("blackUserId") : target == null ? null : Seed.str(target, "userId");
                if (author == null) throw new Fail(1, "missing blackUserId");
                block.addProperty("blackUserId", author);
            } else {
                throw new Fail(1, "wrong type");
            }
            state.list("shareBlocks").add(block);
            return null;
        });
        // complaintsType 1 a review (csId), 2 a user (cuId, or csId/replyId), 3 a reply (replyId); type is the reason.
        server.on("/VirtualCard-v8/share/complaints/save", req -> {
            JsonObject complaint = new JsonObject();
            complaint.add("userId", req.user().get("userId"));
            String kind = req.require("complaintsType");
            if (!kind.matches("[123]")) throw new Fail(1, "wrong complaintsType");
            String idParam = "1".equals(kind) ? "csId" : "3".equals(kind) ? "replyId" : req.has("cuId") ? "cuId"
                    : req.has("csId") ? "csId" : "replyId";
            complaint.addProperty("complaintsType", kind);
            complaint.addProperty(idParam, req.require(idParam));
            complaint.addProperty("type", req.require("type"));
            complaint.addProperty("content", req.param("content", ""));
            state.list("shareComplaints").add(complaint);
            return null;
        });
    }

    private static JsonObject review(State state, String id) throws Fail {
        JsonObject review = state.find("reviews", "id", id);
        if (review == null) throw new Fail(1, "no such post");
        return review;
    }

    private static JsonArray likedBy(JsonObject review) {
        if (!review.has("likedBy")) review.add("likedBy", new JsonArray());
        return review.getAsJsonArray("likedBy");
    }

    /** False when the user blocked the item (its id under the block's idField) or its author. */
    private static boolean visible(State state, JsonObject user, JsonObject item, String idField) {
        if (user == null) return true;
        for (JsonObject block : Seed.filter(state.list("shareBlocks"), "userId", Seed.str(user, "userId"))) {
            if (Seed.str(item, "id").equals(Seed.str(block, idField))
                    || Seed.str(item, "userId").equals(Seed.str(block, "blackUserId"))) return false;
        }
        return true;
    }

    /** One page (page, pageSize) of the reviews the user has not blocked, top ones first, then the newest. */
    static JsonObject reviewPage(State state, Req req, List<JsonObject> reviews) {
        JsonObject user = req.optionalUser();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject review : reviews) {
            if (visible(state, user, review, "csId")) shown.add(review);
        }
        shown.sort(Comparator.comparing((JsonObject r) -> r.has("top") ? r.get("top").getAsInt() : 0)
                .thenComparing(r -> Seed.str(r, "time")).reversed());
        List<JsonObject> page = Seed.page(shown, req);
        for (int i = 0; i < page.size(); i++) page.set(i, reviewOut(state, page.get(i), user));
        return HomeRoutes.listOf(page);
    }

    /** A review as the app reads it (ShareBean): counts, the user's like, its venue's kind and screen. */
    private static JsonObject reviewOut(State state, JsonObject review, JsonObject user) {
        JsonObject out = review.deepCopy();
        out.remove("likedBy");
        out.addProperty("myFavour", user != null && likedBy(review).contains(user.get("userId")));
        out.addProperty("reply", Seed.filter(state.list("replies"), "shareId", Seed.str(review, "id")).size());
        if (!out.has("picList")) out.add("picList", new JsonArray());
        JsonObject product = out.getAsJsonObject("shareProduct");
        String kind = Seed.str(review, "pmCode");
        product.addProperty("codeType", kind);
        for (String[] screen : VENUE_SCREENS) {
            if (screen[0].equals(kind)) {
                product.add("action", MainRoutes.viewAction(screen[1], "code", Seed.str(product, "code")));
            }
        }
        return out;
    }

    /** A top-level comment with its sub-replies, oldest first (reply null when there are none). */
    private static JsonObject commentOut(State state, JsonObject comment, JsonObject user) {
        JsonObject out = comment.deepCopy();
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject reply : Seed.filter(state.list("replies"), "parentId", Seed.str(comment, "id"))) {
            if (visible(state, user, reply, "replyId")) subs.add(reply);
        }
        if (!subs.isEmpty()) {
            JsonObject replies = new JsonObject();
            replies.addProperty("total", subs.size());
            replies.add("list", HomeRoutes.toArray(subs));
            out.add("reply", replies);
        }
        return out;
    }

    private static List<JsonObject> first(List<JsonObject> items, int num) {
        return items.subList(0, Math.min(Math.max(num, 0), items.size()));
    }
}
