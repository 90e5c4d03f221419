// Routes of the app's server stand-in for the welfare: sign-in, tasks, coins, mall, vouchers, exchange codes, medals, VIP, events (F1-F22).
package stubserver;

import static stubserver.Store.*;

class WelfareRoutes {

    static void add(StubServer srv, Store st) {
    }
}
