/*
 * Sends a new circle's fields under c.-prefixed keys to the fixed createCircle endpoint.
 */
package com.beldatro.client.api;

/**  
 * 
 * 创建圈子
 * 
 */
public class CreateCircleRequest extends FileRequest {

	public String createId;	   		// c.createid
    public String uid;				// uid
    public String name;	   			// c.cir_name
    public String type;		 		// c.cir_type
    public String synopsis;	 		// c.synopsis
    public String address;			// c.addr
    public String x;				// c.x
    public String y;				// c.y

    @Override
    protected void fillParams() {
        // All eight pairs are added unconditionally, so a null field is still sent, with a null
        // value.
        addParam("c.createid", createId);
        addParam("uid", uid);
        addParam("c.cir_name", name);
        addParam("c.cir_type", type);
        addParam("c.synopsis", synopsis);
        addParam("c.addr", address);
        addParam("c.x", x);
        addParam("c.y", y);
    }

    @Override
    public String getUrl() {
        // Ignores any URL given to setUrl.
        return ApiUrls.createCircle;
    }
}
