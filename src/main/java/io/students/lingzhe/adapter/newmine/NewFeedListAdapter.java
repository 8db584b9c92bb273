/*
 * Binds feedback entries to rows of item_new_feed, each with a foldable description, a formatted
 * time, a grid of feedback type labels and up to three thumbnails. For each row, onBindViewHolder
 * splits the comma-separated feed type into labels and hands them to a fresh NewFeedItemAdapter
 * laid out four per row. It then loads images through Glide and attaches click handlers that open
 * PhotoViewActivity at the tapped index. The path fields are shared by all binds and are written
 * just before they are loaded. setData replaces the whole list and rebinds all rows.
 */
package io.students.lingzhe.adapter.newmine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.PhotoViewActivity;
import io.students.lingzhe.bean.NewFeedListBean;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.view.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

/*
 * @Description  反馈适配器
 * */
public class NewFeedListAdapter extends RecyclerView.Adapter {

    /**
     * Hold the resolved URLs of the images the current bind loads; each bind assigns the ones it
     * uses, so nothing useful carries over between rows.
     */
    private String path;
    private String path2;
    private String path3;
    private Context mContext;
    /**
     * Read by every bind and by getItemCount; replaced only through setData.
     */
    private List<NewFeedListBean.DataBean> data;

    public NewFeedListAdapter(Context mContext, List<NewFeedListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_feed, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    public void setData(List<NewFeedListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Set on every bind because holders are reused; the folding itself is done by
            // ExpandTextView.
            myViewHolder.read_more.setMaxLines(3);
            myViewHolder.read_more.setFoldContent(data.get(position).getFeed_descs());
            String time = data.get(position).getTop_at();
            // top_at is handed as-is to DateUtil.getStringTimes and the returned text is shown.
            String stringTimes = DateUtil.getStringTimes(time);
            myViewHolder.time.setText(stringTimes);

            final NewFeedListBean.DataBean bean = data.get(position);

            String feed_type = bean.getFeed_type();
            // String.split drops trailing empty strings, so "a,b," gives the two labels a and b,
            // while an empty feed_type gives a single empty label.
            String[] split = feed_type.split(",");
            List<String> list = new ArrayList<>();
            for(int i=0;i<split.length;i++){
                String s = split[i];
                list.add(s);
            }
            // A new child adapter and a four-column grid are created on each bind, replacing
            // whatever the reused holder showed before.
            NewFeedItemAdapter itemAdapter=new NewFeedItemAdapter(mContext,list);
            myViewHolder.recy.setLayoutManager(new GridLayoutManager(mContext, 4));
            myViewHolder.recy.setAdapter(itemAdapter);


            /*
             * @Description  图片列表
             * */
            final List<String> pic_urls = bean.getUrls();
            // The first three images are loaded (a list of 4 or more shows its first three), and
            // an empty list hides the whole image row.
            if (pic_urls != null && pic_urls.size() > 0) {
                int size = pic_urls.size();
                // A recycled holder may come from a row without images or with fewer of them, so
                // the row is shown and every view enabled first. With one image, the second and
                // third views are then disabled and cleared so their click handlers set below do
                // not fire; with two images, only the third is.
                myViewHolder.lin_img.setVisibility(View.VISIBLE);
                myViewHolder.img_two.setEnabled(true);
                myViewHolder.img_three.setEnabled(true);
                if (size == 1) {
                    myViewHolder.img_two.setEnabled(false);
                    myViewHolder.img_three.setEnabled(false);
                    Glide.with(mContext).clear(myViewHolder.img_two);
                    Glide.with(mContext).clear(myViewHolder.img_three);
                    if(pic_urls.get(0).contains("http")){
                        path= pic_urls.get(0);
                    }else {
                        path="http://"+pic_urls.get(0);
                    }
                    Glide.with(mContext).load(path).into(myViewHolder.img_one);
                }else if (size == 2) {
                    myViewHolder.img_three.setEnabled(false);
                    Glide.with(mContext).clear(myViewHolder.img_three);
                    if(pic_urls.get(0).contains("http")){
                        path= pic_urls.get(0);
                        path2= pic_urls.get(1);
                    }else {
                        path="http://"+pic_urls.get(0);
                        path2="http://"+pic_urls.get(1);
                    }
                    Glide.with(mContext).load(path).into(myViewHolder.img_one);
                    Glide.with(mContext).load(path2).into(myViewHolder.img_two);
                }else if (size >= 3) {
                    if(pic_urls.get(0).contains("http")){
                        path= pic_urls.get(0);
                        path2= pic_urls.get(1);
                        path3= pic_urls.get(2);
                    }else {
                        path="http://"+pic_urls.get(0);
                        path2="http://"+pic_urls.get(1);
                        path3="http://"+pic_urls.get(2);
                    }
                    Glide.with(mContext).load(path).into(myViewHolder.img_one);
                    Glide.with(mContext).load(path2).into(myViewHolder.img_two);
                    Glide.with(mContext).load(path3).into(myViewHolder.img_three);
                }
            } else {
                // The branch above shows the row and enables the views again for a recycled holder.
                myViewHolder.lin_img.setVisibility(View.GONE);
            }


            // The viewer gets pic_urls as stored, without the http prefix added above, plus the
            // index to open first and type 1. The listeners are attached even when the image row
            // is hidden; a view disabled above delivers no clicks.
            myViewHolder.img_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>)pic_urls);
                    intent.putExtra("currentPosition", 0);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });

            // Same as the first image, but the viewer opens at index 1.
            myViewHolder.img_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>)pic_urls);
                    intent.putExtra("currentPosition", 1);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });

            // Same again, opening the viewer at index 2.
            myViewHolder.img_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>)pic_urls);
                    intent.putExtra("currentPosition", 2);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        // Counts the list from the constructor or setData, which must be non-null.
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * References to the row's views, found once when the row is inflated and reused on every
         * bind.
         */
        private final ExpandTextView read_more;
        private final ImageView img_one;
        private final ImageView img_two;
        private final ImageView img_three;
        private final RecyclerView recy;
        private final TextView time;
        /**
         * Wraps the three thumbnails and is hidden as a whole when an entry has no images.
         */
        LinearLayout lin_img;

        public MyViewHolder(View view, int type) {
            super(view);
            read_more = view.findViewById(R.id.read_more);
            img_one = view.findViewById(R.id.img_one);
            img_two = view.findViewById(R.id.img_two);
            img_three = view.findViewById(R.id.img_three);
            recy = view.findViewById(R.id.recy);
            time = view.findViewById(R.id.time);
            lin_img=view.findViewById(R.id.lin_img);
        }
    }


    private OnItemClickListener mListener;

    /**
     * 设置监听事件
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置自定义监听事件接口
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int posi);
    }
}
