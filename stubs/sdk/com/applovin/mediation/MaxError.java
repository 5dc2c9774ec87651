// Stand-in for AppLovin MAX's error, handed to the failure callbacks.
package com.applovin.mediation;

public interface MaxError {
}
