// Routes of the app's server stand-in for the home tab (jobs A5-A16, B1-B5).
package stubserver;

import static stubserver.Store.*;

class HomeRoutes {

    static void add(StubServer srv, Store st) {
    }
}
