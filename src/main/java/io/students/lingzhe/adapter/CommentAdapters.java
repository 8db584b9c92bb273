/*
 * Binds question posts shown in a NewQuesListFragment to RecyclerView rows: a title with a
 * centered question icon, content, time, project, type, up to three pictures and a FloorView of
 * replies. The author name and avatar come from SharedPreferences, not from the question bean, so
 * every row shows the stored user. setData appends to the shared list and refreshes, while clear
 * only empties it. Tapping a picture opens PhotoViewActivity with the full URL list and the tapped
 * index. CenterAlignImageSpan places the icon vertically.
 */
package io.students.lingzhe.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.CommentItemsAdpater;
import io.students.lingzhe.activity.PhotoViewActivity;
import io.students.lingzhe.bean.QuestListBean;
import io.students.lingzhe.bean.SubComments;
import io.students.lingzhe.fragment.question.NewQuesListFragment;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.view.FloorView;
import io.students.lingzhe.view.SubFloorFactory;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapters extends RecyclerView.Adapter<CommentAdapters.MyViewHolder> {

    /**
     * The hosting fragment supplies the Context for inflation and preferences, the activity for
     * starting PhotoViewActivity, and the lifecycle that the Glide loads are tied to.
     */
    private NewQuesListFragment mContext;
    List<QuestListBean.DataBean.QuesBean> list;
    int position = 0;
    private FloorView floors_parent;
    private android.graphics.drawable.Drawable questionIcon;
    private CommentItemsAdpater commentItemAdapter;
    /**
     * Scratch URLs reused by every bind; each is set and loaded within the same onBindViewHolder
     * call.
     */
    private String path;
    private String path2;
    private String path3;

    public CommentAdapters(NewQuesListFragment context, List<QuestListBean.DataBean.QuesBean> list) {
        this.mContext = context;
        this.list = list;
    }


    /**
     * Empties the list without any notify call; the RecyclerView sees the change only at a later
     * notify, such as the one in setData.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never shared between positions;
        // together with setIsRecyclable(false) in onBindViewHolder, rows are not recycled.
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext.getContext()).inflate(R.layout.item_comment, viewGroup, false);
        return new MyViewHolder(view, i);

    }

    public void setData(List<QuestListBean.DataBean.QuesBean> datas) {
        // Appends rather than replaces; the list must be non-null here, unlike in clear and
        // getItemCount.
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {
        holder.setIsRecyclable(false);
        final QuestListBean.DataBean.QuesBean quesBean = list.get(i);
        // These are the stored user's values, read again on every bind.
        String phone = SharedPreferencesUtil.getInstance(mContext.getContext()).getSP("phone");
        String stu_name = SharedPreferencesUtil.getInstance(mContext.getContext()).getSP("stu_name");
        String stu_file = SharedPreferencesUtil.getInstance(mContext.getContext()).getSP("stu_file");

        final List<String> pic_urls = quesBean.getPic_urls();
        // Up to three pictures are drawn; with more than three, the first three are loaded.
        if (pic_urls != null && pic_urls.size() > 0) {
            holder.lin_image.setVisibility(View.VISIBLE);
            if (pic_urls.size() == 1) {
                // Slots without a URL are disabled, so the click listeners set below don't fire
                // for them and no index past the list is opened.
                holder.image2.setEnabled(false);
                holder.image3.setEnabled(false);
                if (pic_urls.get(0).contains("http")) {
                    path = pic_urls.get(0);
                } else {
                    path = "http://" + pic_urls.get(0);
                }
                Glide.with(mContext).load(path).into(holder.image1);
            } else if (pic_urls.size() == 2) {
                holder.image3.setEnabled(false);
                if (pic_urls.get(0).contains("http")) {
                    path = pic_urls.get(0);
                    path2 = pic_urls.get(1);
                } else {
                    path = "http://" + pic_urls.get(0);
                    path2 = "http://" + pic_urls.get(1);
                }
                Glide.with(mContext).load(path).into(holder.image1);
                Glide.with(mContext).load(path2).into(holder.image2);
            } else if (pic_urls.size() >= 3) {
                if (pic_urls.get(0).contains("http")) {
                    path = pic_urls.get(0);
                    path2 = pic_urls.get(1);
                    path3 = pic_urls.get(2);
                } else {
                    path = "http://" + pic_urls.get(0);
                    path2 = "http://" + pic_urls.get(1);
                    path3 = "http://" + pic_urls.get(2);
                }
                Glide.with(mContext).load(path).into(holder.image1);
                Glide.with(mContext).load(path2).into(holder.image2);
                Glide.with(mContext).load(path3).into(holder.image3);
            }
        }
        Glide.with(mContext).load("http://" + stu_file).into(holder.head);
        holder.desc.setText(quesBean.getContent());
        // Falls back to the phone number when no name is stored.
        if (TextUtils.isEmpty(stu_name)) {
            holder.name.setText(phone);
        } else {
            holder.name.setText(stu_name);
        }
        String stringTime = DateUtil.getStringTime(quesBean.getAt());
        holder.time.setText(stringTime);
        holder.project.setText(quesBean.getPname());
        holder.ques_type.setText(quesBean.getQtname());
        commentItemAdapter = new CommentItemsAdpater(mContext.getContext());
        setOnclick();
        List<QuestListBean.DataBean.QuesBean.RepsBean> reps = quesBean.getReps();
        // The FloorView is filled only when the question has replies; otherwise the view with id
        // view is hidden and the FloorView is left untouched.
        if (reps != null && reps.size() > 0) {
            SubComments subComments = new SubComments(reps);
            if (holder.floors_parent != null) {
                holder.floors_parent.setComments(subComments);
                holder.floors_parent.setPosition(i);
                holder.floors_parent.setFragment(mContext);
                holder.floors_parent.setFactory(new SubFloorFactory());
                holder.floors_parent.init();
            }
        } else {
            holder.viewById.setVisibility(View.GONE);
        }
        holder.image1.setOnClickListener(new View.OnClickListener() {//大图

            @Override
            public void onClick(View v) {
                //大图
                Intent imageBrower = new Intent(mContext.getActivity(), PhotoViewActivity.class);
                // The cast needs pic_urls to be an ArrayList at run time, or the tap throws a
                // ClassCastException.
                imageBrower.putStringArrayListExtra("list", (ArrayList<String>) pic_urls);
                //图片的位置
                imageBrower.putExtra("currentPosition", 0);
                imageBrower.putExtra("type", 1);
                mContext.getActivity().startActivity(imageBrower);
            }
        });
        holder.image2.setOnClickListener(new View.OnClickListener() {//大图

            @Override
            public void onClick(View v) {
                //大图
                Intent imageBrower = new Intent(mContext.getActivity(), PhotoViewActivity.class);
                imageBrower.putStringArrayListExtra("list", (ArrayList<String>) pic_urls);
                //图片的位置
                imageBrower.putExtra("currentPosition", 1);
                imageBrower.putExtra("type", 1);
                mContext.getActivity().startActivity(imageBrower);
            }
        });
        holder.image3.setOnClickListener(new View.OnClickListener() {//大图

            @Override
            public void onClick(View v) {
                //大图
                Intent imageBrower = new Intent(mContext.getActivity(), PhotoViewActivity.class);
                imageBrower.putStringArrayListExtra("list", (ArrayList<String>) pic_urls);
                //图片的位置
                imageBrower.putExtra("currentPosition", 2);
                imageBrower.putExtra("type", 1);
                mContext.getActivity().startActivity(imageBrower);
            }
        });

        // Two leading spaces: the span replaces the first with the icon, and the second keeps a
        // gap before the title text.
        String titles = "  " + quesBean.getTitle();
        SpannableString spannableString = new SpannableString(titles);
        questionIcon = mContext.getResources().getDrawable(R.mipmap.wen);
        // The icon is 22dp square, converted to pixels; CenterAlignImageSpan takes its bounds'
        // bottom as its height.
        int w = DensityUtil.dp2px(mContext.getContext(), 22);
        int h = DensityUtil.dp2px(mContext.getContext(), 22);
        questionIcon.setBounds(0, 0, w, h);
        CenterAlignImageSpan span = new CenterAlignImageSpan(questionIcon);
        spannableString.setSpan(span, 0, 1, 1);
        holder.title.setLineSpacing(12, 1);
        holder.title.setText(spannableString);

    }

    public void setOnclick() {
        commentItemAdapter.setOnItemClickListener(new CommentItemsAdpater.OnItemClickListener() {

            @Override
            public void onItemPick() {

            }

            @Override
            public void onItemClick(View view, int pos) {

            }

            @Override
            public void onItemClickAll() {

            }
        });
    }


    private void setData(MyViewHolder holder) {

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView title;

        CircleImageView head;
        TextView desc;
        TextView ques_type;
        TextView project;
        FloorView floors_parent;
        LinearLayout lin_image;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        View viewById;

        public MyViewHolder(@NonNull View view, int index) {
            super(view);
            desc = view.findViewById(R.id.desc);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            head = view.findViewById(R.id.head);
            project = view.findViewById(R.id.project);
            ques_type = view.findViewById(R.id.ques_type);
            floors_parent = view.findViewById(R.id.floors_parent);
            image1 = view.findViewById(R.id.image1);
            image2 = view.findViewById(R.id.image2);
            image3 = view.findViewById(R.id.image3);
            lin_image = view.findViewById(R.id.lin_image);
            viewById = view.findViewById(R.id.view);
        }



    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * An ImageSpan that centers its drawable on the vertical middle of the text line instead of
     * resting it on the baseline.
     */
    public class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(android.graphics.drawable.Drawable drawable) {
            super(drawable);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The midpoint of ascent and descent around baseline y, minus half the drawable's
            // height, gives the drawable's top. With y 100, ascent -40 and descent 10, (110 + 60)
            // / 2 = 85; a 60-pixel drawable then starts at 55, and the -5 below draws it at 50.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom
                    / 2;
            // save and restore keep this translation from shifting whatever the canvas draws next.
            canvas.save();
            canvas.translate(x, transY - 5);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

}
