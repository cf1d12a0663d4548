/*
 * An empty package-private class with no fields or methods.
 */
package com.fr.hxim.ui.main.message.complain;

class TouSuBean {
}
