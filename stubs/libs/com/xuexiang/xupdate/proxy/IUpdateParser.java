// Stand-in for XUpdate's IUpdateParser: turns the version check reply into an UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {
    UpdateEntity parseJson(String json);

    void parseJson(String json, IUpdateParseCallback callback);

    boolean isAsyncParser();
}
