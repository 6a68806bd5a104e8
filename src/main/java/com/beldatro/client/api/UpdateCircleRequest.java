/*
 * Reuses CreateCircleRequest's fields but sends c.id in place of c.createid, and targets the
 * updateCircle endpoint.
 */
package com.beldatro.client.api;

/**
 * 
 * 保存圈子详细信息请求
 * 
 */
public final class UpdateCircleRequest extends CreateCircleRequest {
	public String circleId;

	@Override
	protected final void fillParams() {
		// Does not call super, so createId is not sent.
		addParam("c.id", circleId); // 圈子ID
		addParam("uid", uid);
		addParam("c.cir_name", name);
		addParam("c.cir_type", type);
		addParam("c.synopsis", synopsis);
		addParam("c.addr", address);
		addParam("c.x", x);
		addParam("c.y", y);
	}

	@Override
	public final String getUrl() {
		return ApiUrls.updateCircle;
	}
}
