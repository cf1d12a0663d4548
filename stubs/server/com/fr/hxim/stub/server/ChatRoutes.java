/* Stand-in for the app's HTTP back end (stubs/server): the paths of the chat screen. */
package com.fr.hxim.stub.server;

final class ChatRoutes {
    static void install() {
    }
}
