// Stand-in for the app's backend server: one request's path, params, files and logged-in user, as routes see it.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class Req {
    /** An uploaded file part. */
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private final String path;
    private final Map<String, String> params;
    private final Map<String, Upload> files;
    private final State state;

    Req(String path, Map<String, String> params, Map<String, Upload> files, State state) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.state = state;
    }

    public String path() {
        return path;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** True when the param is present and not empty. */
    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    public String require(String name) throws Fail {
        if (!has(name)) throw new Fail(1, "missing " + name);
        return params.get(name);
    }

    /** The param as an int; the default when it is absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return has(name) ? Integer.parseInt(params.get(name).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, Upload> files() {
        return files;
    }

    /** The user named by userId whose session is sessionId, or Fail 401. */
    public JsonObject user() throws Fail {
        JsonObject user = optionalUser();
        if (user == null) throw new Fail(401, "please log in");
        return user;
    }

    public JsonObject optionalUser() {
        String userId = param("userId");
        if (userId == null || !userId.equals(state.sessionUser(param("sessionId")))) return null;
        return state.user(userId);
    }
}
