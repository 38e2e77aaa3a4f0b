package com.alririo.app.activity.auth;

import java.util.List;

/**
 * Reply of /dealt/list, the to-do page: msg ("410" when the session expired) and data.data, the
 * to-do items. Not the EventBus event com.alririo.app.activity.MsgBean.
 */
public class MsgBean {

    /**
     * "410" means the session expired.
     */
    private String msg;
    /**
     * The reply nests twice: {"data":{"data":[...]}}. This field is the outer object.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The page of to-do items.
     */
    public static class DataBean {

        private List<DataMsgBean> data;

        public List<DataMsgBean> getData() {
            return data;
        }

        public void setData(List<DataMsgBean> data) {
            this.data = data;
        }
    }

    /**
     * One to-do item: a title, the mini program path it opens and its label/value lines.
     */
    public static class DataMsgBean {

        private String title;
        /**
         * Mini program path opened when the item is tapped.
         */
        private String url;
        /**
         * Null when the item has no content key.
         */
        private List<MsgItemBean> content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<MsgItemBean> getContent() {
            return content;
        }

        public void setContent(List<MsgItemBean> content) {
            this.content = content;
        }
    }

    /**
     * One label/value line of a to-do item.
     */
    public static class MsgItemBean {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
