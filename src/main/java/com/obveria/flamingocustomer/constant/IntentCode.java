/*
 * Request and result codes for activity round trips: filtrate, adding or editing tags, and client
 * allocation.
 */
package com.obveria.flamingocustomer.constant;

public interface IntentCode {
    int REQUEST_FILTRATE = 257;
    int RESULT_FILTRATE = 1052929;

    int REQUEST_ADD_TAG = 258;
    int RESULT_OK_TAG = 1061633;

    int REQUEST_EDIT_TAG = 259;

    int REQUEST_ALLOCATION_CLIENT = 260;
    int RESULT_ALLOCATION_CLIENT = 1065985;

}
