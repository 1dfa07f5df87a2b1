/*
 * General result holder: msg and code, an untyped data Object, and errMsg, result and rstFlag
 * fields.
 */
package com.example.shopcg.root;

public class Root {
    private String msg;
    private int code;
    /**
     * data is declared Object, so callers must check its runtime type before casting; a wrong cast
     * throws ClassCastException.
     */
    private Object data;
    private String errMsg;
    private String result;
    /**
     * rstFlag is an int and reads as 0 when never set.
     */
    private int rstFlag;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public int getRstFlag() { return rstFlag; }
    public void setRstFlag(int rstFlag) { this.rstFlag = rstFlag; }
}
