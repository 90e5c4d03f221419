// Routes of the app's server stand-in for the rebates, transfers and sub-account recycling (I1-I6, J1-J8, K1-K5).
package stubserver;

import static stubserver.Store.*;

class RebateRoutes {

    static void add(StubServer srv, Store st) {
    }
}
