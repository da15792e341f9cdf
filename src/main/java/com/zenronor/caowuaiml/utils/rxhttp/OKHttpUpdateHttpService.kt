/*
 * Implements XUpdate's HTTP proxy with RxHttp: a version check and an installer download, each run
 * as a coroutine on the IO dispatcher and reporting through the callbacks XUpdate passes in. The
 * check result is turned back into JSON because the success callback takes a string.
 */
package com.zenronor.caowuaiml.utils.rxhttp

import com.google.gson.Gson
import com.zenronor.caowuaiml.utils.showToast
import com.xuexiang.xupdate.proxy.IUpdateHttpService

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rxhttp.toDownload
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class OKHttpUpdateHttpService : IUpdateHttpService {

    override fun asyncGet(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Posts a form with platform 0 and parses the reply with UpdateResponseParser,
                // which throws unless the server answers code 200 with data.
                val update = RxHttp.postForm("/app/checkVersion")
                    .add("platform", 0)
                    .toParser(UpdateResponseParser())
                    .await()
                callBack.onSuccess(Gson().toJson(update))
            } catch (e: Exception) {
                // Any network or parse failure, a non-200 code included, goes to onError instead
                // of escaping the launched coroutine.
                callBack.onError(e)
            }
        }
    }

    override fun asyncPost(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
    }

    override fun download(
        url: String,
        path: String,
        fileName: String,
        callback: IUpdateHttpService.DownloadCallback
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                callback.onStart()
                // The installer is saved as fileName inside the directory path. Progress updates
                // are delivered on the main thread, while the download itself continues on IO.
                val file = File(path, fileName)
                RxHttp.get(url).toDownload(file.path, Dispatchers.Main) {
                    callback.onProgress(it.progress.toFloat(), it.totalSize)
                }.await()
                // Reached only after await returns, so onSuccess receives a fully written file.
                callback.onSuccess(file)
            } catch (e: Exception) {
                // 处理下载失败逻辑
                callback.onError(Throwable(e.message))
                showToast("安装包下载失败")
            }

        }
    }

    override fun cancelDownload(url: String) {
    }
}
