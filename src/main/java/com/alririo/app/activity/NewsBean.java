package com.alririo.app.activity;

/**
 * EventBus event telling the screens to reload their lists. It carries no data.
 */
public class NewsBean {
}
