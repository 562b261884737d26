// Stand-in for the app's backend server: one recorded request (path, params, file names) that tests read.
package backend;

import java.util.Map;

public class Call {
    public final String path;
    public final Map<String, String> params;
    /** Param name of each uploaded file (repeats as name#2, name#3...) -> its file name. */
    public final Map<String, String> files;

    Call(String path, Map<String, String> params, Map<String, String> files) {
        this.path = path;
        this.params = params;
        this.files = files;
    }

    public String param(String name) {
        return params.get(name);
    }

    @Override
    public String toString() {
        return path + " " + params + (files.isEmpty() ? "" : " files=" + files);
    }
}
