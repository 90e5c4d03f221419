// Routes of the app's server stand-in for the game hall, lists, search, categories, new games, server tables, ranking (B6-B18).
package stubserver;

import static stubserver.Store.*;

class HallRoutes {

    static void add(StubServer srv, Store st) {
    }
}
