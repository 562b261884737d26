// Stand-in for the app's backend server: the me tab, profile, settings, security and payment password.
package backend;

class UserRoutes {
    static void register(BackendServer server) {
    }
}
