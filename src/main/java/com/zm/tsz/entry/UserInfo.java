/*
 * Holds a user's profile, account links, income figures, tokens and VIP status, with a getter and
 * a setter for each field. Every field except three int flags is a String, so incomes, counts and
 * dates are kept as text and no method parses, validates or compares them. Each of the three flags
 * has two getters, getIsX and isX, that return the same int.
 */
package com.zm.tsz.entry;

public class UserInfo {
    String userId;
    /**
     * 头像
     */
    String headImgUrl;
    /**
     * 昵称
     */
    String nickName;
    String sex;
    String city;
    String province;
    /**
     * 个性签名
     */
    String signature;
    String trade;
    /**
     * 是否绑定了手机号
     */
    int isBindMobile;
    /**
     * 是否绑定了微信
     */
    int isBindWeChat;
    /**
     * rank is stored as text, so ordering users by it would need a conversion first.
     */
    String rank;
    /**
     * Income is text like todayIncome below; nothing here parses it, so any arithmetic must
     * convert it first.
     */
    String allIncome;
    /**
     * 今日收益
     */
    String todayIncome;
    /**
     * userToken is separate from access_token and refresh_token; each setter changes only its own
     * field, so replacing one token leaves the others as they were.
     */
    String userToken;
    /**
     * recommendUserId and parentRecommendUserId are independent strings; nothing here links one to
     * the other or to userId.
     */
    String recommendUserId;
    /**
     * 父级id
     */
    String parentRecommendUserId;
    String unionId;
    /**
     * 微信openId
     */
    String extOpenId;
    /**
     * The underscore carries into getAccess_token and setAccess_token, so a rename must update
     * both accessors and every caller.
     */
    String access_token;
    String refresh_token;
    /**
     * shareCount is text here too, not a number.
     */
    String shareCount;
    /**
     * 是否vip
     */
    int isVip;
    /**
     * 充值时间
     */
    String rechargeDate;
    /**
     * 过期时间
     */
    String expireDate;
    /**
     * 绑定的手机号
     */
    String mobile;

    public String getAccess_token() {
        return access_token;
    }

    public String getAllIncome() {
        return allIncome;
    }

    public String getCity() {
        return city;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getExtOpenId() {
        return extOpenId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }

    public int getIsBindWeChat() {
        return isBindWeChat;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParentRecommendUserId() {
        return parentRecommendUserId;
    }

    public String getProvince() {
        return province;
    }

    public String getRank() {
        return rank;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public String getRecommendUserId() {
        return recommendUserId;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getSex() {
        return sex;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getSignature() {
        return signature;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getTrade() {
        return trade;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Returns the same int as getIsBindMobile; the is-prefixed name does not make it a boolean, so
     * callers still compare the number.
     */
    public int isBindMobile() {
        return isBindMobile;
    }

    /**
     * Same int as getIsBindWeChat, returned unchanged.
     */
    public int isBindWeChat() {
        return isBindWeChat;
    }

    /**
     * Same int as getIsVip; callers compare the number, not a boolean.
     */
    public int isVip() {
        return isVip;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAllIncome(String allIncome) {
        this.allIncome = allIncome;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setExtOpenId(String extOpenId) {
        this.extOpenId = extOpenId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Any int is accepted; no range check limits the flag to two values.
     */
    public void setIsBindMobile(int isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public void setIsBindWeChat(int isBindWeChat) {
        this.isBindWeChat = isBindWeChat;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParentRecommendUserId(String parentRecommendUserId) {
        this.parentRecommendUserId = parentRecommendUserId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public void setRecommendUserId(String recommendUserId) {
        this.recommendUserId = recommendUserId;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
