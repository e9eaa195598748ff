package com.fenratec.sweet.snap.livefilter.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.fenratec.sweet.snap.livefilter.R;
import com.fenratec.sweet.snap.livefilter.activity.EditActivity;
import com.fenratec.sweet.snap.livefilter.adapter.stickerItemsAdapter;
import com.fenratec.sweet.snap.livefilter.utils.JSONResponse;

import java.io.IOException;
import java.util.Arrays;

/**
 * One page of the sticker picker. position selects which of twelve asset folders fills the grid.
 */
public class StickersFragment extends Fragment {

    int position;
    public StickersFragment(int position){
        // Set here for the first creation; onCreate sets it again from the arguments, which hold
        // the same value.
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }
    /**
     * Used when the system recreates the page; onCreate takes position back from the arguments.
     */
    public StickersFragment() {}

    /**
     * Set in onAttach, which runs before onCreateView, so init can already reach the host's pager
     * and AddClipArt.
     */
    private EditActivity mInstance;
    View view;

    /**
     * One array per folder, but each page lists only the folder for its own position, so the other
     * eleven stay null.
     */
    String[] stickers_1,stickers_2,stickers_3,stickers_4,stickers_5,stickers_6,stickers_7,stickers_8,stickers_9,stickers_10,stickers_11,stickers_12;
    GridView hl_stickers;
    stickerItemsAdapter stickerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rebuild through the empty constructor the field is 0 until this line, so without
        // it every restored page would show the first folder.
        if (getArguments() != null) position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.fragment_stickers, container, false);

        // If listing the assets throws, setAdapter is never reached and the grid stays empty.
        try {
            init();
        } catch (IOException e) {
            // The exception is only printed; the page still returns its inflated view.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * The host must be an EditActivity, otherwise the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mInstance = (EditActivity) getActivity();
    }

    private void init() throws IOException {

        hl_stickers = view.findViewById(R.id.hl_stickers);
        // The adapter has to exist before getStickersItems, which fills it with the path and file
        // names.
        stickerAdapter = new stickerItemsAdapter(getActivity());
        getStickersItems(position);
        // Every page makes the host's pager visible when its grid is built; repeated calls change
        // nothing.
        mInstance.viewPager.setVisibility(View.VISIBLE);
        hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(null!=stickerAdapter)
                    mInstance.AddClipArt(JSONResponse.getDefaultClipArt("assets://"+stickerAdapter.getPath()+"/"+stickerAdapter.getList().get(position)));
                else Toast.makeText(getActivity(), "Wait for snap loading...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Values 0 to 11 map to sticker_1 through sticker_12. Any other value leaves the adapter
     * empty, but it is still attached.
     */
    private void getStickersItems(int position) throws IOException {
        // Each case names its folder through a string resource, so renaming a folder means
        // changing that resource. setpath stores the folder that the tap handler later puts in
        // front of the file name.
        switch (position) {
            case 0:
                // AssetManager.list returns bare file names, not paths, which is why the folder is
                // kept apart by setpath.
                stickers_1 = getActivity().getAssets().list(getString(R.string.sticker_1));
                stickerAdapter.setpath(getString(R.string.sticker_1));
                stickerAdapter.addList(Arrays.asList(stickers_1));
                break;
            case 1:
                stickers_2 = getActivity().getAssets().list(getString(R.string.sticker_2));
                stickerAdapter.setpath(getString(R.string.sticker_2));
                stickerAdapter.addList(Arrays.asList(stickers_2));
                break;
            case 2:
                stickers_3 = getActivity().getAssets().list(getString(R.string.sticker_3));
                stickerAdapter.setpath(getString(R.string.sticker_3));
                stickerAdapter.addList(Arrays.asList(stickers_3));
                break;
            case 3:
                stickers_4 = getActivity().getAssets().list(getString(R.string.sticker_4));
                stickerAdapter.setpath(getString(R.string.sticker_4));
                stickerAdapter.addList(Arrays.asList(stickers_4));
                break;
            case 4:
                stickers_5 = getActivity().getAssets().list(getString(R.string.sticker_5));
                stickerAdapter.setpath(getString(R.string.sticker_5));
                stickerAdapter.addList(Arrays.asList(stickers_5));
                break;
            case 5:
                stickers_6 = getActivity().getAssets().list(getString(R.string.sticker_6));
                stickerAdapter.setpath(getString(R.string.sticker_6));
                stickerAdapter.addList(Arrays.asList(stickers_6));
                break;
            case 6:
                stickers_7 = getActivity().getAssets().list(getString(R.string.sticker_7));
                stickerAdapter.setpath(getString(R.string.sticker_7));
                stickerAdapter.addList(Arrays.asList(stickers_7));
                break;
            case 7:
                stickers_8 = getActivity().getAssets().list(getString(R.string.sticker_8));
                stickerAdapter.setpath(getString(R.string.sticker_8));
                stickerAdapter.addList(Arrays.asList(stickers_8));
                break;
            case 8:
                stickers_9 = getActivity().getAssets().list(getString(R.string.sticker_9));
                stickerAdapter.setpath(getString(R.string.sticker_9));
                stickerAdapter.addList(Arrays.asList(stickers_9));
                break;
            case 9:
                stickers_10 = getActivity().getAssets().list(getString(R.string.sticker_10));
                stickerAdapter.setpath(getString(R.string.sticker_10));
                stickerAdapter.addList(Arrays.asList(stickers_10));
                break;
            case 10:
                stickers_11 = getActivity().getAssets().list(getString(R.string.sticker_11));
                stickerAdapter.setpath(getString(R.string.sticker_11));
                stickerAdapter.addList(Arrays.asList(stickers_11));
                break;
            case 11:
                stickers_12 = getActivity().getAssets().list(getString(R.string.sticker_12));
                stickerAdapter.setpath(getString(R.string.sticker_12));
                stickerAdapter.addList(Arrays.asList(stickers_12));
                break;
        }
        // Attached only after setpath and addList, so the grid's first draw already has its items.
        hl_stickers.setAdapter(stickerAdapter);
    }
}
