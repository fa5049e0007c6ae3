/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mh.app.reduce.ui;

class L {
}
