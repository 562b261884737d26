// Stand-in for the app's backend server: discovery tab: events, popular venues, month star, reviews feed.
package backend;

class DiscoveryRoutes {
    static void register(BackendServer server) {
    }
}
