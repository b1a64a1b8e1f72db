/*
 * Serializable data holder for a tag. It keeps an id, a title, left and right icon and background
 * resource ids, and a checked flag, each with a plain getter and setter.
 */
package com.example.administrator.business.Views;

import java.io.Serializable;

/**
 *  标签实体类
 */
public class Tag implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized tags readable after compatible field
     * changes, and changing it makes older data fail to deserialize.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    /**
     * 标签ID
     */
    private int id;

    /**
     * 标签标题
     */
    private String title;

    /**
     * 标签左侧图标
     */
    private int leftDrawableResId;

    /**
     * 标签右侧图标
     */
    private int rightDrawableResId;

    /**
     * 标签背景
     */
    private int backgroundResId;

    /**
     * 标签是否选中状态
     */
    private boolean isChecked;

    /**
     * Leaves the id and all resource ids at 0, the title null, and the checked flag false.
     */
    public Tag() {
    }

    /**
     * Sets only the id and title, so the icon and background ids stay 0 until they are set.
     */
    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
