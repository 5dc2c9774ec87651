// Stand-in for Start.io's targeting preferences: there is no ad network to send them to.
package com.startapp.sdk.adsbase;

public class SDKAdPreferences {
    public enum Gender {
        MALE
    }

    public SDKAdPreferences setAge(int age) {
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        return this;
    }
}
