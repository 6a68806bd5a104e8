/*
 * Sends only the ids that are not empty strings, and keeps its endpoint in its own field.
 */
package com.beldatro.client.api;

/// <summary>
/// 圈子操作相关请求,加入,退出,转让,剪出
/// </summary>
public final class CircleActionRequest extends BaseRequest
{
    public String userId;
    public String uid;
    public String circleId;
    private String url2;

    @Override
    protected final void fillParams()
    {
        // Only an empty string is skipped; a null field passes this test and is added with a null
        // value.
        if (!"".equals(userId)) {
            addParam("userid", userId);
        }
        if (!"".equals(uid)) {
            addParam("uid", uid);
        }
        if (!"".equals(circleId)) {
            addParam("circleId", circleId);
        }
    }

    /**
     * Stores the URL in url2 instead of the inherited url, so getEndpoint returns null until
     * setUrl is called.
     */
    @Override
    public final void setUrl(String url)
    {
        this.url2 = url;
    }

    @Override
    public final String getUrl()
    {
        return url2;
    }

}
