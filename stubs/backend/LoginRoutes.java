// Stand-in for the app's backend server: log in, register, password recovery, phone binding.
package backend;

class LoginRoutes {
    static void register(BackendServer server) {
    }
}
