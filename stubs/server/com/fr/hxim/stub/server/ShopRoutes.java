/* Stand-in for the app's HTTP back end (stubs/server): the paths of find: blind boxes, goods, orders, VIP. */
package com.fr.hxim.stub.server;

final class ShopRoutes {
    static void install() {
    }
}
