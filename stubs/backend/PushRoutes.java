// Stand-in for the app's backend server: push notifications, deep links and web pages.
package backend;

class PushRoutes {
    static void register(BackendServer server) {
    }
}
