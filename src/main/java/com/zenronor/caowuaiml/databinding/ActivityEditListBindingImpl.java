package com.zenronor.caowuaiml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenronor.caowuaiml.R;

public class ActivityEditListBindingImpl extends ActivityEditListBinding implements com.zenronor.caowuaiml.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.editRl, 4);
    }
    // views
    @NonNull private final android.widget.LinearLayout mboundView0;
    @NonNull private final android.widget.TextView mboundView1;
    @NonNull private final android.widget.TextView mboundView2;
    @NonNull private final android.widget.EditText mboundView3;
    private final android.view.View.OnClickListener mCallback1 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 1);
    private final android.view.View.OnClickListener mCallback2 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 2);
    // Inverse binding: text typed into the search field goes back into vm.keywords
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            com.zenronor.caowuaiml.view.admin.AdminVM vm = mVm;
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> field = vm == null ? null : vm.getKeywords();
            if (field != null) {
                field.setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3));
            }
        }
    };

    public ActivityEditListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEditListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (com.zenronor.caowuaiml.BR.click == variableId) {
            setClick((com.zenronor.caowuaiml.view.admin.EditListActivity.ProxyClick) variable);
        }
        else if (com.zenronor.caowuaiml.BR.vm == variableId) {
            setVm((com.zenronor.caowuaiml.view.admin.AdminVM) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setClick(@Nullable com.zenronor.caowuaiml.view.admin.EditListActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.zenronor.caowuaiml.BR.click);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.zenronor.caowuaiml.view.admin.AdminVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.zenronor.caowuaiml.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field i is the i-th observed text field, dirty flag 1 << i.
        if (fieldId != com.zenronor.caowuaiml.BR._all || localFieldId >= 1) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.zenronor.caowuaiml.view.admin.AdminVM vm = mVm;
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> field = vm == null ? null : vm.getKeywords();
            updateLiveDataRegistration(0, field);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, field == null ? null : field.getValue());
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zenronor.caowuaiml.view.admin.EditListActivity.ProxyClick click = mClick;
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1:
                click.toFinish();
                break;
            case 2:
                click.addVideo();
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
