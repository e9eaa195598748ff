package com.fenratec.sweet.snap.livefilter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenratec.sweet.snap.livefilter.Interface.stickersMenuItemClickListener;
import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.MenuItemViewHolder> {
    private List<String> StickersMenuList;
    Context context;

    stickersMenuItemClickListener listener;

    /**
     * Selected cell; -1 leaves every cell white until a tap or setSel.
     */
    int pos = -1;

    private ImageLoader imageLoader;
    DisplayImageOptions options = Constants.optionsadapter;


    public StickersMenuAdapter(Context context, List<String> StickersMenuList, stickersMenuItemClickListener listener)
    {
        this.StickersMenuList = StickersMenuList;
        this.context = context;
        this.listener = listener;
        // getInstance returns the process-wide loader, and init configures it with the library's
        // default settings before any image is requested.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
                                       .inflate(R.layout.menu_item_stickers, parent, false);
final MenuItemViewHolder mViewHolder = new MenuItemViewHolder(view);
    view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener sees the tap before pos changes, so a setSel call inside it is replaced
            // by the tapped position.
            listener.onItemClick(v, mViewHolder.getPosition());
            pos = mViewHolder.getPosition();

            notifyDataSetChanged();
        }
    });
return mViewHolder;
}

@Override
public void onBindViewHolder(MenuItemViewHolder holder, int position) {

   imageLoader.displayImage("assets://"+"sticker/"+StickersMenuList.get(position), holder.imageView, options);

    // The else branch resets recycled cells that were highlighted for an earlier position.
    if (pos == position)
                   holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context,R.color.Stickers_Background));
               else
                   holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

}

    public void setSel(int position)
    {
        pos = position;
        notifyDataSetChanged();
    }

@Override
public int getItemCount() {
    return StickersMenuList.size();
}

public class MenuItemViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    RelativeLayout iv_bg;


    public MenuItemViewHolder(View v) {
        super(v);

       imageView = v.findViewById(R.id.iv_image);
        iv_bg = v.findViewById(R.id.iv_bg);

    }
}



}
