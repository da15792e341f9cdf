/*
 * Shows a level gauge driven by the device's orientation sensor. Once the gauge reports that the
 * angle is acceptable, the activity closes itself and opens the next screen. Sensor events update
 * LevelView with the absolute pitch in whole degrees. LevelView's angle callback then picks the
 * destination from the boolean extras data and isTV, and forwards the video and lelinkServiceInfo
 * parcelables. The listener is registered in onCreate and onResume and removed in onPause, so
 * readings stop while the screen is not in the foreground.
 */
package com.zenronor.caowuaiml.view.me

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.aleyn.mvvm.extension.activityTo
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.view.home.DancingActivity
import com.zenronor.caowuaiml.view.home.DancingLandActivity
import com.zenronor.caowuaiml.view.home.HuaweiAiActivity
import com.zenronor.caowuaiml.widget.LevelView
import kotlinx.android.synthetic.main.activity_sensor.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.roundToInt

class SensorActivity : AppCompatActivity(), SensorEventListener {
    // 传感器管理器
    private lateinit var mSensorManager: SensorManager

    // 方向传感器
    private lateinit var mOrientationSensor: Sensor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor)

        // 获取传感器管理器
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // 获取传感器类型 方向传感器
        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // 注册listener，第三个参数是采样频率
        mSensorManager.registerListener(this, mOrientationSensor, SensorManager.SENSOR_DELAY_UI)
        levelView.setAngleListener(object : LevelView.OnAngleListener {
            override fun onAngleOk() {
                finish()
                // With data true, isTV chooses between the landscape dancing screen, which gets
                // only video, and the portrait one, which gets video plus lelinkServiceInfo; with
                // data false or absent, HuaweiAiActivity opens with no extras.
                if (intent.getBooleanExtra("data", false))
                    if (intent.getBooleanExtra("isTV", false))
                        activityTo<DancingLandActivity> {
                            putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
                        }
                    else
                        activityTo<DancingActivity> {
                            putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
                            putExtra("lelinkServiceInfo", intent.getParcelableExtra<Parcelable>("lelinkServiceInfo"))
                        }
                else
                    activityTo<HuaweiAiActivity>()
            }
        })
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        try {
            // values[1] is the pitch in degrees; scaling by 100, rounding, then integer-dividing
            // by 100 leaves whole degrees cut toward zero, so -12.345 becomes -1234, then -12, and
            // abs passes 12 to the gauge.
            val angle = (sensorEvent.values[1] * 100).roundToInt() / 100
            levelView.setAngle(abs(angle))
        } catch (e: Exception) {
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onResume() {
        super.onResume()
        // 注册listener，第三个参数是采样频率
        mSensorManager.registerListener(this, mOrientationSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }


    override fun onPause() {
        super.onPause()
        // Removes this listener from every sensor it was registered for, including the
        // registration made in onCreate.
        mSensorManager.unregisterListener(this)
    }

    /**
     * Waits one second, then runs the same routing as onAngleOk on the main dispatcher, because
     * finish and starting activities belong on the UI thread.
     */
    private suspend fun CoroutineScope.finishAfterDelay() {
        delay(1000L)
        async(Dispatchers.Main) {
            finish()
            if (intent.getBooleanExtra("data", false))
                if (intent.getBooleanExtra("isTV", false))
                    activityTo<DancingLandActivity> {
                        putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
                    }
                else
                    activityTo<DancingActivity> {
                        putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
                        putExtra("lelinkServiceInfo", intent.getParcelableExtra<Parcelable>("lelinkServiceInfo"))
                    }
            else
                activityTo<HuaweiAiActivity>()
        }
    }
}
