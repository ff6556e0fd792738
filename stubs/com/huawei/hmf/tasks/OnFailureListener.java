// Stand-in for Huawei HMS Core (hmf tasks): failure listener of a Task.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
