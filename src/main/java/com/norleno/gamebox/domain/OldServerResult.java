/*
 * Holds a total page count and a list of ServerBean rows, each with sid, gid, game name, picture
 * and start time strings. There is no current-page field, so this type records only how many pages
 * exist, not which one it holds.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class OldServerResult {
    private int total_page;
    private List<ServerBean> server;

    public int getTotal_page() {
        return total_page;
    }

    public List<ServerBean> getServer() {
        return server;
    }

    public static class ServerBean {
        private String sid;
        private String gid;
        private String gamename;
        private String pic;
        private String start_time;

        public String getSid() {
            return sid;
        }

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
