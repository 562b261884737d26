// Stand-in for the app's backend server: help, feedback and the message centre.
package backend;

class HelpRoutes {
    static void register(BackendServer server) {
    }
}
