/*
 * Connects activity_up_meet_video to ActivityUpMeetVideoBinding and routes taps on two TextViews
 * without ids to the ProxyClick handler. Bit 0x1 marks a new handler and bit 0x2 a full rebind.
 * Listeners are attached only on a full rebind, and each one reads mClick when tapped, so swapping
 * the handler never requires reattaching them.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenronor.caowuaiml.R;

public class ActivityUpMeetVideoBindingImpl extends ActivityUpMeetVideoBinding implements com.zenronor.caowuaiml.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids start at slot 3 because slots 1 and 2 hold the two TextViews that carry bound
        // listeners but no ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.mVideoView, 4);
        sViewsWithIds.put(R.id.l1, 5);
    }
    // views
    @NonNull private final android.widget.LinearLayout mboundView0;
    @NonNull private final android.widget.TextView mboundView1;
    @NonNull private final android.widget.TextView mboundView2;
    private final android.view.View.OnClickListener mCallback1 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 1);
    private final android.view.View.OnClickListener mCallback2 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 2);

    public ActivityUpMeetVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityUpMeetVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.zenronor.caowuaiml.widget.EmptyControlVideo) bindings[4]
            , (com.zenronor.caowuaiml.widget.CustomTitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit; the click bit is not needed because a full rebind
                // attaches listeners that read mClick anyway.
                mDirtyFlags = 0x2L;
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
        // Only the click variable is accepted; a value of another type fails the cast with
        // ClassCastException.
        if (com.zenronor.caowuaiml.BR.click == variableId) {
            setClick((com.zenronor.caowuaiml.view.meet.UpMeetVideoActivity.ProxyClick) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setClick(@Nullable com.zenronor.caowuaiml.view.meet.UpMeetVideoActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks the handler as changed, but executeBindings ignores 0x1, so no view is
            // touched; the new handler takes effect on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.zenronor.caowuaiml.BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setClick that runs during this
            // pass leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so both listeners are attached; a
        // later setClick leaves only 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zenronor.caowuaiml.view.meet.UpMeetVideoActivity.ProxyClick click = mClick;
        if (click == null) {
            return;
        }
        switch(sourceId) {
            // Source 1 comes from mboundView1 and calls chooseVideo; source 2 comes from
            // mboundView2 and calls uploadVideo; any other id does nothing.
            case 1:
                click.chooseVideo();
                break;
            case 2:
                click.uploadVideo();
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
