/*
 * An empty package-private class that declares no members.
 */
package com.mh.app.reduce.adapter;

class L  {

}
