/*
 * Maps a view type to a layout id and builds its holder.
 */
package com.obveria.flamingocustomer.base.adapter.interf;

import android.content.Context;
import android.view.View;

public interface IAdapter<H> {
    int getLayoutId(int type);

    H createViewHolder(View view, Context context, int type);
}
