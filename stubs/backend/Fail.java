// Stand-in for the app's backend server: an error reply (code, msg) that a route throws.
package backend;

public class Fail extends Exception {
    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
