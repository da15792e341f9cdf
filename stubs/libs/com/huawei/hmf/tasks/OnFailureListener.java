// Stand-in for HMS hmf tasks' OnFailureListener (failure callback of a Task).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
