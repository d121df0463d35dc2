/*
 * Maps a device type to a drawable with two mirrored methods, one for online images and one for
 * offline images. Both use the same order of checks, so a new device code must be added to both.
 */
package com.obveria.flamingocustomer.manager;

import com.obveria.flamingocustomer.R;

/**
 * 访客头像：按访客设备类型（deviceTypeId）取在线和离线两种图。
 * 0 电脑，1 手机，负数为三方渠道（-4 抖音），其余按电脑。
 */
public class HeadPortraitManager {
    private static final HeadPortraitManager INSTANCE = new HeadPortraitManager();

    public static HeadPortraitManager getInstance() {
        return INSTANCE;
    }

    public int getHeadPortraitIdByKey(int deviceTypeId) {
        if (deviceTypeId == 1) {
            return R.drawable.head_device_phone;
        }
        // Must come before the negative check below, or -4 would get the generic third-party
        // image. For example, -4 gives its own drawable, -2 the third-party one, and 0 or 7 the
        // computer one.
        if (deviceTypeId == -4) {
            return R.drawable.head_device_tiktok;
        }
        if (deviceTypeId < 0) {
            return R.drawable.head_device_third;
        }
        return R.drawable.head_device_pc;
    }

    public int getHeadPortraitOffLineIdByKey(int deviceTypeId) {
        if (deviceTypeId == 1) {
            return R.drawable.head_device_phone_offline;
        }
        if (deviceTypeId == -4) {
            return R.drawable.head_device_tiktok_offline;
        }
        if (deviceTypeId < 0) {
            return R.drawable.head_device_third_offline;
        }
        return R.drawable.head_device_pc_offline;
    }
}
