// Stand-in for the app's backend server: the start-up and main screen's routes (start-up image, bind-phone tip).
package backend;

import com.google.gson.JsonObject;

class MainRoutes {
    static void register(BackendServer server) {
        // A user without a phone number (e.g. signed in by a third party) is asked to bind one, until the tip is
        // closed with updateBindTip. actionTip is the action that OK dispatches: open BindPhoneSaveActivity in
        // its binding mode (type "2"), as the security settings do for an empty phone.
        server.on("/VirtualCard-v7/index/bindTip", req -> {
            JsonObject user = req.optionalUser();
            JsonObject tip = new JsonObject();
            String phone = user == null ? null : Seed.str(user, "phone");
            boolean ask = user != null && (phone == null || phone.isEmpty()) && !user.has("bindTipClosed");
            tip.add("actionTip", ask ? viewAction("BindPhoneSaveActivity", "type", "2") : null);
            tip.addProperty("content", ask ? "Bind your phone number to keep your account and cards safe." : "");
            return tip;
        });
        // The start-up image for the screen size the app sends, with the action a tap on it runs.
        server.on("/VirtualCard-v6/index/getBootImage", req -> {
            req.require("resolution");
            return server.seed().get("bootImage");
        });
        server.on("/VirtualCard-v7/index/updateBindTip", req -> {
            req.user().addProperty("bindTipClosed", true);
            return null;
        });
    }

    /** A server action that opens com.lantavo.mvp.view.activity.<className> with one string extra. */
    static JsonObject viewAction(String className, String extra, String value) {
        JsonObject nativeParam = new JsonObject();
        nativeParam.addProperty(extra, value);
        JsonObject param = new JsonObject();
        param.addProperty("androidClassName", className);
        param.add("androidNativeParam", nativeParam);
        JsonObject action = new JsonObject();
        action.addProperty("type", "view");
        action.add("param", param);
        return action;
    }
}
