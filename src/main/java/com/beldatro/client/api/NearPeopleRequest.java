/*
 * Collects the nearby-people query; fillParams sends each field only when it is non-null and
 * non-empty, so blank fields are left out of the form.
 */
package com.beldatro.client.api;

public final class NearPeopleRequest extends BaseRequest {

    public String userId;
    public String x;
    public String y;
    public String nowLen;
    public String pageNum;  //当前请求页数
    public String pageSize; //每页长度
    public String sex;
    public String nonUsersXY ;
    public String uid;
    
    @Override
    protected final void fillParams() {

        // Example: with uid "u1", sex "" and every other field null, the form holds only uid=u1.
        if (uid != null && !"".equals(uid)) {
            addParam("uid", uid);
        } 
        
        // userId goes out under the lower-case key userid; every other field keeps its own name as
        // the key.
        if (userId != null && !"".equals(userId)) {
            addParam("userid", userId);
        } 
       
        if (x != null && !"".equals(x)) {
            addParam("x", x);
        } 
        
        if (y != null && !"".equals(y)) {
            addParam("y", y);
        }
        
        if (pageNum != null && !"".equals(pageNum)) {
            addParam("pageNum", pageNum);
        }
        
        if (pageSize != null && !"".equals(pageSize)) {
            addParam("pageSize", pageSize);
        }
        
        if (sex != null && !"".equals(sex)) {
            addParam("sex", sex);
        }
        
        if (nowLen != null && !"".equals(nowLen)) {
        	addParam("nowLen", nowLen);
        }
        
        if (nonUsersXY != null && !"".equals(nonUsersXY)) {
        	addParam("nonUsersXY", nonUsersXY);
        }
        
    }

}
