/*
 * Shows a single text view whose text is the "Interge" string taken from the arguments inherited
 * from ChatBaseFragment.
 */
package com.obveria.flamingocustomer.view.activity.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.view.activity.chat.base.ChatBaseFragment;

public class Fragment1 extends ChatBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here and is returned for the
        // fragment machinery to place.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment1,null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        // The args field is declared in ChatBaseFragment, not here.
        tv.setText(args.getString("Interge"));
        return v;
    }
}
