/*
 * Holds app configuration read from JSON: API and web service URLs, SSO client values, the app
 * name, a logo URL and a store URL. Only the web service URL, the API URL and the SSO client ID
 * have getters.
 */
package com.dalbenia.kkel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    /**
     * Mapped from the MCBAPIUrl key and returned as is by getApiUrl; null if the key is absent.
     */
    @Expose
    @SerializedName("MCBAPIUrl")
    private String apiUrl;

    @Expose
    @SerializedName("SSOClientID")
    private String ssoClientId;

    @Expose
    @SerializedName("SSOClientSecretCode")
    private String ssoClientSecretCode;

    @Expose
    @SerializedName("WebServiceUrl")
    private String webServiceUrl;

    @Expose
    @SerializedName("AppName")
    private String appName;

    @Expose
    @SerializedName("AppLogoUrl")
    private String appLogoUrl;

    @Expose
    @SerializedName("AppPlayStoreUrl")
    private String appPlayStoreUrl;

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSsoClientId() {
        return ssoClientId;
    }
}
