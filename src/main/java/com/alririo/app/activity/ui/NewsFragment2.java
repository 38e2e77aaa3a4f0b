package com.alririo.app.activity.ui;

import com.alririo.app.HttpRequest;

/**
 * Tab 2 of MainActivity: the message list from /message/list, in the shape, layout and paging of
 * the to-do tab.
 */
public class NewsFragment2 extends DealtFragment {

    /**
     * Only the title and url differ from DealtFragment.
     */
    @Override
    protected String title() {
        return "消息";
    }

    @Override
    protected String url() {
        return HttpRequest.appMessage;
    }
}
