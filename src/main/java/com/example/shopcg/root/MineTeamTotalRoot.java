/*
 * Wraps a msg, an int code and a Serializable DataBean of five String values: allPrice,
 * createTime, jianNum, nowTime and zhiNum.
 */
package com.example.shopcg.root;

import java.io.Serializable;

public class MineTeamTotalRoot {
    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Only DataBean implements Serializable. Its fields are all Strings, so serializing it needs
     * nothing more, while the outer MineTeamTotalRoot itself cannot be serialized.
     */
    public static class DataBean implements Serializable {
        private String allPrice;
        private String createTime;
        /**
         * jianNum and zhiNum are Strings, so adding them needs parsing first:
         * Integer.parseInt("3") + Integer.parseInt("4") is 7, whereas "3" + "4" is "34".
         */
        private String jianNum;
        private String nowTime;
        private String zhiNum;

        public String getAllPrice() { return allPrice; }
        public void setAllPrice(String allPrice) { this.allPrice = allPrice; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getJianNum() { return jianNum; }
        public void setJianNum(String jianNum) { this.jianNum = jianNum; }
        public String getNowTime() { return nowTime; }
        public void setNowTime(String nowTime) { this.nowTime = nowTime; }
        public String getZhiNum() { return zhiNum; }
        public void setZhiNum(String zhiNum) { this.zhiNum = zhiNum; }
    }
}
