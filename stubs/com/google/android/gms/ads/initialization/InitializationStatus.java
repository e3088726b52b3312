// Stand-in for the mobile ads service, which is not served here: a status that tells nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
