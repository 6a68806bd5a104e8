/*
 * Sends the circle message query, adding each parameter only when its field is neither null nor
 * empty.
 */
package com.beldatro.client.api;

/// <summary>
/// 获取圈子留言
/// </summary>
public final class CircleMessagesRequest extends BaseRequest
{
    public String uid;
    public String userId;
    public String circleId;
    public String pageNum;
    public String pageSize;
    public String huaId;
    public String isLimit;
    
    @Override
    protected final void fillParams()
    {
        // Pairs are appended in this fixed order; with pageNum "1" and pageSize "", only pageNum
        // is sent and the server gets no pageSize.
        if (uid != null && !"".equals(uid)) {
            addParam("uid", uid);
        }
        if (userId != null && !"".equals(userId)) {
            // The userId field is sent under the lower-case key userid.
            addParam("userid", userId);
        }
        if (circleId != null && !"".equals(circleId)) {
            addParam("circleId", circleId);
        }
        if (pageNum != null && !"".equals(pageNum)) {
            addParam("pageNum", pageNum);
        }
        if (pageSize != null && !"".equals(pageSize)) {
            addParam("pageSize", pageSize);
        }
        if (huaId != null && !"".equals(huaId)) {
            addParam("huaId", huaId);
        }
        if(isLimit!=null && !"".equals(isLimit)){
            addParam("isLimit", isLimit);
        }
        
    }
}
