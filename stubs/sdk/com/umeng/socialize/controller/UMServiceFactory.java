// Stand-in for the Umeng social SDK's factory (com.umeng.socialize.controller.UMServiceFactory):
// hands out the social service for a descriptor. See UMSocialService for what the stand-in does.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    /** Returns the service for the descriptor (e.g. "com.umeng.login"), one per descriptor. */
    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new UMSocialService();
            services.put(descriptor, service);
        }
        return service;
    }
}
