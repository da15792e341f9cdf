package com.zenronor.caowuaiml.utils.skeleton

import android.content.Context
import android.util.Log
import android.view.SurfaceHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.mlsdk.common.LensEngine
import com.huawei.hms.mlsdk.common.MLAnalyzer
import com.huawei.hms.mlsdk.skeleton.MLSkeleton
import com.huawei.hms.mlsdk.skeleton.MLSkeletonAnalyzer
import com.huawei.hms.mlsdk.skeleton.MLSkeletonAnalyzerFactory
import com.zenronor.caowuaiml.utils.skeleton.camera.GraphicOverlay
import com.zenronor.caowuaiml.utils.skeleton.camera.transactor.LensEngineLister

/**
 * The live pose check of the dance screens: camera frames (LensEngine) -> skeleton analyzer ->
 * similarity to the template poses -> lensEngineLister, and the skeletons drawn on the overlay.
 * Order of use: lensEngineLister, createMLSkeletonAnalyzer, setTemplateData*, initLensEngie,
 * setTransactor, runLensEngine once the surface exists, releaseLensEngine when done.
 */
object SkeletonUtils {
    private const val TAG = "SkeletonUtils"
    private val gson = Gson()

    var lensEngineLister: LensEngineLister? = null
    private var analyzer: MLSkeletonAnalyzer? = null
    private var lensEngine: LensEngine? = null

    @Volatile
    private var templateList: List<MLSkeleton> = emptyList()

    fun createMLSkeletonAnalyzer() {
        analyzer = MLSkeletonAnalyzerFactory.getInstance().skeletonAnalyzer
    }

    /** One template pose: a skeleton JSON {"a":[joints]}. */
    fun setTemplateData(json: String) = setTemplateData(listOf(json))

    /** Several template poses, one skeleton JSON each. */
    fun setTemplateData(list: List<String>) {
        templateList = list.mapNotNull { gson.fromJson(it, MLSkeleton::class.java) }
    }

    /** Several template poses, each entry a JSON array of skeletons (a video's analyseData). */
    fun setTemplateDataNew(list: List<String>) {
        val type = object : TypeToken<List<MLSkeleton>>() {}.type
        templateList = list.flatMap { gson.fromJson<List<MLSkeleton>>(it, type).orEmpty() }
    }

    fun getTemplateList(): List<MLSkeleton> = templateList

    fun initLensEngie(context: Context) {
        lensEngine = LensEngine.Creator(context, analyzer)
            .setLensType(LensEngine.FRONT_LENS)
            .applyDisplayDimension(1280, 720)
            .applyFps(20f)
            .enableAutomaticFocus(true)
            .create()
    }

    /** Each analysed frame: similarity to the templates to the listener, skeletons to the overlay. */
    fun setTransactor(overlay: GraphicOverlay) {
        analyzer?.setTransactor(object : MLAnalyzer.MLTransactor<MLSkeleton> {
            override fun transactResult(result: MLAnalyzer.Result<MLSkeleton>) {
                val found = result.analyseList
                val skeletons: MutableList<MLSkeleton> = (0 until found.size()).map { found.valueAt(it) }.toMutableList()
                val similarity = analyzer?.caluteSimilarity(skeletons, templateList)?.toFloat() ?: 0f
                lensEngineLister?.results(skeletons, similarity)
                overlay.setSkeletons(skeletons)
            }

            override fun destroy() {
                overlay.setSkeletons(emptyList())
            }
        })
    }

    fun runLensEngine(holder: SurfaceHolder) {
        try {
            lensEngine?.run(holder)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start the lens engine: ${e.message}")
            releaseLensEngine()
        }
    }

    /** The landscape screen's start; the frames are analysed the same way. */
    fun runLensEngine90(holder: SurfaceHolder) = runLensEngine(holder)

    fun releaseLensEngine() {
        lensEngine?.release()
        lensEngine = null
        try {
            analyzer?.stop()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to stop the analyzer: ${e.message}")
        }
        analyzer = null
        lensEngineLister = null
    }
}
