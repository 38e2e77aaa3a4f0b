package com.alririo.app.activity.ui;

/**
 * Reply of /app/version: the latest version code and the path to download it from.
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A missing version reads as 0.
         */
        private int version;
        /**
         * Null when the reply has no path key.
         */
        private String path;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
