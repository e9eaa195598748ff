/*
 * Shows a list of icon-and-title menu entries in a RecyclerView and highlights at most one
 * selected row. A tap reports the row position to the listener, stores it in pos and rebinds every
 * row. onBindViewHolder then paints the row whose position equals pos black_02 and every other row
 * white. setSel moves the highlight from code without calling the listener.
 */
package com.fenratec.sweet.snap.livefilter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratec.sweet.snap.livefilter.Interface.bottomMenuItemClickListener;
import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.MenuItemViewHolder> {
    private List<BottomMenuModel> BottomMenuList;
    Context context;

    bottomMenuItemClickListener listener;

    /**
     * Selected row position; -1 matches no adapter position, so nothing is highlighted until a tap
     * or setSel.
     */
    int pos = -1;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> BottomMenuList, bottomMenuItemClickListener listener)
    {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener = listener;
    }

    @Override
public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
                                       .inflate(R.layout.menu_item_bottom, parent, false);
final MenuItemViewHolder mViewHolder = new MenuItemViewHolder(view);
    view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener runs before pos is written, so a setSel call made inside it is
            // overwritten by the tapped position.
            listener.onItemClick(v, mViewHolder.getPosition());
            pos = mViewHolder.getPosition();
            // A full rebind is needed so the previously highlighted row is repainted white, not
            // only the new one.
            notifyDataSetChanged();
        }
    });
return mViewHolder;
}

@Override
public void onBindViewHolder(MenuItemViewHolder holder, int position) {
    holder.imageView.setImageResource(BottomMenuList.get(position).getImage());
    holder.txtview.setText(BottomMenuList.get(position).getTitle());

    // Both branches set a colour because holders are recycled; without the else a reused view
    // would keep a stale highlight.
    if (pos == position)
                   holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context,R.color.black_02));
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
    return BottomMenuList.size();
}

public class MenuItemViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    TextView txtview;
    RelativeLayout iv_bg;


    public MenuItemViewHolder(View v) {
        super(v);

           imageView = v.findViewById(R.id.iv_image);
        txtview = v.findViewById(R.id.iv_text);
        iv_bg = v.findViewById(R.id.iv_bg);

    }
}



}
