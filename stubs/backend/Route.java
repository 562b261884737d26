// Stand-in for the app's backend server: the handler of one path; what it returns is the reply's data.
package backend;

public interface Route {
    Object handle(Req req) throws Fail;
}
