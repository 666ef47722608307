/*
 * Starts host setup by calling the same-named library HostConfig, hence the fully qualified name,
 * and then fetching a Host bean that HostConfigCallback applies.
 */
package com.tv189.pearson.request.api;

import com.tv189.education.user.beans.Host;
import com.tv189.education.user.util.ApiClient;

public class HostConfig {
    static final String TAG = "aa";

    public static void requestHostConfig() {
        com.tv189.education.user.network.HostConfig.fetchHost();
        new ApiClient<>().get("http://phone.vendor.example/lewConfig.php", Host.class, new HostConfigCallback());
    }
}
