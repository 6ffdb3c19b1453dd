/*
 * Holds box module data. The constructor creates an empty item list and a fresh summary, so
 * neither starts null, while boxBase stays null until it is assigned.
 */
package com.almefen.model;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageDownInfo;
import voice.entity.ActivityInfo;

/**
 * 盒子模块数据
 */
public final class BoxData {
    /* 盒子基础图片资源 */
    public ImageDownInfo boxBase;
    public List<BoxItem> items;
    public ActivityInfo summary;

    public int count;
    public int sort;

    public BoxData() {
        items = new ArrayList<BoxItem>();
        summary = new ActivityInfo();
    }

}
