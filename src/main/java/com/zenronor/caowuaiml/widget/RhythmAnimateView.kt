/*
 * Shows a spinning centre image and a stream of icons that slide leftwards across the view and are
 * then removed. Both startDance and init make centerImg visible and give it an endless rotation.
 * startDance then runs a coroutine that adds one icon per second on the main thread. Each icon is
 * pinned to the end of frameLayout and slid left by leftMove. When an icon's slide ends,
 * setOnResulstLister is notified and the icon is removed shortly after. leftMove is shared by
 * every icon and is computed from the view's laid-out width when the first icon is added.
 */
package com.zenronor.caowuaiml.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.aleyn.mvvm.extension.visible
import com.blankj.utilcode.util.ConvertUtils
import com.zenronor.caowuaiml.R
import kotlinx.android.synthetic.main.rhythm_animate.view.*

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RhythmAnimateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var attrs: AttributeSet? = null

    init {
        this.attrs = attrs
        LayoutInflater.from(context).inflate(R.layout.rhythm_animate, this, true)
        initView()
    }

    // 移动距离，首次添加时计算
    private var leftMove = 0

    /**
     * type 1 selects the normal icon, and any other value selects the dancer icon. The icon is
     * added to frameLayout, not to this view directly.
     */
    fun addView(type:Int) {
        val imageview = ImageView(context)
        if (type == 1){
            imageview.setImageResource(R.mipmap.ysjd_icon_normal)

        }else{
            imageview.setImageResource(R.mipmap.ysjd_icon_dancer)
        }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Anchors each icon at the right edge, vertically centred, at a fixed 90 by 90 pixels, so
        // it starts fully inside the end of the view.
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        params.width = 90
        params.height = 90
        imageview.layoutParams = params
        frameLayout.addView(imageview)
        if (leftMove == 0) {
            // Worked example: width 1080, dp2px(20) of 60 and centerImg 300 wide give 1080 - 60 -
            // 150 - 45 = 825 px. The 45 equals half of the 90-pixel icon. The result is cached
            // while nonzero, so later size changes do not update it.
            leftMove = width - ConvertUtils.dp2px(20f) - centerImg.width / 2 - 45
        }
        translate(imageview)
    }

    fun init() {
        centerImg.visible()
        rotateAnimation(centerImg)

    }

    // The icon loop of startDance, cancelled when it starts again or the view is detached.
    private var danceJob: Job? = null

    fun startDance() {
        centerImg.visible()
        rotateAnimation(centerImg)
        danceJob?.cancel()
        // The IO dispatcher only hosts the delays. Each addView is sent to the main thread,
        // because it creates and changes views.
        danceJob = GlobalScope.launch(Dispatchers.IO) {   //协程
            // The range 0..200 is inclusive, so the loop adds 201 icons, about one per second.
            for (i in 0..200) {
                delay(1000)
                async(Dispatchers.Main) {
                    addView(1)
                }

            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        danceJob?.cancel()
    }

    var setOnResulstLister: OnResulstLister? = null

    /**
     * Pivots at the view's centre and turns 360 degrees every 3 s at constant speed. A repeat
     * count of -1 makes it endless.
     */
    private fun rotateAnimation(view: View) {
        val animation: Animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.duration = 3000
        animation.repeatCount = -1
        view.animation = animation
    }

    /**
     * 动画：缓慢的移动
     */
    private fun translate(ivPic: View) {
        // Slides from its start position to leftMove pixels to the left over 4 s, at constant
        // speed.
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(ivPic, "translationX", 0f, -leftMove.toFloat())
        animator.duration = 4000
        //0代表不重复，-1代表一直重复
        animator.repeatCount = 0
        animator.repeatMode = ValueAnimator.RESTART

        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Fires once per icon when its slide ends. The icon then stays at its end position
                // for 500 ms before frameLayout removes it.
                setOnResulstLister?.chage()
                ivPic.clearAnimation()
                frameLayout.postDelayed({ frameLayout.removeView(ivPic) }, 500)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        animator.start()
    }

    /**
     * 开始呼吸动画
     */
    private fun startBreatheAnimation(ivPic: View) {

        //动画集合
        val set = AnimationSet(true)
        //透明度动画
        val alphaAnimation = AlphaAnimation(0.5f, 0.0f)
        alphaAnimation.duration = 1000
        alphaAnimation.repeatCount = 0
        //缩放动画
        val scaleAnimation = ScaleAnimation(
            1.0f,
            2.5f,
            1.0f,
            2.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.duration = 1000
        scaleAnimation.repeatCount = 0
        set.addAnimation(alphaAnimation)
        set.addAnimation(scaleAnimation)
        set.interpolator = LinearInterpolator()
        //开启动画
        ivPic.startAnimation(set)
    }

    private fun initView() {

    }

    interface OnResulstLister {
        fun chage()
    }
}
