package com.alririo.app.activity;

/**
 * CODE 简单的分页实现
 */
public class SimplePageHlep {
    private int page = 1;

    /**
     * 获取用于网络请求的page
     * @param refresh 是否是刷新
     * @return refresh ? 1 : 当前page
     */
    public int getPage(boolean refresh){
        if (refresh){
            return PAGE_FRESH;
        }
        return page;
    }

    /**
     * 分页加载成功
     * @param page 加载成功当前的page
     * @param refresh 是否是刷新
     */
    public void loadOk(int page,boolean refresh){
        if (refresh){
            this.page = PAGE_LOAD;
        }else {
            this.page = ++page;
        }
    }

    /**
     * 刷新新的数据
     */
    public final static int PAGE_FRESH = 1;

    /**
     * 加载新的数据
     */
    public final static int PAGE_LOAD = 2;


}
