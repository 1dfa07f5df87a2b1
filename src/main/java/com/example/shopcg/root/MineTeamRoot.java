/*
 * Carries one page of member rows plus an int total: msg and code on the outer object, and a
 * DataBean with hasNextPage, list and total. Only the row type, ListBean, implements Serializable;
 * the DataBean and the outer class do not. MineTeamDirectlyRoot's row type extends this ListBean,
 * so a field added here shows up in both.
 */
package com.example.shopcg.root;

import java.io.Serializable;
import java.util.List;

public class MineTeamRoot {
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
        private List<ListBean> list;
        /**
         * total is an int kept apart from the list, and nothing ties it to list.size(): a page may
         * hold fewer rows than total, and an unset total reads as 0.
         */
        private int total;

        public boolean isHasNextPage() { return hasNextPage; }
        public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }
        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }

        /**
         * The row type in MineTeamDirectlyRoot extends this class, so renaming or removing a field
         * or accessor here changes that class too. No serialVersionUID is declared, so the default
         * one is derived from the class shape.
         */
        public static class ListBean implements Serializable {
            private String avator;
            private String createAt;
            /**
             * createAt, createTime and nowTime are three separate String fields; none is derived
             * from another, and each is null if never set.
             */
            private String createTime;
            private String id;
            private int level;
            private String name;
            private String nowTime;
            /**
             * price is text, so sorting rows by it as a string puts "100" before "20"; parse it to
             * sort by value.
             */
            private String price;

            public String getAvator() { return avator; }
            public void setAvator(String avator) { this.avator = avator; }
            public String getCreateAt() { return createAt; }
            public void setCreateAt(String createAt) { this.createAt = createAt; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public int getLevel() { return level; }
            public void setLevel(int level) { this.level = level; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getNowTime() { return nowTime; }
            public void setNowTime(String nowTime) { this.nowTime = nowTime; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
        }
    }
}
