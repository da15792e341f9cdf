// Stand-in for MVVMLin's BaseFragment (library not served here): like BaseActivity, plus lazyLoadData() once on the first onResume.
package com.aleyn.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.aleyn.mvvm.event.Message

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var viewModel: VM
    lateinit var mBinding: DB
    lateinit var mContext: Context
    private var loaded = false

    abstract fun layoutId(): Int
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initData() {}
    open fun lazyLoadData() {}
    open fun initImmersionBar() {}
    open fun handleEvent(msg: Message) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (typeArg<ViewDataBinding>(javaClass, BaseFragment::class.java, 1) == ViewDataBinding::class.java) inflater.inflate(layoutId(), container, false)
        else DataBindingUtil.inflate<DB>(inflater, layoutId(), container, false).also { mBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::mBinding.isInitialized) mBinding.lifecycleOwner = viewLifecycleOwner
        viewModel = ViewModelProvider(this).get(typeArg<VM>(javaClass, BaseFragment::class.java, 0))
        UIObserver(viewLifecycleOwner, viewModel.defUI, { context }, ::handleEvent)
        initView(savedInstanceState)
        initData()
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
    }
}
