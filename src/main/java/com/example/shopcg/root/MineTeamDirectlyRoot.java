/*
 * Carries one page of members: msg and an int code outside, and a DataBean with a hasNextPage flag
 * and a list of ListBean rows. ListBean adds nothing to MineTeamRoot.DataBean.ListBean, so it
 * inherits all of that class's fields, accessors and its Serializable marker.
 */
package com.example.shopcg.root;

import java.util.List;

public class MineTeamDirectlyRoot {
    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private boolean hasNextPage;
        /**
         * Java generics are invariant, so this List<ListBean> cannot be assigned to a
         * List<MineTeamRoot.DataBean.ListBean>, though each element can be passed wherever the
         * parent row type is expected.
         */
        private List<ListBean> list;

        public boolean isHasNextPage() { return hasNextPage; }
        public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /** A directly invited member: the same row as a team member. */
        public static class ListBean extends MineTeamRoot.DataBean.ListBean {
        }
    }
}
