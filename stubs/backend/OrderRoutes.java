// Stand-in for the app's backend server: orders, payment, coupons and invoices.
package backend;

class OrderRoutes {
    static void register(BackendServer server) {
    }
}
