// Stand-in for the app's backend server: writing reviews, my reviews, favourites and history.
package backend;

class ReviewRoutes {
    static void register(BackendServer server) {
    }
}
