// Stand-in for the app's backend server: flights, remarks and itineraries.
package backend;

class FlightRoutes {
    static void register(BackendServer server) {
    }
}
