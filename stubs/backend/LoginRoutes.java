// Stand-in for the app's backend server: log in, register, password recovery, phone binding.
package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Passwords arrive as the app's encryptor makes them (3DES, Base64) and are kept and compared in
 * that form. SMS codes go to State.sendSms (printed, read by tests with lastSmsCode). A verification
 * step answers a one-time "key" that the following save step hands back.
 */
class LoginRoutes {
    static void register(BackendServer server) {
        State state = server.state();
        server.on("/VirtualCard-v7/login/getVerifiCode", req -> {
            state.sendSms(req.require("phone"));
            return null;
        });
        // Logs in with an SMS code; a phone without an account is registered. A wrong code is a
        // reply of its own (state "00" with a tip), as the login screen reads it.
        server.on("/VirtualCard-v7/login/loginByVerifyCode", req -> {
            String phone = req.require("phone");
            if (!state.checkSms(phone, req.require("verifyCode"))) {
                return tips("2", "The verification code is wrong.");
            }
            JsonObject user = state.userByPhone(phone);
            if (user == null) {
                user = newUser(state, req.param("telCode", "+86"), phone);
            }
            return login(state, user);
        });
        server.on("/VirtualCard-v7/login/index", req -> {
            JsonObject user = state.userByPhone(req.require("username"));
            if (user != null && "0".equals(Seed.str(user, "hasPwd"))) {
                return tips("3", "This account has no password yet. Please log in with an SMS code.");
            }
            if (user == null || !req.require("password").equals(Seed.str(user, "password"))) {
                return tips("1", "Wrong account or password. You can change your password if you have forgotten it.");
            }
            return login(state, user);
        });
        // Forgotten password: type "0" by phone, "1" by email.
        server.on("/VirtualCard-v5/login/findPassword", req -> {
            state.sendSms(account(req, recoveryUser(state, req)));
            return null;
        });
        server.on("/VirtualCard-v5/login/findPasswordCheck", req -> {
            JsonObject user = recoveryUser(state, req);
            checkCode(state, account(req, user), req.require("code"));
            return key(state, user, "reset");
        });
        server.on("/VirtualCard-v5/login/findPasswordSave", req -> {
            JsonObject user = useKey(state, req.require("key"), "reset");
            setPassword(user, req.require("password"));
            return null;
        });
        // Changing the phone or the password starts with a code sent to the user's phone, or with
        // the current password.
        server.on("/VirtualCard-v8/user/updatePhoneAndPwdGetCode", req -> {
            JsonObject user = req.user();
            req.require("updateType");
            String phone = Seed.str(user, "phone");
            if (phone == null || phone.isEmpty()) throw new Fail(1, "No phone number is bound to this account");
            state.sendSms(phone);
            return null;
        });
        server.on("/VirtualCard-v8/user/updatePhoneAndPwdCheck", req -> {
            JsonObject user = req.user();
            String updateType = req.require("updateType");
            if (req.has("code")) {
                checkCode(state, Seed.str(user, "phone"), req.param("code"));
            } else if (!req.require("password").equals(Seed.str(user, "password"))) {
                throw new Fail(1, "The password is wrong");
            }
            return key(state, user, updateType);
        });
        server.on("/VirtualCard-v8/user/updatePassword", req -> {
            JsonObject user = req.user();
            String password = req.require("newPassword");
            if (useKey(state, req.require("key"), "password") != user) throw new Fail(1, "invalid key");
            setPassword(user, password);
            return null;
        });
        // Binding a phone (type "2", the account has none) or changing it (with the key of the
        // "phone" check).
        server.on("/VirtualCard-v7/user/bindPhoneNewPhoneGetCode", req -> {
            JsonObject user = req.user();
            String phone = req.require("phone");
            JsonObject owner = state.userByPhone(phone);
            if (owner != null && owner != user) throw new Fail(1, "This phone number is used by another account");
            state.sendSms(phone);
            return null;
        });
        server.on("/VirtualCard-v8/user/bindPhoneSave", req -> {
            JsonObject user = req.user();
            String phone = req.require("phone");
            checkCode(state, phone, req.require("code"));
            if (!"2".equals(req.param("type")) && useKey(state, req.require("key"), "phone") != user) {
                throw new Fail(1, "invalid key");
            }
            user.addProperty("phone", phone);
            user.addProperty("telCode", req.param("telCode", "+86"));
            return null;
        });
        // A third-party account (type, uid) is bound to a phone, which logs the user in.
        server.on("/VirtualCard-v7/user/getVerifiCode", req -> {
            state.sendSms(req.require("phone"));
            return null;
        });
        server.on("/VirtualCard-v7/user/bindUserByUid", req -> {
            String field = req.require("type") + "Uid";
            String uid = req.require("uid");
            String phone = req.require("phone");
            checkCode(state, phone, req.require("verifyCode"));
            JsonObject user = state.userByPhone(phone);
            if (user != null && user.has(field) && !uid.equals(Seed.str(user, field))) {
                return tips("2", "This phone number is already linked to another account of this kind.");
            }
            if (user == null) {
                user = newUser(state, req.param("telCode", "+86"), phone);
                user.addProperty("username", req.param("username", ""));
            }
            user.addProperty(field, uid);
            return login(state, user);
        });
        server.on("/VirtualCard-v6/user/getUserInfo", req -> profile(req.user(), req.param("sessionId")));
        server.on("/VirtualCard-v6/area/list", req -> {
            JsonObject reply = new JsonObject();
            reply.add("list", server.seed().array("areaCodes"));
            return reply;
        });
    }

    /** A user registered by SMS code: no password yet. */
    private static JsonObject newUser(State state, String telCode, String phone) {
        JsonObject user = state.addUser(telCode, phone, "");
        user.addProperty("hasPwd", "0");
        return user;
    }

    /** The user's data as the app keeps it, with the session it sends back. */
    private static JsonObject profile(JsonObject user, String sessionId) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.addProperty("sessionId", sessionId);
        return data;
    }

    /** A successful login: the user's data with a new session, state "11". */
    private static JsonObject login(State state, JsonObject user) {
        JsonObject data = profile(user, state.login(Seed.str(user, "userId")));
        data.addProperty("state", "11");
        return data;
    }

    /** A refused login with the tip the login screen shows (tipsType 1 password, 2 notice, 3 use SMS). */
    private static JsonObject tips(String tipsType, String tips) {
        JsonObject data = new JsonObject();
        data.addProperty("state", "00");
        data.addProperty("tipsType", tipsType);
        data.addProperty("tips", tips);
        return data;
    }

    private static JsonObject recoveryUser(State state, Req req) throws Fail {
        boolean byEmail = "1".equals(req.require("type"));
        JsonObject user = byEmail ? state.userBy("email", req.require("email")) : state.userByPhone(req.require("phone"));
        if (user == null) throw new Fail(1, byEmail ? "No account uses this email" : "No account uses this phone number");
        return user;
    }

    /** Where recovery codes go: the phone or the email address. */
    private static String account(Req req, JsonObject user) {
        return Seed.str(user, "1".equals(req.param("type")) ? "email" : "phone");
    }

    private static void checkCode(State state, String account, String code) throws Fail {
        if (!state.checkSms(account, code)) throw new Fail(1, "The verification code is wrong");
    }

    private static JsonObject key(State state, JsonObject user, String purpose) {
        JsonObject record = new JsonObject();
        record.addProperty("key", UUID.randomUUID().toString().replace("-", ""));
        record.addProperty("userId", Seed.str(user, "userId"));
        record.addProperty("purpose", purpose);
        state.list("accountKeys").add(record);
        JsonObject reply = new JsonObject();
        reply.addProperty("key", Seed.str(record, "key"));
        return reply;
    }

    /** The user of a key given for this purpose; the key is used up. */
    private static JsonObject useKey(State state, String key, String purpose) throws Fail {
        JsonObject record = state.find("accountKeys", "key", key);
        if (record == null || !purpose.equals(Seed.str(record, "purpose"))) throw new Fail(1, "invalid key");
        state.list("accountKeys").remove(record);
        return state.user(Seed.str(record, "userId"));
    }

    private static void setPassword(JsonObject user, String password) {
        user.addProperty("password", password);
        user.addProperty("hasPwd", "1");
    }
}
