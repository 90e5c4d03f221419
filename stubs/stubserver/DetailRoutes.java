// Routes of the app's server stand-in for the game detail and its tabs, downloads, favourites (C1-C22, D1-D7).
package stubserver;

import static stubserver.Store.*;

class DetailRoutes {

    static void add(StubServer srv, Store st) {
    }
}
