/*
 * Lists labels in a RecyclerView, each row showing the label text and a dot filled with the
 * label's colour. Tapping a row passes its position to the OnclickItem given to setOnclickItem.
 * The click handler calls that callback directly, so it has to be set before rows can be tapped.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.LableEntity;

import java.util.List;

public class LabePopupWindowAdapter extends RecyclerView.Adapter<LabePopupWindowAdapter.ViewHolder> {
    private Context context;
    private List<LableEntity> lableEntities;

    public LabePopupWindowAdapter(Context context, List<LableEntity> lableEntities) {
        this.context = context;
        this.lableEntities = lableEntities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_labe, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The content "-1" marks an entry with no label and is shown as the fixed text 无标签
        // instead. getLableContent must not return null here.
        if (!lableEntities.get(position).getLableContent().equals("-1")) {
            holder.tv_txt.setText(lableEntities.get(position).getLableContent());
        } else {
            holder.tv_txt.setText("无标签");
        }
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickItem.onClick(position);
            }
        });

        if (lableEntities.get(position).getLableColor() != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse.
            int color = Color.parseColor(lableEntities.get(position).getLableColor().toString());
            //绘制点
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            int bitmapWidth = bitmap.getWidth();
            Canvas canvas = new Canvas(bitmap);
            Paint photoPaint = new Paint();
            photoPaint.setColor(color);  // 设置点的颜色
            photoPaint.setAntiAlias(true);
            // The bitmap is 100 by 100, so 100 / 2 gives 50 for both the centre and the radius.
            // The circle therefore touches all four edges, and the corners stay white from
            // eraseColor.
            float cx = bitmapWidth / 2;
            float cy = bitmapWidth / 2;
            float radius = bitmapWidth / 2;
            canvas.drawCircle(cx, cy, radius, photoPaint);
            photoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, photoPaint);
            // A new bitmap is drawn on every bind, including when a row is recycled.
            holder.point.setImageBitmap(bitmap);
        }else {
            // Clearing the image keeps a recycled row from showing the dot of the label it held
            // before.
            holder.point.setImageBitmap(null);
        }

    }

    @Override
    public int getItemCount() {
        return lableEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_txt;
        ConstraintLayout constraintLayout;
        ImageView point;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_txt = (TextView) itemView.findViewById(R.id.txt);
            point = (ImageView) itemView.findViewById(R.id.point);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.item_lable_cl);
        }

    }

    public interface OnclickItem {
        void onClick(int position);
    }

    /**
     * Stays null until setOnclickItem is called.
     */
    private OnclickItem onclickItem;

    public void setOnclickItem(OnclickItem onclickItem) {
        this.onclickItem = onclickItem;
    }

}
