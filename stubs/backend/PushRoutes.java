// Stand-in for the app's backend server: push notifications, deep links and web pages.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

class PushRoutes {
    static void register(BackendServer server) {
        // The action of a pushed message, looked up by the message's actionParam.
        server.on("/VirtualCard-v6/push/getAction", req -> {
            List<JsonObject> found = Seed.filter(server.seed().array("pushActions"), "actionParam", req.require("actionParam"));
            if (found.isEmpty()) throw new Fail(1, "unknown actionParam");
            JsonObject reply = new JsonObject();
            reply.add("action", found.get(0).get("action"));
            return reply;
        });
        // The push registration id of the user's device; pushes to the user go to it.
        server.on("/VirtualCard-v7/login/saveDeviceToken", req -> {
            JsonObject user = req.user();
            user.addProperty("deviceToken", req.require("deviceToken"));
            user.addProperty("driverType", req.param("driverType"));
            return null;
        });
        // What sharing a lounge, restaurant or shop (type "1", by its code) sends to each platform:
        // {"shareMap": {"<platform>": {title, content, imageUrl, shareUrl}}}, WeChat friends (1),
        // moments (0) and text message (3).
        server.on("/VirtualCard-v6/shareInfo/getShareInfo", req -> {
            String code = req.require("code");
            List<JsonObject> found = Seed.filter(server.seed().array("shareInfo"), "type", req.require("type"));
            if (found.isEmpty()) throw new Fail(1, "unknown type");
            JsonObject info = found.get(0);
            info.remove("type");
            info.addProperty("shareUrl", Seed.str(info, "shareUrl") + code);
            JsonObject shareMap = new JsonObject();
            for (String platform : new String[]{"1", "0", "3"}) {
                shareMap.add(platform, info);
            }
            JsonObject reply = new JsonObject();
            reply.add("shareMap", shareMap);
            return reply;
        });
    }
}
