// Stand-in for the app's backend server: VIP car and VVIP service bookings.
package backend;

class CarRoutes {
    static void register(BackendServer server) {
    }
}
