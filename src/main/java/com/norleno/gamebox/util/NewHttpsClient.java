/*
 * Builds a new DefaultHttpClient on every call, with a 15-second connect timeout, a 20-second wait
 * for data on the socket and UTF-8 as the default content charset.
 */
package com.norleno.gamebox.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Apache HttpClient (http and https with the system's trusted certificates) for GetDataImpl.
 */
public class NewHttpsClient {

    public static HttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        return new DefaultHttpClient(params);
    }
}
