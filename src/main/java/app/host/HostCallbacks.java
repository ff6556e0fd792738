package app.host;

import app.dispatch.DispatchSession;

/**
 * 宿主回调接口。
 */
public interface HostCallbacks extends FragmentWrapper {

    /**
     * 获取 dispatch session。
     */
    DispatchSession getSession();

    /**
     * 释放钩子。
     */
    void release();
}
