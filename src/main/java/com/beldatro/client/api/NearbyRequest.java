/*
 * Builds the nearby-people query, adding each parameter only when it is non-null and non-empty,
 * then logs the values it was given.
 */
package com.beldatro.client.api;

/// <summary>
/// 获取附近的人
/// </summary>
public final class NearbyRequest extends BaseRequest
{
    public String uid;
    public String userId;
    public String pageNum;
    public String pageSize;
    public String x;
    public String y;
    public String content;
    
    @Override
    protected final void fillParams()
    {
        if (uid != null && !"".equals(uid)) {
            addParam("uid", uid);
        }
        if (userId != null && !"".equals(userId)) {
            addParam("userid", userId);
        }
        if (pageNum != null && !"".equals(pageNum)) {
            addParam("pageNum", pageNum);
        }
        if (pageSize != null && !"".equals(pageSize)) {
            addParam("pageSize", pageSize);
        }
        // The coordinates are checked separately, so an empty y still lets x be sent alone.
        if (x != null && !"".equals(x)) {
            addParam("x", x);
        }
        if (y != null && !"".equals(y)) {
            addParam("y", y);
        }
        if(content!=null && !"".equals(content)){
            addParam("content", content);
        }
        
        // Logs the raw field values, nulls included, whether or not they were added; content is
        // not part of this line.
        android.toolkit.Logger.debug(new Object[]{"uid=" + uid + ",userid=" + userId + ",pageNum=" + pageNum + ",pageSize=" + pageSize + ",x=" + x + ",y="
                + y});
    }
}
