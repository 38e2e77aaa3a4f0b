package com.alririo.app.activity;

import java.util.List;

/**
 * Reply of the module lists: msg ("410" when the session expired) and data, the groups of entries
 * shown on the home screens.
 */
public class MovieBean {

    /**
     * Compared as text. "410" means the session expired.
     */
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One titled group of entries.
     */
    public static class DataBean {

        private String title;
        /**
         * Null when the group has no child key.
         */
        private List<ChildBean> child;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * One entry: type picks the screen it opens, url is a mini program path and num a badge
         * count kept as text (the server sends it as a number, a string or null).
         */
        public static class ChildBean {

            private String icon;
            private String title;
            /**
             * Mini program path opened when the entry is tapped.
             */
            private String url;
            /**
             * An int, so a missing type reads as 0.
             */
            private int type;
            /**
             * Kept as a String so a number, text or null all fit. Null stays null rather than
             * becoming 0.
             */
            private String num;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
