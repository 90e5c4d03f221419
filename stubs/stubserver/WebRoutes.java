// Routes of the app's server stand-in for the web pages, customer service, invitations, sharing, messages (M1-M8, N1-N7, L1-L3).
package stubserver;

import static stubserver.Store.*;

class WebRoutes {

    static void add(StubServer srv, Store st) {
    }
}
