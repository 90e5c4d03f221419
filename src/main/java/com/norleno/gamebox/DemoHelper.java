package com.norleno.gamebox;

import android.content.Context;

/**
 * Reports the device's advertising ids (OAID, VAID, AAID). This build carries no device-id service
 * (MSA), so the ids are reported empty.
 */
public class DemoHelper {

    private final AppIdsUpdater appIdsUpdater;

    public DemoHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        if (appIdsUpdater != null) {
            appIdsUpdater.onIdsValid("", "", "");
        }
    }

    public interface AppIdsUpdater {
        void onIdsValid(String oaid, String vaid, String aaid);
    }
}
