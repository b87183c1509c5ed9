package com.miteto.orderapp.bean;

/**
 * 菜的种类
 */
public class DishTypeBean {
}
