/*
 * Supplies sticker image views for an AdapterView from a list of file names, all read from one
 * assets folder. Callers set the folder with setpath and the names with addList before rows are
 * requested, because getCount and getView read items and path directly. getView reuses recycled
 * views through a ViewHolder kept in the view's tag. It hands each image to the Universal Image
 * Loader singleton for asynchronous display.
 */
package com.fenratec.sweet.snap.livefilter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {

	Context context;
	private ImageLoader imageLoader;
	DisplayImageOptions options = Constants.optionsadapter;
	int pos;
	private List<String> items;
	String path;
	private LayoutInflater inflater;

	public stickerItemsAdapter(Context context)
	{

		this.context = context;

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, final ViewGroup parent) {

		// A non-null view is a recycled row whose ViewHolder is already in its tag; only a fresh
		// row is inflated and tagged.
		View vi = view;
		final ViewHolder holder;

		if (vi == null) {

			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.sticker_item, null);

			holder.image = vi.findViewById(R.id.ivSticker);

			vi.setTag(holder);
		}

		Log.e("Shape Path","assets://"+path+"/"+items.get(position));

		// The holder is re-read from the tag in both cases, so new and recycled rows take the same
		// path from here.
		final ViewHolder holder1 = (ViewHolder) vi.getTag();
		imageLoader.displayImage("assets://"+path+"/"+items.get(position), holder1.image, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}


					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}


					@Override
					public void onLoadingComplete(String imageUri,
												  View view, Bitmap loadedImage) {


					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				}

		);

			// Tags the ImageView with the file name it was just bound to.
			holder1.image.setTag(items.get(position));

		return vi;
	}

	public void clear()
	{
		if(items != null && items.size() > 0) {
			items.clear();
		}
	}

	/**
	 * Returns the adapter's own list rather than a copy, so edits through it show once
	 * notifyDataSetChanged runs.
	 */
	public List<String> getList(){

		return items;
	}

	/**
	 * Copies the elements of list, so later changes to list do not reach the adapter. An empty or
	 * null list is replaced by a new ArrayList.
	 */
	public void addList(List<String> list)
	{
		// Clearing in place keeps a list obtained earlier from getList tied to the adapter; when
		// items is empty a new ArrayList replaces it, and an earlier getList result no longer
		// tracks the adapter.
		if(items != null && items.size() > 0)
		{
			items.clear();
		}
		else
		{
			items = new ArrayList<String>();
		}

		items.addAll(list);

		notifyDataSetChanged();
	}

	static class ViewHolder
	{
		public ImageView image;
	}

	public String getPath(){

		return path;
	}

	public void setpath(String s){

		path = s;
	}

	public void setSel(int p){

		pos = p;
	}

}
