// Stand-in for the app's backend server: the in-memory state of one server (users, sessions, SMS codes, area stores).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> stores = new HashMap<>();
    private final Random random = new Random();
    private long lastId = 1000;

    State(Seed seed) {
        for (JsonObject user : Seed.objects(seed.array("users"))) {
            users.put(Seed.str(user, "userId"), user);
        }
        // The users' member cards (with their records and the airports each may be used at) change with binding,
        // removal and renaming.
        stores.put("cards", Seed.objects(seed.array("cards")));
        // The users' benefits: those of the seed and those redeemed with an exchange code.
        stores.put("equities", Seed.objects(seed.array("equities")));
    }

    /** A user record (userId, phone, telCode, password, username and profile fields), or null. */
    public synchronized JsonObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone != null && phone.equals(Seed.str(user, "phone"))) return user;
        }
        return null;
    }

    /** The first user whose field (e.g. email) equals value, or null. */
    public synchronized JsonObject userBy(String field, String value) {
        for (JsonObject user : users.values()) {
            if (value != null && value.equals(Seed.str(user, field))) return user;
        }
        return null;
    }

    public synchronized JsonObject addUser(String telCode, String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(nextId()));
        user.addProperty("telCode", telCode);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        users.put(Seed.str(user, "userId"), user);
        return user;
    }

    /** Opens a session for the user and returns its sessionId. */
    public synchronized String login(String userId) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, userId);
        return sessionId;
    }

    /** The userId of a session, or null. */
    public synchronized String sessionUser(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public synchronized void logout(String sessionId) {
        sessions.remove(sessionId);
    }

    /** Deletes the user's account and ends its sessions. */
    public synchronized void removeUser(String userId) {
        users.remove(userId);
        sessions.values().removeIf(userId::equals);
    }

    /** Makes a 6-digit code for the phone and prints it to the log instead of sending it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** The mutable records of one area (orders, contacts, favourites...), created empty on first use. */
    public synchronized List<JsonObject> list(String name) {
        return stores.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first record in a store whose field equals value, or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        List<JsonObject> found = Seed.filter(list(name), field, value);
        return value == null || found.isEmpty() ? null : found.get(0);
    }

    /** Test hook: marks the order with this orderNo in the "orders" store paid ("paid": true). */
    public synchronized void markPaid(String orderNo) {
        JsonObject order = find("orders", "orderNo", orderNo);
        if (order == null) throw new IllegalArgumentException("no order " + orderNo);
        order.addProperty("paid", true);
    }
}
