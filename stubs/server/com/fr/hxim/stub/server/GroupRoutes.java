/* Stand-in for the app's HTTP back end (stubs/server): the paths of groups. */
package com.fr.hxim.stub.server;

final class GroupRoutes {
    static void install() {
    }
}
