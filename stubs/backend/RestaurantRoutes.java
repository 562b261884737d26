// Stand-in for the app's backend server: restaurants, shops, discounts and meal vouchers.
package backend;

class RestaurantRoutes {
    static void register(BackendServer server) {
    }
}
