/*
 * Sizes an image grid as the images in imgList plus one trailing add slot; the add slot is dropped
 * once exactly three images are held.
 */
package com.garrizo.component_lvc_trade.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class AddImgAdapter extends RecyclerView.Adapter{
    private List<String> imgList;
    private final int TYPE_IMG = 0;
    private final int TYPE_ADD = 1;

    /**
     * A null list gives 1, the add slot alone; exactly 3 images give 3; otherwise the count is
     * size+1, e.g. 2 images give 3 slots.
     */
    @Override
    public int getItemCount() {

        if(imgList == null)return 1;

        if(imgList.size() == 3)return 3;

        return imgList.size() +1;
    }

    /**
     * Positions below imgList.size() are images and the one after them is the add slot, e.g. with
     * 2 images position 2 is TYPE_ADD.
     */
    @Override
    public int getItemViewType(int position) {

        if(imgList == null || imgList.size() == 0)return TYPE_ADD;

        if(imgList.size() < 3){
            if(position >= imgList.size()){
                return TYPE_ADD;
            }
            return TYPE_IMG;
        }

        return TYPE_IMG;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
