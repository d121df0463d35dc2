/*
 * View type ids: one filtrate title row and three filtrate content rows.
 */
package com.obveria.flamingocustomer.constant;

public interface ItemTypeConstant {
    int TYPE_FILTRATE_TITLE = 1;
    int TYPE_FILTRATE_DATE_CONTENT = 2;
    int TYPE_FILTRATE_STAR_CONTENT = 3;
    int TYPE_FILTRATE_SOURCE_CONTENT = 4;
}
