/*
 * Shows a visitor's chat history in a RecyclerView, one row per VisitorsHistoryMsgEntity. setData
 * stores the list and rebinds all rows, and onCreateViewHolder inflates the single row layout.
 * onBindViewHolder picks the text colours from the sender, then uses the message type and file
 * type to choose which of eight content containers is visible (text, image, file, video, map,
 * info, guide list, custom link) and fills it from the content string, which is often parsed as
 * JSON. A map row calls mapOptions, which builds a fresh map view into the shared mapView field,
 * and then setMapPosition, which is handed that field, so the two must run in that order. Image
 * thumbnails are capped by the screen height read once in the constructor.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.CustomizeListEntity;
import com.obveria.flamingocustomer.entity.FormListEntity;
import com.obveria.flamingocustomer.entity.VisitorsHistoryMsgEntity;
import com.obveria.flamingocustomer.entity.ZhiNengYinDaoEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.SpanStringUtils;
import com.obveria.flamingocustomer.view.activity.MapActivity;
import com.obveria.flamingocustomer.view.activity.VideoPlayerActivity;

import java.util.List;
import java.util.Map;

public class VisitorsDetailsAdapter extends RecyclerView.Adapter<VisitorsDetailsAdapter.MyViewHolder> {

    /**
     * Fraction of the screen height used as the longest side of an image thumbnail. At 0.3 on a
     * screen 2000 pixels high, the longest side is 600 pixels.
     */
    private static final float IMAGE_MAX_HEIGHTORWIDTH = 0.3f;
    /**
     * Rows to show. It stays null until setData is first called, and getItemCount treats null as
     * an empty list. The list is held by reference, so later edits to it appear only after the
     * adapter is notified.
     */
    private List<VisitorsHistoryMsgEntity> data;
    private Context context;
    /**
     * Display height in pixels. Only the image branch reads it, as the bound for both the width
     * and the height of a thumbnail.
     */
    private int screenHeight = 0;


    /**
     * The context must provide the window service, because the display height is read from it
     * here. The same context is later used to inflate rows, read resources, load images, build map
     * views and start activities.
     */
    public VisitorsDetailsAdapter(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        // The height is read once here and never updated afterwards.
        screenHeight = wm.getDefaultDisplay().getHeight();
    }


    /**
     * Replaces the list reference and asks for every row to be rebound. Passing null leaves the
     * adapter with no rows.
     */
    public void setData(List<VisitorsHistoryMsgEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent to get its layout params but not attached, since the
        // RecyclerView attaches it itself. Every row uses this one layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_visitors_details_list,
                parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Binds a row that may be recycled. A recycled row keeps whatever the previous message left in
     * it: container visibility, text colours and the icon beside the name. So each branch below
     * sets these again rather than relying on defaults. A new container or a new branch must set
     * that container's visibility in every branch.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Colour follows the sender. With no send type, a message whose from field equals the
        // stored user id turned into a string is blue, and any other message uses colorFive. Send
        // type 0 is always blue, and any other send type uses colorFive. The name text and the
        // content text always get the same colour.
        if (data.get(position).getSendType() == null) {
            if (data.get(position).getFrom().equals(String.valueOf(MyApplication.UserPF.readUserId()))) {
                holder.itemVisitorsDetailsNameTv.setTextColor(context.getResources().getColor(R.color.colorBlue));
                holder.itemVisitorsDetailsContentTv.setTextColor(context.getResources().getColor(R.color.colorBlue));
            } else {
                holder.itemVisitorsDetailsNameTv.setTextColor(context.getResources().getColor(R.color.colorFive));
                holder.itemVisitorsDetailsContentTv.setTextColor(context.getResources().getColor(R.color.colorFive));
            }
        } else if (data.get(position).getSendType() == 0) {
            holder.itemVisitorsDetailsNameTv.setTextColor(context.getResources().getColor(R.color.colorBlue));
            holder.itemVisitorsDetailsContentTv.setTextColor(context.getResources().getColor(R.color.colorBlue));
        } else {
            holder.itemVisitorsDetailsNameTv.setTextColor(context.getResources().getColor(R.color.colorFive));
            holder.itemVisitorsDetailsContentTv.setTextColor(context.getResources().getColor(R.color.colorFive));
        }
        // Message type 0 is sorted by file type below. Any other message type falls through to the
        // last branch, which shows the content as plain text.
        if (data.get(position).getMsgType() == 0) {
            if (data.get(position).getFiletype() == 0) {
                // Only file types 11 and 12 put an icon to the left of the name. Every other
                // branch clears it so a recycled row does not keep that icon.
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // An isImg value of 2 replaces the content with the fixed unsupported-type notice,
                // whatever the text is.
                if (data.get(position).getIsImg() == 2){
                    holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
                    holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentTv.setText("暂不支持该类型,请到PC端查看");
                }else {
                    holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
                    holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                    // List-item closing tags and <br> tags become line breaks before display.
                    // Neither pattern contains a regex metacharacter, so replaceAll matches them
                    // literally.
                    String message = data.get(position).getContent().replaceAll("</li>", "\n").replaceAll("<br>", "\n");
                    // Content that parses as JSON shows only its answermessage value. Any other
                    // text goes through the emotion span builder, which is passed the target
                    // TextView.
                    if (FastJsonUtils.isJson(message)){
                        Map<String,String> map = FastJsonUtils.getJsonMap(message);
                        holder.itemVisitorsDetailsContentTv.setText(map.get("answermessage"));
                    }else{
                        holder.itemVisitorsDetailsContentTv.setText(SpanStringUtils.getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE, context, holder.itemVisitorsDetailsContentTv, message));
                    }
                }
            } else if (data.get(position).getFiletype() == 2) {
                //图片
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (data.get(position).getIsImg() == 2){
                    holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
                    holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentTv.setText("暂不支持该类型,请到PC端查看");
                }else{
                    holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentTv.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentRiv.setVisibility(View.VISIBLE);
                    holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);

                    // The image is loaded as a bitmap so its pixel size can set the view's layout
                    // params before it is displayed. The target belongs to the view, so binding
                    // the row again cancels a load still in flight.
                    Glide.with(context).asBitmap().load(data.get(position).getContent()).into(new BitmapImageViewTarget(holder.itemVisitorsDetailsContentRiv) {

                        // Runs once the bitmap has loaded. It overrides the target's default
                        // handling, so the setImageBitmap call at the end is what actually puts
                        // the image on screen.
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The existing layout params are edited in place and then set back on
                            // the view, which requests a layout at the new size.
                            ViewGroup.LayoutParams lp = holder.itemVisitorsDetailsContentRiv.getLayoutParams();
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The longer side becomes maxTarget and the shorter side is scaled to
                            // keep the aspect ratio. With screenHeight 2000, maxTarget is 600, so
                            // an 800x400 image becomes 600x300 and a 300x900 image becomes
                            // 200x600. Smaller images are enlarged to the same bound, and the int
                            // casts drop any fraction.
                            float maxTarget = screenHeight * IMAGE_MAX_HEIGHTORWIDTH;
                            // A square image takes this branch and becomes maxTarget on both
                            // sides.
                            if (width >= height) {
                                lp.width = (int) maxTarget;
                                lp.height = (int)( height * maxTarget / width);
                            } else {
                                lp.height = (int) maxTarget;
                                lp.width = (int)(width * maxTarget / height);
                            }
                            // The size is set before the bitmap, so the view is laid out at the
                            // scaled size.
                            holder.itemVisitorsDetailsContentRiv.setLayoutParams(lp);
                            holder.itemVisitorsDetailsContentRiv.setImageBitmap(resource);

                        }
                    });
                }

            } else if (data.get(position).getFiletype() == 1) {
                //附件
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // File rows show only the name and size, and no click listener is set on the file
                // container.
                holder.itemVisitorsDetailsFileRl.setVisibility(View.VISIBLE);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                // The content is a JSON object. The fileName and fileSize values are shown exactly
                // as FastJsonUtils.getStr returns them, with no size formatting here.
                String json = data.get(position).getContent();
                holder.itemVisitorsDetailsFileNameTv.setText( FastJsonUtils.getStr(json, "fileName"));
                holder.itemVisitorsDetailsFileSizeTv.setText(FastJsonUtils.getStr(json, "fileSize"));
            } else if (data.get(position).getFiletype() == 3) {
                //视频
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.VISIBLE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);

                // frame(1) asks Glide for the frame at 1 microsecond of the video, and that frame
                // is centre-cropped as the thumbnail. The options apply to this one load only.
                Glide.with(context)
                        .load(data.get(position).getContent())
                        .apply(new RequestOptions()
                                .frame(1).centerCrop())
                        .into(holder.itemVisitorsDetailsContentVideoRiv);
                // The listener reads the row's list entry when tapped and passes its content as
                // the video_url extra. That is the same string that loaded the thumbnail.
                holder.itemVisitorsDetailsContentVideoRiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, VideoPlayerActivity.class);
                        intent.putExtra("video_url", data.get(position).getContent());
                        context.startActivity(intent);
                    }
                });

            } else if (data.get(position).getFiletype() == 4) {
                //地图
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.VISIBLE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                // The raw JSON content is kept final so the click listener can pass it unchanged
                // to MapActivity as map_json. Its title, address, lat and lng keys feed the
                // preview.
                final String info = data.get(position).getContent();
                holder.itemVisitorsDetailsMapAddress.setText(FastJsonUtils.getStr(info, "title"));
                holder.itemVisitorsDetailsMapStreet.setText(FastJsonUtils.getStr(info, "address"));
                // mapOptions must run first, because it replaces the mapView field that is passed
                // to setMapPosition on the next line.
                mapOptions(holder.itemVisitorsDetailsMapFramelayout);
                setMapPosition(mapView, FastJsonUtils.getJsonDouble(info, "lat"), FastJsonUtils.getJsonDouble(info, "lng"));
                // The tap opens the map screen, and the listener is set on the linear layout
                // rather than on the map view, whose gestures are all turned off.
                holder.itemVisitorsDetailsMapLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, MapActivity.class);
                        intent.putExtra("map_json", info);
                        context.startActivity(intent);
                    }
                });

            } else if (data.get(position).getFiletype() == 5) {
                //文本
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                // Uses the same tag-to-line-break step as file type 0, but without the JSON check
                // or the isImg notice.
                String con = data.get(position).getContent().replaceAll("</li>", "\n").replaceAll("<br>","\n");
                holder.itemVisitorsDetailsContentTv.setText(SpanStringUtils.getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE, context, holder.itemVisitorsDetailsContentTv, con));
            } else if (data.get(position).getFiletype() == 6) {
                //访客信息
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.VISIBLE);
                // The title text is fixed, and the body is built from the JSON map below.
                holder.itemVisitorsDetailsInfoTilteTv.setText("访客信息已提交");
                // Each known key adds one labelled line, in a fixed order. A missing key adds
                // nothing. An empty value adds the label with a dash, except gender, which adds
                // only a line break. A longer value is cut by jiequ. For example, a phone value of
                // 12345678901 shows as 1234567890 followed by "...".
                Map<String, String> map = FastJsonUtils.getJsonMap(data.get(position).getContent());
                String name = "";
                if (map.containsKey("customerName")) {
                    if (!map.get("customerName").equals("")) {
                        name = "名称  " + jiequ(map.get("customerName")) + "\n";
                    } else {
                        name = "名称   --\n";
                    }
                } else {
                    name = "";
                }
                String linkman = "";
                if (map.containsKey("contacts")) {
                    if (!map.get("contacts").equals("")) {
                        linkman = "联系人  " + jiequ(map.get("contacts")) + "\n";
                    } else {
                        linkman = "联系人   --\n";
                    }
                } else {
                    linkman = "";
                }
                String age = "";
                if (map.containsKey("age")) {
                    if (!map.get("age").equals("")) {
                        age = "年龄  " + jiequ(map.get("age")) + "\n";
                    } else {
                        age = "年龄   --\n";
                    }
                } else {
                    age = "";
                }
                String gender = "";
                if (map.containsKey("gender")) {
                    if (!map.get("gender").equals("")) {
                        gender = "性别   " + jiequ(map.get("gender")) + "\n";
                    } else {
                        gender = "\n";
                    }
                } else {
                    gender = "";
                }
                String phone = "";
                if (map.containsKey("phone")) {
                    if (!map.get("phone").equals("")) {
                        phone = "电话  " + jiequ(map.get("phone")) + "\n";
                    } else {
                        phone = "电话   --\n";
                    }
                } else {
                    phone = "";
                }
                String qq = "";
                if (map.containsKey("qq")) {
                    if (!map.get("qq").equals("")) {
                        qq = "qq  " + jiequ(map.get("qq")) + "\n";
                    } else {
                        qq = "qq   --\n";
                    }
                } else {
                    qq = "";
                }
                String wechat = "";
                if (map.containsKey("icon_wechat")) {
                    if (!map.get("icon_wechat").equals("")) {
                        wechat = "微信  " + jiequ(map.get("icon_wechat")) + "\n";
                    } else {
                        wechat = "微信   --\n";
                    }
                } else {
                    wechat = "";
                }
                String vBlog = "";
                if (map.containsKey("vBlog")) {
                    if (!map.get("vBlog").equals("")) {
                        vBlog = "微博  " + jiequ(map.get("vBlog")) + "\n";
                    } else {
                        vBlog = "微博   --\n";
                    }
                } else {
                    vBlog = "";
                }
                String address = "";
                if (map.containsKey("address")) {
                    if (!map.get("address").equals("")) {
                        address = "地址  " + jiequ(map.get("address")) + "\n";
                    } else {
                        address = "地址   --\n";
                    }
                } else {
                    address = "";
                }
                String email = "";
                if (map.containsKey("email")) {
                    if (!map.get("email").equals("")) {
                        email = "邮箱  " + jiequ(map.get("email")) + "\n";
                    } else {
                        email = "邮箱   --\n";
                    }
                } else {
                    email = "";
                }
                // Every part either is empty or ends in a line break, so the joined text ends with
                // a line break.
                holder.itemVisitorsDetailsInfoContentTv.setText(name
                        + linkman
                        + age
                        + gender
                        + phone
                        + qq
                        + wechat
                        + vBlog
                        + address
                        + email);
            } else if (data.get(position).getFiletype() == 10) {
                //表单
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.VISIBLE);
                holder.itemVisitorsDetailsInfoTilteTv.setText("访客已提交寻前表单");

                // The content is a JSON array of form entries, and only entries whose check flag
                // is true are shown. Each shows its title and a colon, then its value and a line
                // break if the value is not empty. An empty value adds no line break, so with A=1,
                // B empty and C=3 all checked, the text is "A:1" followed by "B:C:3" on the next
                // line.
                List<FormListEntity> list = FastJsonUtils.getObjectsList(data.get(position).getContent(), FormListEntity.class);
                StringBuffer sb = new StringBuffer();
                if (list!=null){
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck()) {
                            //判断每一条字段是否check,check为true,那么才进行展示
                            sb.append(list.get(i).getTitle() + ":");
                            if (!TextUtils.isEmpty(list.get(i).getValue())) {
                                sb.append(list.get(i).getValue() + "\n");
                            }
                        }
                    }
                    // trim removes the final line break.
                    holder.itemVisitorsDetailsInfoContentTv.setText(sb.toString().trim());
                }
            }else if (data.get(position).getFiletype() == 9) {
                //知能引导和快捷短语
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Here it is isImg 3, not 2 as for file types 0 and 2, that selects the
                // unsupported-type notice.
                if (data.get(position).getIsImg() == 3){
                    holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
                    holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                    holder.itemVisitorsDetailsContentTv.setText("暂不支持该类型,请到PC端查看");
                }else{
                    // Send type 1, or none, shows the content as plain text. Send type 0 parses it
                    // as a list of guide entries and puts each jump content on its own line.
                    if (data.get(position).getSendType() == null || data.get(position).getSendType() == 1) {
                        holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
                        holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                        // The content is shown as is, with no tag replacement and no emotion
                        // spans, unlike file types 0 and 5.
                        holder.itemVisitorsDetailsContentTv.setText(data.get(position).getContent());
                    }else if (data.get(position).getSendType() == 0){
                        holder.itemVisitorsDetailsContentTv.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                        holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.VISIBLE);
                        // The content is a JSON array of guide entries. Each entry's jump content
                        // becomes one line, and trim removes the last line break.
                        List<ZhiNengYinDaoEntity> zhiNengList = FastJsonUtils.getObjectsList(data.get(position).getContent(),ZhiNengYinDaoEntity.class);
                        StringBuffer sbZhiNeng = new StringBuffer();
                        if (zhiNengList!=null){
                            for (int i = 0; i < zhiNengList.size(); i++) {
                                sbZhiNeng.append(zhiNengList.get(i).getJumpContent()+"\n");
                            }
                            holder.itemVisitorsDetailsYinDaoContentTv.setText(sbZhiNeng.toString().trim());
                        }
                    }
                }

            } else if (data.get(position).getFiletype() == 12) {
                //知能引导和快捷短语
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.kuaijie_icon), null, null, null);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                String mes = data.get(position).getContent().replaceAll("</li>", "\n").replaceAll("<br>","\n");
                holder.itemVisitorsDetailsContentTv.setText(SpanStringUtils.getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE, context, holder.itemVisitorsDetailsContentTv, mes));
            } else if (data.get(position).getFiletype() == 11) {
                //自定义链接
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.kuaijie_icon), null, null, null);
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.VISIBLE);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                // The content is a single JSON object. Its obj list holds the link entries and its
                // active value goes into the title.
                CustomizeListEntity customizeEntity = FastJsonUtils.parseObject(data.get(position).getContent(),CustomizeListEntity.class);
                StringBuffer customizeSb = new StringBuffer();
                // Each entry becomes one line made of its value, a colon and its key. An empty
                // list leaves only the title text.
                List<CustomizeListEntity.AddressInfo> addressList = customizeEntity.getObj();
                for (CustomizeListEntity.AddressInfo addressInfo : addressList) {
                    customizeSb.append(addressInfo.getValue()+": ");
                    customizeSb.append(addressInfo.getKey()+"\n");//value为名称  key为地址
                }
                // The title wraps the active value in fixed text.
                holder.itemVisitorsDetailsCustomizeTilteTv.setText("访客点击"+customizeEntity.getActive()+"提交了信息");
                holder.itemVisitorsDetailsCustomizeContentTv.setText(customizeSb.toString().trim());
            } else {
                //暂时不支持该类型
                holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Any other file type, for example 7 or 8, shows the unsupported-type notice.
                holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
                holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
                holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
                holder.itemVisitorsDetailsContentTv.setText("暂不支持该类型,请到PC端查看");

            }
        } else {
            //系统消息
            holder.itemVisitorsDetailsNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Non-zero message types show the raw content, with no tag replacement or emotion
            // spans.
            holder.itemVisitorsDetailsContentTv.setVisibility(View.VISIBLE);
            holder.itemVisitorsDetailsContentRiv.setVisibility(View.GONE);
            holder.itemVisitorsDetailsFileRl.setVisibility(View.GONE);
            holder.itemVisitorsDetailsMapRl.setVisibility(View.GONE);
            holder.itemVisitorsDetailsContentVideoRl.setVisibility(View.GONE);
            holder.itemVisitorsDetailsYinDaoRl.setVisibility(View.GONE);
            holder.itemVisitorsDetailsInfoRl.setVisibility(View.GONE);
            holder.itemVisitorsDetailsCustomizeRl.setVisibility(View.GONE);
            holder.itemVisitorsDetailsContentTv.setText(data.get(position).getContent());
        }
        // Name and time are set after all the branches for every row, so no branch needs to set
        // them.
        holder.itemVisitorsDetailsNameTv.setText(data
                .get(position).getfNick());
        holder.itemVisitorsDetailsTimeTv.setText(data.get(position).getRecordTime());

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty. The size check adds nothing beyond the null check, because
        // an empty list already has size 0.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_visitors_details_name_tv)
        TextView itemVisitorsDetailsNameTv;
        @BindView(R.id.item_visitors_details_time_tv)
        TextView itemVisitorsDetailsTimeTv;
        @BindView(R.id.item_visitors_details_content_tv)
        TextView itemVisitorsDetailsContentTv;
        @BindView(R.id.item_visitors_details_content_riv)
        ImageView itemVisitorsDetailsContentRiv;
        @BindView(R.id.item_visitors_details_content_video_rl)
        RelativeLayout itemVisitorsDetailsContentVideoRl;
        @BindView(R.id.item_visitors_details_content_video_riv)
        ImageView itemVisitorsDetailsContentVideoRiv;
        @BindView(R.id.item_visitors_details_file_rl)
        RelativeLayout itemVisitorsDetailsFileRl;
        @BindView(R.id.item_visitors_details_file_name_tv)
        TextView itemVisitorsDetailsFileNameTv;
        @BindView(R.id.item_visitors_details_file_size_tv)
        TextView itemVisitorsDetailsFileSizeTv;
        @BindView(R.id.item_visitors_details_map_rl)
        RelativeLayout itemVisitorsDetailsMapRl;
        @BindView(R.id.item_visitors_details_map_ll)
        LinearLayout itemVisitorsDetailsMapLl;
        @BindView(R.id.item_visitors_details_map_address)
        TextView itemVisitorsDetailsMapAddress;
        @BindView(R.id.item_visitors_details_map_street)
        TextView itemVisitorsDetailsMapStreet;
        @BindView(R.id.item_visitors_details_map_framelayout)
        FrameLayout itemVisitorsDetailsMapFramelayout;
        @BindView(R.id.item_visitors_details_info_rl)
        RelativeLayout itemVisitorsDetailsInfoRl;
        @BindView(R.id.item_visitors_details_info_content_tv)
        TextView itemVisitorsDetailsInfoContentTv;
        @BindView(R.id.item_visitors_details_info_title_tv)
        TextView itemVisitorsDetailsInfoTilteTv;
        @BindView(R.id.item_visitors_details_yindao_rl)
        RelativeLayout itemVisitorsDetailsYinDaoRl;
        @BindView(R.id.item_visitors_details_yindao_content_tv)
        TextView itemVisitorsDetailsYinDaoContentTv;
        @BindView(R.id.item_visitors_details_customize_title_tv)
        TextView itemVisitorsDetailsCustomizeTilteTv;
        @BindView(R.id.item_visitors_details_customize_content_tv)
        TextView itemVisitorsDetailsCustomizeContentTv;
        @BindView(R.id.item_visitors_details_customize_rl)
        RelativeLayout itemVisitorsDetailsCustomizeRl;

        public MyViewHolder(View view) {
            super(view);
            // The Unbinder returned here is not kept, so these fields stay set for the holder's
            // whole life.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The map view most recently built by mapOptions. Every map row replaces it, and
     * setMapPosition is handed it right after it is set.
     */
    private TextureMapView mapView = null;
    /**
     * The map of the view most recently passed to setMapPosition.
     */
    private BaiduMap mBaiduMap;

    /**
     * Builds a map view with every control and gesture turned off, so it works as a still preview.
     * The new view replaces any earlier one in the given frame layout and is stored in mapView.
     */
    private void mapOptions(FrameLayout itemVisitorsDetailsMapFramelayout) {
        BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.zoomControlsEnabled(false);
        mapOptions.zoomGesturesEnabled(false);
        mapOptions.compassEnabled(false);
        mapOptions.rotateGesturesEnabled(false);
        mapOptions.scrollGesturesEnabled(false);
        mapOptions.overlookingGesturesEnabled(false);
        mapOptions.scaleControlEnabled(false);
        // A rebound row destroys and removes the map view of its earlier bind first.
        if (itemVisitorsDetailsMapFramelayout.getChildCount() > 0) {
            ((TextureMapView) itemVisitorsDetailsMapFramelayout.getChildAt(0)).onDestroy();
            // The old child has had onDestroy called and is now removed, leaving the frame empty
            // for the new view. The cast before it assumes the frame holds only map views added by
            // this method.
            itemVisitorsDetailsMapFramelayout.removeAllViews();
        }
        // Because a new view is built on every bind, the marker and camera below are always
        // applied to a fresh map.
        mapView = new TextureMapView(context, mapOptions);
        itemVisitorsDetailsMapFramelayout.addView(mapView);

    }

    /**
     * 设置地图布局
     */
    private void setMapPosition(TextureMapView mViewLocation, double latitude, double longitude) {
        // Adds a flat, non-draggable marker at the point, applies a map status with zoom 15, and
        // then animates the centre to the point. The zoom is set first, so the animation moves
        // only the centre.
        mBaiduMap = mViewLocation.getMap();
        LatLng llA = new LatLng(latitude, longitude);
        // The marker icon comes from the icon_gcoding mipmap.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        MarkerOptions ooA = new MarkerOptions().position(llA).icon(bitmap).draggable(false).flat(true);
        mBaiduMap.addOverlay(ooA);

        //更新地图中心点为定位点
        MapStatus.Builder builder = new MapStatus.Builder();
        //通过这个参数来控制显示地点的大小		相当控制页面的显示倍数
        builder.zoom(15.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llA);
        //平滑的方式刷新覆盖物和地图
        mBaiduMap.animateMapStatus(u);
    }


    /**
     * Returns strings of up to ten chars unchanged, and cuts longer ones to their first ten chars
     * followed by "...". An 11-char value therefore comes back 13 chars long. str must not be
     * null.
     */
    private String jiequ(String str) {
        if (str.length() > 10) {
            return str.substring(0, 10) + "...";
        } else {
            return str;
        }
    }
}
