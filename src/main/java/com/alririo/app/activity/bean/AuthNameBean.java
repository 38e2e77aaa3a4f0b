package com.alririo.app.activity.bean;

import java.util.List;

/**
 * Reply of /wechat/getAuthName: the accounts found for the search, each a manager id and account.
 */
public class AuthNameBean {

    /**
     * One entry per account found. An empty list means none was found.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Accessors keep the lowercase "s" after get/set, as in ForeignListBean.
     */
    public static class DataBean {

        /**
         * Accessor names keep the lowercase s, so the property names are sManagerId and sAccount,
         * the keys in the reply.
         */
        private String sManagerId;
        private String sAccount;

        public String getsManagerId() {
            return sManagerId;
        }

        public void setsManagerId(String sManagerId) {
            this.sManagerId = sManagerId;
        }

        public String getsAccount() {
            return sAccount;
        }

        public void setsAccount(String sAccount) {
            this.sAccount = sAccount;
        }
    }
}
