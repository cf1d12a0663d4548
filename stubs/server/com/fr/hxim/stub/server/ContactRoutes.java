/* Stand-in for the app's HTTP back end (stubs/server): the paths of contacts and friends. */
package com.fr.hxim.stub.server;

final class ContactRoutes {
    static void install() {
    }
}
