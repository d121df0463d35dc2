/*
 * Shows customer search results as rows of the item_customer_search layout, with BaseQuickAdapter
 * holding the list and creating the holders. For each item, convert writes the customer's name,
 * phone and saved time into the row's three text views.
 */
package com.obveria.flamingocustomer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.CustomerSearchEntity;

public class CustomerSearchAdapter extends BaseQuickAdapter<CustomerSearchEntity, BaseViewHolder> {
    public CustomerSearchAdapter() {
        super(R.layout.item_customer_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerSearchEntity item) {
        helper.setText(R.id.item_customer_search_name,item.getCustomerName());
        helper.setText(R.id.item_customer_search_phone,item.getPhone());
        helper.setText(R.id.item_customer_search_time,item.getSaveCustomerTime());

    }
}
