// Stand-in for the app's backend server: the me tab, profile, settings, security and payment password.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Profile fields are kept on the user record (getUserInfo in LoginRoutes returns it; updateUserName is in
 * HomeRoutes). The payment password (payPwd, as the app sends it: 3DES) and its switch (pwdStatus "1" on) are on
 * the user too; payPwdInfo is in OrderRoutes.
 */
class UserRoutes {
    private static final String[] PROFILE = {"username", "sex", "birthday", "email", "address", "internationalAddress",
            "travelFrequency", "education"};

    static void register(BackendServer server) {
        // The me tab's benefits: one entry per type of the user's benefits, opening that type's list.
        server.on("/VirtualCard-v8/user/getEquities", req -> {
            String userId = Seed.str(req.user(), "userId");
            Set<String> types = new LinkedHashSet<>();
            JsonArray list = new JsonArray();
            for (JsonObject equity : Seed.filter(server.state().list("equities"), "userId", userId)) {
                if (!types.add(Seed.str(equity, "type"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("name", Seed.str(equity, "name"));
                row.addProperty("desc", Seed.str(equity, "dateDesc"));
                row.addProperty("imgUrl", "");
                row.addProperty("focus", "8.0MyEquity" + Seed.str(equity, "type"));
                row.add("action", MainRoutes.viewAction("EquityListActivity", "type", Seed.str(equity, "type")));
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            reply.addProperty("redemptionUrl", "https://m.app.example/exchange");
            return reply;
        });
        server.on("/VirtualCard-v6/user/updateItem", req -> server.seed().get("profileItems"));
        // Sets the profile fields sent; the others stay.
        server.on("/VirtualCard-v6/user/updateUserInfo", req -> {
            JsonObject user = req.user();
            int sent = 0;
            for (String field : PROFILE) {
                if (!req.has(field)) continue;
                user.addProperty(field, req.param(field));
                sent++;
            }
            if (sent == 0) throw new Fail(1, "Nothing to update");
            if (req.has("internationalAddress")) user.addProperty("address", req.param("internationalAddress"));
            return null;
        });
        // The real name may be changed once after it is first given; later changes go through customer service.
        server.on("/VirtualCard-v8/user/checkUpdateUserName", req -> {
            if ("1".equals(Seed.str(req.user(), "realnameLocked"))) {
                throw new Fail(1, "Your name has been changed before. Please contact customer service.");
            }
            return null;
        });
        server.on("/VirtualCard-v6/user/saveHeadImg", req -> {
            JsonObject user = req.user();
            Req.Upload image = req.files().get("image");
            if (image == null) throw new Fail(1, "Please choose a picture");
            user.addProperty("head", "https://m.app.example/head/" + Seed.str(user, "userId") + "_" + image.filename);
            return null;
        });

        // --- payment password ---
        server.on("/VirtualCard-v5/userAccount/setPayPwd", req -> {
            JsonObject user = req.user();
            String payPwd = req.require("payPwd");
            if (hasPayPwd(user)) throw new Fail(1, "A payment password is set already");
            user.addProperty("payPwd", payPwd);
            user.addProperty("pwdStatus", "1");
            return null;
        });
        // Checks the current password; with payPwd, replaces it.
        server.on("/VirtualCard-v5/userAccount/updatePayPwd", req -> {
            JsonObject user = req.user();
            checkPayPwd(user, req.require("srcPayPwd"));
            if (req.has("payPwd")) user.addProperty("payPwd", req.param("payPwd"));
            return null;
        });
        // status "1" asks for the payment password when paying; "0" (with the password) stops asking.
        server.on("/VirtualCard-v5/userAccount/setPayPwdStatus", req -> {
            JsonObject user = req.user();
            String status = req.require("status");
            if (!hasPayPwd(user)) throw new Fail(1, "Please set a payment password first");
            if ("0".equals(status)) {
                checkPayPwd(user, req.require("payPwd"));
            } else if (!"1".equals(status)) {
                throw new Fail(1, "Unknown status: " + status);
            }
            user.addProperty("pwdStatus", status);
            return null;
        });

        // --- account deletion ---
        server.on("/VirtualCard-v8/user/getWriteOffInfo", req -> {
            req.user();
            return server.seed().get("writeOffInfo");
        });
        server.on("/VirtualCard-v8/user/writeOffUser", req -> {
            JsonObject user = req.user();
            if (!req.require("password").equals(Seed.str(user, "password"))) throw new Fail(1, "The password is wrong");
            server.state().removeUser(Seed.str(user, "userId"));
            return null;
        });
        // Offers the newest published release ("releases" store, the last one newest) when it is newer than the
        // version the app runs; with none, the app is up to date.
        server.on("/VirtualCard-v7/index/upgradePrompt", req -> {
            List<JsonObject> releases = server.state().list("releases");
            JsonObject newest = releases.isEmpty() ? null : releases.get(releases.size() - 1);
            boolean newer = newest != null && compareVersions(Seed.str(newest, "latestVersion"), req.require("version")) > 0;
            JsonObject reply = newer ? newest.deepCopy() : new JsonObject();
            reply.addProperty("needUpdate", newer ? 1 : 0);
            return reply;
        });
        server.on("/VirtualCard-v7/index/upgradeLater", req -> null);
    }

    /** Compares dotted version numbers part by part ("8.10.0" is newer than "8.9.1"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static boolean hasPayPwd(JsonObject user) {
        String payPwd = Seed.str(user, "payPwd");
        return payPwd != null && !payPwd.isEmpty();
    }

    private static void checkPayPwd(JsonObject user, String payPwd) throws Fail {
        if (!payPwd.equals(Seed.str(user, "payPwd"))) throw new Fail(1, "The payment password is wrong");
    }
}
