/*
 * Backs a picture grid in which uploaded pictures come first and, while there are fewer than
 * maxCount, one add-button item sits last. Insert and delete both go through getPictures, which
 * strips the add item from the adapter data, and setPictures, which appends it again when there is
 * room and replaces the whole list. After any insert or delete there is at most one add item, and
 * it is at the end.
 */
package com.syrotra.www.module.me.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.GridImageVo;
import com.syrotra.www.module.me.vo.UploadFileVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈图片列表：已上传的图片在前，未满时末尾为添加按钮
 */
public class GridImageAdapter extends BaseQuickAdapter<GridImageVo, BaseRecyclerHolder> {

    /**
     * 最多图片数
     */
    private final int maxCount;

    public GridImageAdapter(List<GridImageVo> data, int maxCount) {
        super(R.layout.item_grid_image, data);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, GridImageVo item) {
        if (item.isAdd) {
            holder.setImageResource(R.id.iv_image, R.drawable.ic_add_picture);
        } else {
            holder.setImageManager(getContext(), R.id.iv_image, item.url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        }
        //添加按钮不可删除
        holder.setVisible(R.id.iv_del, !item.isAdd);
    }

    /**
     * 是否为添加按钮
     */
    public boolean isCanAdd(int position) {
        // position must be a valid adapter position.
        return getItem(position).isAdd;
    }

    /**
     * 还可添加的图片数
     */
    public int canAddMax() {
        // Counts only real pictures; e.g. maxCount 3 with two uploaded gives 1.
        return maxCount - getPictures().size();
    }

    /**
     * 加入上传成功的图片
     */
    public void insertPicture(UploadFileVo vo) {
        List<GridImageVo> pictures = getPictures();
        GridImageVo picture = new GridImageVo(false, vo.file.file_path);
        picture.url = vo.file.file_url;
        pictures.add(picture);
        setPictures(pictures);
    }

    /**
     * 删除图片
     */
    public void deletePicture(int position) {
        List<GridImageVo> pictures = getPictures();
        // Removes by object from a fresh list, so a position on the add item removes nothing and
        // the list is rebuilt unchanged.
        pictures.remove(getItem(position));
        setPictures(pictures);
    }

    /**
     * 已上传图片的路径，逗号分隔
     */
    public String getSelectPath() {
        List<String> paths = new ArrayList<>();
        for (GridImageVo picture : getPictures()) {
            paths.add(picture.path);
        }
        // With no pictures the result is an empty string.
        return TextUtils.join(",", paths);
    }

    /**
     * Returns a new list, so callers can change it without touching the adapter data until
     * setPictures.
     */
    private List<GridImageVo> getPictures() {
        List<GridImageVo> pictures = new ArrayList<>();
        for (GridImageVo item : getData()) {
            if (!item.isAdd) {
                pictures.add(item);
            }
        }
        return pictures;
    }

    //未满时末尾补上添加按钮
    private void setPictures(List<GridImageVo> pictures) {
        // At maxCount no add item is appended; e.g. with maxCount 3, after the third insert the
        // grid shows three pictures and no add button.
        if (pictures.size() < maxCount) {
            pictures.add(new GridImageVo(true, ""));
        }
        setList(pictures);
    }
}
