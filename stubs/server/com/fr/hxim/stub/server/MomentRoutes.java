/* Stand-in for the app's HTTP back end (stubs/server): the paths of moments, circles and nearby. */
package com.fr.hxim.stub.server;

final class MomentRoutes {
    static void install() {
    }
}
