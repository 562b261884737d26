// Stand-in for the app's backend server: CIP channel services and valet parking.
package backend;

class CipRoutes {
    static void register(BackendServer server) {
    }
}
