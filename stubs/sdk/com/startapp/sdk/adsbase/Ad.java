// Stand-in for Start.io's ad, handed to the listeners.
package com.startapp.sdk.adsbase;

public class Ad {
}
