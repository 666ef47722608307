/*
 * Holds one user's profile and rating data as a Serializable bean with plain getters and setters:
 * ids, nickname, avatar URL, user type, permission level and scores. The numeric fields start with
 * defaults: userAuth at -1, score and stars at 0. Every String field starts as null.
 */
package com.tv189.pearson.request.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
    private String userId;
    private String accountNo;
    private String crowdAuth;
    private String nickName;// 昵称
    private String headUrl;// 头像
    private String userType;// 用户类型
    /**
     * Stays -1 until setUserAuth is called, so -1 is what a caller reads for a user whose
     * permission was never filled in.
     */
    private int userAuth = -1;// 权限
    private int score=0;// 分值
    private int stars=0; //星级
    /**
     * Kept as a String next to the int score; this class never converts one into the other.
     */
    private String scoreOut;//原始分值
    private String lastUpdateTime;

    public String getAccountNo() {
        return accountNo;
    }

    public String getCrowdAuth() {
        return crowdAuth;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }
     public String getScoreOut() {
        return scoreOut;
    }
    
   
    public int getStars()
    {
        return this.stars;
    }
  
    public void setStars(int stars)
    {
        this.stars = stars;
    }

    public int getUserAuth() {
        return userAuth;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setAccountNo(String accountNo)
    {
        this.accountNo = accountNo;
    }

    public void setCrowdAuth(String crowdAuth)
    {
        this.crowdAuth = crowdAuth;
    }

    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }

    public void setLastUpdateTime(String lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }
  
    public void setScoreOut(String scoreOut) {
        this.scoreOut = scoreOut;
    }
    public void setScore(int score)
    {
        this.score = score;
    }
    public void setUserAuth(int userAuth)
    {
        this.userAuth = userAuth;
    }
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    public void setUserType(String userType)
    {
        this.userType = userType;
    }
    
    @Override
    public String toString() {
        // String fields appear in single quotes and numbers appear bare, so a null String prints
        // as 'null' and an unset userAuth prints as -1.
        return "UserEntity{" +
                "userId='" + userId + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", crowdAuth='" + crowdAuth + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", userType='" + userType + '\'' +
                ", userAuth=" + userAuth +
                ", score=" + score +
                ", stars=" + stars +
                ", scoreOut='" + scoreOut + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                '}';
    }
}
