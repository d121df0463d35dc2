/*
 * Renders emoji names inside text as images. EMOTION_MAP fixes the set of known names and their
 * drawables in panel order. getEmotionContent scans the text for any bracketed token, looks each
 * one up, and covers known ones with an ImageSpan sized from the TextView's font; unknown tokens
 * stay plain text. The spans only cover the name characters, so the text itself still holds the
 * names and can be sent or stored as is.
 */
package com.obveria.flamingocustomer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.obveria.flamingocustomer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文字转图片：文本中的 "[微笑]" 这类表情名换成对应表情图（ImageSpan），大小随 TextView 的字号。
 */
public class SpanStringUtils {
    /** 经典笑脸表情（表情面板第一页） */
    public static final int EMOTION_CLASSIC_TYPE = 1;

    /** 表情名 -> 表情图，面板按此顺序排列 */
    public static final Map<String, Integer> EMOTION_MAP = new LinkedHashMap<>();

    static {
        EMOTION_MAP.put("[微笑]", R.mipmap.emoji_weixiao);
        EMOTION_MAP.put("[大笑]", R.mipmap.emoji_daxiao);
        EMOTION_MAP.put("[害羞]", R.mipmap.emoji_haixiu);
        EMOTION_MAP.put("[流泪]", R.mipmap.emoji_liulei);
        EMOTION_MAP.put("[发怒]", R.mipmap.emoji_fanu);
        EMOTION_MAP.put("[惊讶]", R.mipmap.emoji_jingya);
        EMOTION_MAP.put("[点赞]", R.mipmap.emoji_dianzan);
        EMOTION_MAP.put("[玫瑰]", R.mipmap.emoji_meigui);
    }

    /**
     * Matches "[", one or more characters that are not brackets, then "]"; so in "[[微笑]" only
     * "[微笑]" matches.
     */
    private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static List<String> getEmotionNames(int type) {
        // Returns a new list on each call, in map insertion order, so callers may change it.
        return new ArrayList<>(EMOTION_MAP.keySet());
    }

    public static int getImgByName(int type, String name) {
        Integer id = EMOTION_MAP.get(name);
        // -1 marks an unknown name, and getEmotionContent skips such tokens.
        return id == null ? -1 : id;
    }

    public static CharSequence getEmotionContent(int type, Context context, TextView tv, String source) {
        if (source == null) {
            source = "";
        }
        SpannableString spannableString = new SpannableString(source);
        Matcher matcher = EMOTION_PATTERN.matcher(spannableString);
        // Images are 1.3 times the text size, e.g. 40 px text gives 40 * 13 / 10 = 52 px emoji.
        int size = (int) (tv.getTextSize() * 13 / 10);
        while (matcher.find()) {
            int imgRes = getImgByName(type, matcher.group());
            if (imgRes == -1) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgRes);
            Drawable drawable;
            // The bitmap is scaled to the exact size; if decoding fails or size is 0, the drawable
            // is loaded as is and only its bounds are set below.
            if (bitmap != null && size > 0) {
                drawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, size, size, true));
            } else {
                drawable = context.getResources().getDrawable(imgRes);
            }
            // Bounds are at least 1 px so the span never has zero size.
            drawable.setBounds(0, 0, Math.max(size, 1), Math.max(size, 1));
            // EXCLUSIVE_EXCLUSIVE keeps text typed right next to the emoji out of the span.
            spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
