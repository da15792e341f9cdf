package com.zenronor.caowuaiml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenronor.caowuaiml.R;

public class ActivityAddVideoBindingImpl extends ActivityAddVideoBinding implements com.zenronor.caowuaiml.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mVideoView, 9);
        sViewsWithIds.put(R.id.sel_cover_frame_layout, 10);
        sViewsWithIds.put(R.id.imgRl, 11);
        sViewsWithIds.put(R.id.tvTime, 12);
        sViewsWithIds.put(R.id.addRecycler, 13);
    }
    // views
    @NonNull private final android.widget.LinearLayout mboundView0;
    @NonNull private final android.widget.TextView mboundView1;
    @NonNull private final android.widget.TextView mboundView2;
    @NonNull private final android.widget.TextView mboundView4;
    @NonNull private final android.widget.EditText mboundView5;
    @NonNull private final android.widget.EditText mboundView6;
    private final android.view.View.OnClickListener mCallback1 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 1);
    private final android.view.View.OnClickListener mCallback2 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 2);
    private final android.view.View.OnClickListener mCallback3 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 3);
    private final android.view.View.OnClickListener mCallback4 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 4);
    private final android.view.View.OnClickListener mCallback5 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 5);
    private final android.view.View.OnClickListener mCallback6 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 6);
    // Inverse binding: text typed into the title field goes back into vm.title
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            com.zenronor.caowuaiml.view.admin.AdminVM vm = mVm;
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> field = vm == null ? null : vm.getTitle();
            if (field != null) {
                field.setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5));
            }
        }
    };
    // Inverse binding: text typed into the energy field goes back into vm.energy
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            com.zenronor.caowuaiml.view.admin.AdminVM vm = mVm;
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> field = vm == null ? null : vm.getEnergy();
            if (field != null) {
                field.setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6));
            }
        }
    };

    public ActivityAddVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAddVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zenronor.caowuaiml.widget.EmptyControlVideo) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.llAdd.setTag(null);
        this.tvLevel.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setClick((com.zenronor.caowuaiml.view.admin.AddVideoActivity.ProxyClick) variable);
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
    public void setClick(@Nullable com.zenronor.caowuaiml.view.admin.AddVideoActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.zenronor.caowuaiml.BR.click);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.zenronor.caowuaiml.view.admin.AdminVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.zenronor.caowuaiml.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field i is the i-th observed text field, dirty flag 1 << i.
        if (fieldId != com.zenronor.caowuaiml.BR._all || localFieldId >= 2) {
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
        if ((dirtyFlags & 0x19L) != 0) {
            com.zenronor.caowuaiml.view.admin.AdminVM vm = mVm;
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> field = vm == null ? null : vm.getTitle();
            updateLiveDataRegistration(0, field);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, field == null ? null : field.getValue());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.zenronor.caowuaiml.view.admin.AdminVM vm = mVm;
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> field = vm == null ? null : vm.getEnergy();
            updateLiveDataRegistration(1, field);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, field == null ? null : field.getValue());
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.llAdd.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.tvLevel.setOnClickListener(mCallback5);
            this.tvType.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zenronor.caowuaiml.view.admin.AddVideoActivity.ProxyClick click = mClick;
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1:
                click.back();
                break;
            case 2:
                click.save();
                break;
            case 3:
                click.choseVideo();
                break;
            case 4:
                click.addBitmap();
                break;
            case 5:
                click.choseLevel();
                break;
            case 6:
                click.chooseVideoType();
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
