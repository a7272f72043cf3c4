package com.dranerel.basemode.entity;

/**
 * One life index entry: type picks the icon, name and text are shown.
 */
public class LifeIndexEntity {

    // 生活指数类型ID
    public String type;
    // 生活指数级别名称
    public String category;
    // 生活指数类型名称
    public String name;
    // 生活指数详细描述
    public String text;
}
