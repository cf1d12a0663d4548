/* Stand-in for the app's HTTP back end (stubs/server): the paths of the wallet, red packets and transfers. */
package com.fr.hxim.stub.server;

final class WalletRoutes {
    static void install() {
    }
}
