/*
 * One picture-grid cell: an add button when isAdd is true, otherwise an uploaded picture with its
 * path and display URL.
 */
package com.syrotra.www.module.me.vo;

/**
 * 反馈图片条目：已上传的图片或添加按钮
 */
public class GridImageVo {

    /**
     * 是否为添加按钮
     */
    public boolean isAdd;
    /**
     * 上传后的文件路径（提交反馈用）
     */
    public String path;
    /**
     * 图片地址（显示用）
     */
    public String url;

    public GridImageVo(boolean isAdd, String path) {
        this.isAdd = isAdd;
        this.path = path;
    }
}
