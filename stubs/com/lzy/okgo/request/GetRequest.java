// Stand-in for OkGo 3 (com.lzy.okgo.request.GetRequest), written from this app's calls: a GET of one
// URL; OkDownload runs it.
package com.lzy.okgo.request;

public class GetRequest<T> {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
