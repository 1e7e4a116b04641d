// Stand-in for Facebook Audience Network's Ad (the SDK is not served; ads are not rebuilt).
package com.facebook.ads;

public interface Ad {
}
