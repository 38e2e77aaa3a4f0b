package com.alririo.app.activity.ui;

/**
 * Reply of /app/switch: data.flag true sends the start screen to ProcessActivity, false to
 * MainActivity.
 */
public class SwitchBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A missing flag reads as false, so the start screen goes to MainActivity.
         */
        private boolean flag;

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
