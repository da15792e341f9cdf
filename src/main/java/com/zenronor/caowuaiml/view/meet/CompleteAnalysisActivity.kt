/*
 * Shows a summary of a finished session from two intent extras: the elapsed time and a JSON array
 * of similarity values. It counts the values at 0.5 or above and averages all of them. Both
 * results are displayed, and the count and the average as a whole percentage are saved to shared
 * preferences under mSameCount and mSimilarity.
 */
package com.zenronor.caowuaiml.view.meet

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.NoViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.BigDecimaUtils
import com.zenronor.caowuaiml.utils.getSp
import com.zenronor.caowuaiml.utils.put
import com.zenronor.caowuaiml.utils.stringForTime
import com.zenronor.caowuaiml.widget.CustomTitleBar

class CompleteAnalysisActivity: BaseActivity<NoViewModel,ViewDataBinding>() {
    override fun layoutId(): Int {
        return R.layout.activity_complete_analysis
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CustomTitleBar>(R.id.toolbar).setLeftClickListener {
            finish()
        }
        // A missing time extra defaults to 0.
        val time = intent.getLongExtra("time", 0)
        findViewById<TextView>(R.id.tvTime).text = stringForTime(time, true)
        val gson = Gson()
        // A missing list reads as an empty one.
        val list = gson.fromJson<ArrayList<Double>>(intent.getStringExtra("anlyzerList"),object : TypeToken<ArrayList<Double>>(){}.type)
            ?: arrayListOf()
        var similarity = 0.0
        // Count the results with a similarity of at least 0.5
        val total = list.count {
            it >= 0.5
        }
        put(getSp(), "mSameCount", total)
        findViewById<TextView>(R.id.tvNumber).text = "${total}次"
        for (i in list) {
            similarity+=i
        }
        val size = list.size
        // A sum of zero, from an empty list or all zeros, skips the division, so a size of 0 is
        // never used as a divisor.
        if (similarity == 0.0) {
            findViewById<TextView>(R.id.tvAverage).text = "0%"
            put(getSp(), "mSimilarity", 0)
        }else{
            val result = BigDecimaUtils.getDivide(similarity, size.toDouble())
            // toInt truncates instead of rounding, so a result of 0.876 is stored and shown as 87.
            put(getSp(), "mSimilarity", (result * 100).toInt())
            findViewById<TextView>(R.id.tvAverage).text = "${(result*100).toInt()}%"
        }

    }

    override fun initData() {

    }
}
