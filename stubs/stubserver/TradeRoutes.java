// Routes of the app's server stand-in for the platform coins, payments and account trading (G1-G6, H1-H11).
package stubserver;

import static stubserver.Store.*;

class TradeRoutes {

    static void add(StubServer srv, Store st) {
    }
}
