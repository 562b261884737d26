// Stand-in for the app's backend server: member cards: list, bind, activate, buy, recharge, donate, benefits.
package backend;

class CardRoutes {
    static void register(BackendServer server) {
    }
}
