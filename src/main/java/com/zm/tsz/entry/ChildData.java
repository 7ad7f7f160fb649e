/*
 * Holds one apprentice row read from the backend: name, head image, income and join time.
 */
package com.zm.tsz.entry;

/** One apprentice row; type -1 marks the "no apprentice" row. */
public class ChildData {
    int type;
    String nickName;
    String headImgUrl;
    String income;
    String createTime;

    public int getType() {
        return type;
    }

    /**
     * Lets a row be marked -1, which RelativeAdapter draws as the empty message.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIncome() {
        return income;
    }

    public String getCreateTime() {
        return createTime;
    }
}
