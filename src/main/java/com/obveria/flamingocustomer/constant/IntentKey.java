/*
 * String keys for values passed between screens as intent or bundle extras.
 */
package com.obveria.flamingocustomer.constant;

public interface IntentKey {
    String KEY_DEVICE_TYPE_ID = "deviceTypeId";

    String KEY_IS_EDIT = "isEdit";

    String KEY_TITLE = "title";
    String KEY_DATA = "data";

    String KEY_FRAGMENT_STATUS_SAVE = "fragment_status_save";

    String KEY_TAG_ID = "tagId";
}
