// Stand-in for HMS hmf tasks' OnSuccessListener (success callback of a Task).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
