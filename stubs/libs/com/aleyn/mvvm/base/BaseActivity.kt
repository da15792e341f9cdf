// Stand-in for MVVMLin's BaseActivity (library not served here): view model from the type argument, layout (data-bound unless DB is ViewDataBinding), defUI events.
package com.aleyn.mvvm.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.aleyn.mvvm.event.Message
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var viewModel: VM
    lateinit var mBinding: DB
    lateinit var mContext: Context

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    open fun handleEvent(msg: Message) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        viewModel = ViewModelProvider(this).get(typeArg<VM>(javaClass, BaseActivity::class.java, 0))
        if (typeArg<ViewDataBinding>(javaClass, BaseActivity::class.java, 1) == ViewDataBinding::class.java) setContentView(layoutId())
        else mBinding = DataBindingUtil.setContentView<DB>(this, layoutId()).also { it.lifecycleOwner = this }
        UIObserver(this, viewModel.defUI, { this }, ::handleEvent)
        initImmersionBar()
        initView(savedInstanceState)
        initData()
    }
}
