package com.alririo.app.activity.ui;

/**
 * Reply of /message/num: msg ("410" when the session expired) and the unread message and to-do
 * counts shown on the tab badges.
 */
public class MsgNumBean {

    /**
     * "410" means the session expired.
     */
    private String msg;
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

    public static class DataBean {

        /**
         * Counts are ints, so a missing count reads as 0.
         */
        private int messageNum;
        private int todoNum;

        public int getMessageNum() {
            return messageNum;
        }

        public void setMessageNum(int messageNum) {
            this.messageNum = messageNum;
        }

        public int getTodoNum() {
            return todoNum;
        }

        public void setTodoNum(int todoNum) {
            this.todoNum = todoNum;
        }
    }
}
