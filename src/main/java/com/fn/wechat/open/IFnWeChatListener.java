package com.fn.wechat.open;

import java.util.Map;

/**
 * Answer of a WeChat request: the map holds "type" (the code) and "msg".
 */
public interface IFnWeChatListener {
    /**
     * Here type is "1"; error carries "-1".
     */
    void success(Map<String, String> msg);

    void error(Map<String, String> msg);
}
