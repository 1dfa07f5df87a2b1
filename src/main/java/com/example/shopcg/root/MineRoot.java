/*
 * Holds msg and an int code on the outer object and a Serializable DataBean with String, int,
 * BigDecimal and nested-bean fields. HaveMapBean, IntroInfoBean and UpgradeBean also implement
 * Serializable, so a whole DataBean graph can be written with Java object serialization, while the
 * outer MineRoot cannot. The amounts use two types: money, monthProfit and todayProfit are
 * Strings, while myAchieve, teamAchieve and the UpgradeBean fields are BigDecimal.
 */
package com.example.shopcg.root;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MineRoot {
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
     * Java serialization writes every non-transient field, so each nested bean type here must
     * itself be Serializable, and so must the runtime class of the upgrade list, or writing the
     * object throws NotSerializableException. No serialVersionUID is declared, so the default one
     * is computed from the class shape and changes when fields change, which stops earlier
     * serialized copies from being read back.
     */
    public static class DataBean implements Serializable {
        private String avator;
        private String createAt;
        private HaveMapBean haveMap;
        private IntroInfoBean introInfo;
        private int level;
        /**
         * money, monthProfit and todayProfit are Strings, unlike the BigDecimal fields beside
         * them; combining them needs new BigDecimal(s) or similar, which throws on null or
         * non-numeric text.
         */
        private String money;
        private String monthProfit;
        /**
         * myAchieve and teamAchieve are BigDecimal, so compare them with compareTo, not equals:
         * new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false because the scales differ,
         * while compareTo returns 0.
         */
        private BigDecimal myAchieve;
        private String name;
        private String phone;
        private BigDecimal teamAchieve;
        private String todayProfit;
        private List<UpgradeBean> upgrade;
        private String wechat;

        public String getAvator() { return avator; }
        public void setAvator(String avator) { this.avator = avator; }
        public String getCreateAt() { return createAt; }
        public void setCreateAt(String createAt) { this.createAt = createAt; }
        public HaveMapBean getHaveMap() { return haveMap; }
        public void setHaveMap(HaveMapBean haveMap) { this.haveMap = haveMap; }
        public IntroInfoBean getIntroInfo() { return introInfo; }
        public void setIntroInfo(IntroInfoBean introInfo) { this.introInfo = introInfo; }
        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getMonthProfit() { return monthProfit; }
        public void setMonthProfit(String monthProfit) { this.monthProfit = monthProfit; }
        public BigDecimal getMyAchieve() { return myAchieve; }
        public void setMyAchieve(BigDecimal myAchieve) { this.myAchieve = myAchieve; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public BigDecimal getTeamAchieve() { return teamAchieve; }
        public void setTeamAchieve(BigDecimal teamAchieve) { this.teamAchieve = teamAchieve; }
        public String getTodayProfit() { return todayProfit; }
        public void setTodayProfit(String todayProfit) { this.todayProfit = todayProfit; }
        public List<UpgradeBean> getUpgrade() { return upgrade; }
        public void setUpgrade(List<UpgradeBean> upgrade) { this.upgrade = upgrade; }
        public String getWechat() { return wechat; }
        public void setWechat(String wechat) { this.wechat = wechat; }

        /**
         * The nested beans implement Serializable so that a DataBean holding them can be
         * serialized; an instance of a non-serializable type in these fields would make writing
         * the DataBean fail.
         */
        public static class HaveMapBean implements Serializable {
            private String nowTime;
            private String startAt;

            public String getNowTime() { return nowTime; }
            public void setNowTime(String nowTime) { this.nowTime = nowTime; }
            public String getStartAt() { return startAt; }
            public void setStartAt(String startAt) { this.startAt = startAt; }
        }

        public static class IntroInfoBean implements Serializable {
            private String introName;

            public String getIntroName() { return introName; }
            public void setIntroName(String introName) { this.introName = introName; }
        }

        /**
         * Both amounts are BigDecimal, and either is null if its setter was never called, so
         * arithmetic such as perMoney.multiply(...) must check first.
         */
        public static class UpgradeBean implements Serializable {
            private BigDecimal perMoney;
            private BigDecimal timMoney;

            public BigDecimal getPerMoney() { return perMoney; }
            public void setPerMoney(BigDecimal perMoney) { this.perMoney = perMoney; }
            public BigDecimal getTimMoney() { return timMoney; }
            public void setTimMoney(BigDecimal timMoney) { this.timMoney = timMoney; }
        }
    }
}
