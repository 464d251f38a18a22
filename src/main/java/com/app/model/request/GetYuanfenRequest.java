/*
 * Body of the getYuanfen search; Gson writes area, page and pageSize as JSON fields of the same
 * names.
 */
package com.app.model.request;

public class GetYuanfenRequest {

    private String area;
    private int page;
    private int pageSize;

    public GetYuanfenRequest(String area, int page, int pageSize) {
        this.area = area;
        this.page = page;
        this.pageSize = pageSize;
    }
}
