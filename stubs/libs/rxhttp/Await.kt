// Stand-in for RxHttp's coroutine extensions (library not served here): toParser / toDownload, run on Dispatchers.IO when awaited.
package rxhttp

import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

/** A request that runs when awaited. */
class Await<T>(private val block: suspend () -> T) {
    suspend fun await(): T = block()
}

class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)

fun <T> RxHttp.toParser(parser: Parser<T>): Await<T> = Await {
    /**
     * The blocking OkHttp call runs on Dispatchers.IO here; the library instead enqueues the call
     * and suspends until its callback answers.
     */
    withContext(Dispatchers.IO) { execute().use { parser.onParse(it) } }
}

/** Writes the body to [destPath] (returned), reporting progress (0..100) on [context]. */
fun RxHttp.toDownload(destPath: String, context: CoroutineContext, progress: suspend (Progress) -> Unit): Await<String> = Await {
    withContext(Dispatchers.IO) {
        execute().use { response ->
            val body = RxHttp.bodyOf(response)
            val total = body.contentLength()
            var done = 0L
            var last = -1
            val file = File(destPath).apply { parentFile?.mkdirs() }
            file.outputStream().use { out ->
                body.byteStream().use { input ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        val p = if (total > 0) (done * 100 / total).toInt() else 0
                        if (p != last) {
                            last = p
                            withContext(context) { progress(Progress(p, done, total)) }
                        }
                    }
                }
            }
            if (last != 100) withContext(context) { progress(Progress(100, done, done)) }
            destPath
        }
    }
}
