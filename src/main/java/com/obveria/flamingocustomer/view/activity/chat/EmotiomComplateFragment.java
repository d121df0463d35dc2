/*
 * Shows one page of emoticons as a grid whose last cell is a delete key. The emoticon type comes
 * from the arguments that FragmentFactory stores under EMOTION_MAP_TYPE. That one type picks the
 * names, the images drawn by the adapter and the click listener from
 * GlobalOnItemClickManagerUtils, so all three must agree on it. Taps are not handled here but by
 * that shared listener.
 */
package com.obveria.flamingocustomer.view.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.utils.GlobalOnItemClickManagerUtils;
import com.obveria.flamingocustomer.utils.SpanStringUtils;
import com.obveria.flamingocustomer.view.activity.chat.base.ChatBaseFragment;

import java.util.List;

/**
 * 一页表情：表情格子加末尾的删除键，点击交给 GlobalOnItemClickManagerUtils 写进输入框。
 */
public class EmotiomComplateFragment extends ChatBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        // args is filled in onCreate, which the fragment lifecycle runs before onCreateView, and
        // it is never null; a missing type falls back to the classic set.
        int emotionType = args.getInt(FragmentFactory.EMOTION_MAP_TYPE, SpanStringUtils.EMOTION_CLASSIC_TYPE);
        GridView gridView = view.findViewById(R.id.emotion_gv);
        List<String> names = SpanStringUtils.getEmotionNames(emotionType);
        // The delete key goes after the emoticons so that it is the grid's last cell; getView
        // recognises it by this exact string.
        names.add(GlobalOnItemClickManagerUtils.DELETE_KEY);
        gridView.setAdapter(new EmotionGridAdapter(getActivity(), names, emotionType));
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener(emotionType));
        return view;
    }

    /**
     * Holds the names in grid order, and the cell at a position is built from the name at the same
     * position.
     */
    static class EmotionGridAdapter extends BaseAdapter {
        private final Context context;
        private final List<String> names;
        private final int emotionType;

        EmotionGridAdapter(Context context, List<String> names, int emotionType) {
            this.context = context;
            this.names = names;
            this.emotionType = emotionType;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public String getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String name = names.get(position);
            // Cell size is 32 dp converted to pixels, e.g. 64 px on a screen of density 2.0; the
            // cast drops any fraction.
            int size = (int) (context.getResources().getDisplayMetrics().density * 32);
            // The delete cell is text rather than an image, and its minimum height equals the
            // image size so its row lines up with the emoticons.
            if (GlobalOnItemClickManagerUtils.DELETE_KEY.equals(name)) {
                TextView tv = new TextView(context);
                tv.setText("删除");
                tv.setGravity(Gravity.CENTER);
                tv.setMinHeight(size);
                return tv;
            }
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            iv.setImageResource(SpanStringUtils.getImgByName(emotionType, name));
            // The emoticon name doubles as the accessibility label of its cell.
            iv.setContentDescription(name);
            return iv;
        }
    }
}
