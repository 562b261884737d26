// Stand-in for the app's backend server: help, feedback and the message centre.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HelpRoutes {
    static void register(BackendServer server) {
        // FAQ of one tab: type 1 lounges, 2 VIP car, 3 VVIP.
        server.on("/VirtualCard-v4/question/list", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("state", "11");
            reply.add("list", new JsonArray());
            for (JsonObject q : Seed.filter(server.seed().array("questions"), "type", req.require("type"))) {
                reply.getAsJsonArray("list").add(q);
            }
            return reply;
        });
        server.on("/VirtualCard-v8/link/getCommonLink", req -> HomeRoutes.listOf(server.seed().array("hotlines")));
        server.on("/VirtualCard-v7/user/getCustomerService", req -> {
            req.user();
            return server.seed().get("customerService");
        });
        server.on("/VirtualCard-v6/question/category", req -> HomeRoutes.listOf(server.seed().array("feedbackCategories")));
        // Feedback: category type, text and the uploaded photos (multipart "image" parts).
        server.on("/VirtualCard-v6/question/addAdvise", req -> {
            JsonObject user = req.user();
            String type = req.require("type");
            if (!req.has("content")) throw new Fail(1, "Please describe your problem or suggestion");
            JsonObject advise = new JsonObject();
            advise.addProperty("id", String.valueOf(server.state().nextId()));
            advise.addProperty("userId", Seed.str(user, "userId"));
            advise.addProperty("type", type);
            advise.addProperty("content", req.param("content"));
            JsonArray images = new JsonArray();
            req.files().forEach((name, file) -> {
                if (name.equals("image") || name.startsWith("image#")) images.add(file.filename);
            });
            advise.add("images", images);
            server.state().list("advises").add(advise);
            return null;
        });

        // Messages of the logged-in user: the latest of each type with its unread count.
        server.on("/VirtualCard-v6/userMsg/getLatestMsgs", req -> {
            List<JsonObject> mine = messages(server, req.user(), null);
            JsonArray rows = new JsonArray();
            for (JsonObject type : Seed.objects(server.seed().array("messageTypes"))) {
                List<JsonObject> ofType = Seed.filter(mine, "msgType", Seed.str(type, "msgType"));
                if (ofType.isEmpty()) continue;
                JsonObject row = type.deepCopy();
                row.addProperty("content", Seed.str(ofType.get(0), "content"));
                row.addProperty("unReadNum", String.valueOf(Seed.filter(ofType, "readFlag", "0").size()));
                row.add("action", MainRoutes.viewAction("UserMessageDetailsActivity", "msgType", Seed.str(type, "msgType")));
                rows.add(row);
            }
            return HomeRoutes.listOf(rows);
        });
        server.on("/VirtualCard-v6/userMsg/list", req -> {
            List<JsonObject> ofType = messages(server, req.user(), req.require("msgType"));
            JsonObject reply = HomeRoutes.listOf(new JsonArray());
            for (JsonObject m : Seed.page(ofType, req)) reply.getAsJsonArray("list").add(m);
            reply.addProperty("totalPage", Seed.totalPage(ofType, req));
            return reply;
        });
        server.on("/VirtualCard-v6/userMsg/getTotalUnReadNum", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("unReadNum", Seed.filter(messages(server, req.user(), null), "readFlag", "0").size());
            return reply;
        });
        // msgType "-1" marks every type read.
        server.on("/VirtualCard-v6/userMsg/updateReadStatusAll", req -> {
            String type = req.require("msgType");
            for (JsonObject m : messages(server, req.user(), "-1".equals(type) ? null : type)) {
                m.addProperty("readFlag", "1");
            }
            return null;
        });
        server.on("/VirtualCard-v6/userMsg/clear", req -> {
            server.state().list("messages").removeAll(messages(server, req.user(), req.require("msgType")));
            return null;
        });
    }

    /** The user's messages (of one type, or all when msgType is null), newest first; the store starts from the seed. */
    private static List<JsonObject> messages(BackendServer server, JsonObject user, String msgType) {
        List<JsonObject> store = server.state().list("messages");
        if (server.state().list("messagesSeeded").isEmpty()) {
            server.state().list("messagesSeeded").add(new JsonObject());
            store.addAll(Seed.objects(server.seed().array("messages")));
        }
        List<JsonObject> mine = new ArrayList<>(Seed.filter(Seed.filter(store, "userId", Seed.str(user, "userId")), "msgType", msgType));
        mine.sort(Comparator.comparing((JsonObject m) -> Seed.str(m, "createTime")).reversed());
        return mine;
    }
}
