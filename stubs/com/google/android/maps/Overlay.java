/*
 * Stand-in for the Google Maps add-on's Overlay, which no package registry serves:
 * something a MapView lists over its map.
 */
package com.google.android.maps;

/**
 * Unlike the add-on's Overlay, this has no draw method.
 */
public abstract class Overlay {
}
