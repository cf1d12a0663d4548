/* Stand-in for the app's HTTP back end (stubs/server): the paths of mine and settings. */
package com.fr.hxim.stub.server;

final class MineRoutes {
    static void install() {
    }
}
