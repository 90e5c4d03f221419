// Stand-in for JShare's Platform (cn.jiguang.share.android.api): the platform a share went to.
package cn.jiguang.share.android.api;

public class Platform {

    public static final int SHARE_WEBPAGE = 3;
    static final int ACTION_SHARE = 9;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
