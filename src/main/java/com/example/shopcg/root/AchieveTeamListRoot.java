/*
 * Holds a paged team-member reply: the root carries a message, an integer code, a price string and
 * a DataBean. DataBean holds the list of ListBean rows together with a hasNextPage flag and a
 * total string. Each accessor reads or writes one field directly.
 */
package com.example.shopcg.root;

import java.io.Serializable;
import java.util.List;

public class AchieveTeamListRoot {
    private String msg;
    private int code;
    private DataBean data;
    /**
     * This root-level price is separate from each ListBean's own price, and neither is derived
     * from the other here.
     */
    private String price;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public static class DataBean {
        private boolean hasNextPage;
        private List<ListBean> list;
        private String total;

        public boolean isHasNextPage() { return hasNextPage; }
        public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }

        /**
         * Only ListBean is Serializable, so single rows can go through Java serialization on their
         * own while DataBean and the root cannot.
         */
        public static class ListBean implements Serializable {
            private String avator;
            private String id;
            /**
             * level is an int that defaults to 0, while price and total are Strings kept exactly
             * as given.
             */
            private int level;
            private String name;
            private String price;

            public String getAvator() { return avator; }
            public void setAvator(String avator) { this.avator = avator; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public int getLevel() { return level; }
            public void setLevel(int level) { this.level = level; }
            public String getName() { return name; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public void setName(String name) { this.name = name; }
        }
    }
}
