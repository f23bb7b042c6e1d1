// Stand-in for Google's ads SDK request, which no registry here serves: it holds nothing.
package com.google.android.gms.ads;

/**
 * The SDK's Builder also takes targeting such as keywords; this one takes none.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
