package com.miteto.orderapp.api;

/**
 * 所有api的基类
 * */
public abstract class BaseApi {
}
