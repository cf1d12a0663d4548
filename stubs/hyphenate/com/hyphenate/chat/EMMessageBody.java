/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate.chat;

/** What a message carries; one per message. */
public abstract class EMMessageBody {
}
