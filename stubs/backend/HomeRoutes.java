// Stand-in for the app's backend server: home screen, airport choice, search and the member card.
package backend;

class HomeRoutes {
    static void register(BackendServer server) {
    }
}
