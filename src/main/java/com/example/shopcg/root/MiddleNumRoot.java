/*
 * Holds one result with a text msg, an int code and a DataBean payload of nine int counters, each
 * with its own getter and setter. No method reads another or checks a value, so a caller can set
 * fields in any order and reads back exactly what it set.
 */
package com.example.shopcg.root;

public class MiddleNumRoot {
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
     * The nine counters are separate int fields, not an array, so code that walks them needs nine
     * calls, number0 through number8, and there is no index-based access.
     */
    public static class DataBean {
        /**
         * Each counter is 0 until its setter runs, so reading 0 cannot tell an unset counter from
         * one set to zero.
         */
        private int number0;
        private int number1;
        private int number2;
        private int number3;
        private int number4;
        private int number5;
        private int number6;
        private int number7;
        private int number8;

        public int getNumber0() { return number0; }
        public void setNumber0(int number0) { this.number0 = number0; }
        public int getNumber1() { return number1; }
        public void setNumber1(int number1) { this.number1 = number1; }
        public int getNumber2() { return number2; }
        public void setNumber2(int number2) { this.number2 = number2; }
        public int getNumber3() { return number3; }
        public void setNumber3(int number3) { this.number3 = number3; }
        public int getNumber4() { return number4; }
        public void setNumber4(int number4) { this.number4 = number4; }
        public int getNumber5() { return number5; }
        public void setNumber5(int number5) { this.number5 = number5; }
        public int getNumber6() { return number6; }
        public void setNumber6(int number6) { this.number6 = number6; }
        public int getNumber7() { return number7; }
        public void setNumber7(int number7) { this.number7 = number7; }
        public int getNumber8() { return number8; }
        public void setNumber8(int number8) { this.number8 = number8; }
    }
}
