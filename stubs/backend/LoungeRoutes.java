// Stand-in for the app's backend server: lounges, meal combos, meal tickets, contacts.
package backend;

class LoungeRoutes {
    static void register(BackendServer server) {
    }
}
