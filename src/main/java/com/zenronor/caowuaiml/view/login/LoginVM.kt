/*
 * Runs the login and profile screens by sending form POSTs through RxHttp inside lifeScope blocks,
 * parsing and awaiting each reply with ResponseParser. Inputs come from the phone and code events
 * and the weight and height fields. Results go back through defUI.msgEvent codes, the userInfo and
 * nickname events, or a callback. A code login saves the token and phone through put.
 */
package com.zenronor.caowuaiml.view.login

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.Message
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.UserInfo
import com.zenronor.caowuaiml.utils.put
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import java.io.File
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LoginVM : BaseViewModel() {
    val phone = SingleLiveEvent<String>()
    val code = SingleLiveEvent<String>()
    val nickname = SingleLiveEvent<String>()
    val userInfo = SingleLiveEvent<UserInfo>()

    /**
     * The view sets these before updateUser, which sends them truncated to whole numbers, so 65.7f
     * becomes "65".
     */
    var weight = 50f
    var height = 160f


    fun sendCode() {
        lifeScope {
            RxHttp.postForm("/app/sendCheckCode")
                .add("phone", phone.value)
                .toParser(object : ResponseParser<String>() {})
                .await()
            defUI.msgEvent.value = Message(200)
        }
    }

    private fun checkUser() {
        lifeScope {
            val userExsit = RxHttp.postForm("/app/checkUser")
                .add("phone", phone.value)
                .toParser(object : ResponseParser<Boolean>() {})
                .await()
            // This uses code 100, the same code codeLogin uses, so the receiver must tell the two
            // apart by the type of obj: Boolean here, UserInfo there.
            defUI.msgEvent.value = Message(100, obj = userExsit)

        }
    }

    fun codeLogin() {
        lifeScope {
            val userInfo = RxHttp.postForm("/app/loginWithCode")
                .add("phone", phone.value)
                .add("checkCode", code.value)
                .toParser(object : ResponseParser<UserInfo>() {})
                .await()
            put(sp, "token", userInfo.token)
            // If phone holds no value, the !! throws after the token has already been saved.
            put(sp, "phone", phone.value!!)
            defUI.msgEvent.value = Message(100, obj = userInfo)
        }

    }

    fun updateUser(name: String, sex: Int, birth: String, imgPath: String, headImg: String, callback: () -> Unit) {
        lifeScope {
            var headImgName = headImg
            // An empty imgPath keeps the given headImg. Otherwise the uploaded file's returned
            // name replaces it.
            if (imgPath.isNotEmpty()) {
                //先上传头像
                headImgName = RxHttp.postForm("/app/uploadFile")
                    .addFile("file", File(imgPath))
                    .toParser(object : ResponseParser<String>() {})
                    .await()
            }
            RxHttp.postForm("/app/updateUser")
                .add("name", name)
                .add("sex", sex)
                .add("height", height.toInt().toString())
                .add("weight", weight.toInt().toString())
                .add("birth", birth)
                .add("headImg", headImgName)
                .toParser(object : ResponseParser<String>() {})
                .await()
            // This runs only after both awaited requests have returned.
            callback()
        }
    }

    fun userInfo() {
        lifeScope {
            val info = RxHttp.postForm("/app/userInfo")
                .toParser(object : ResponseParser<UserInfo>() {})
                .await()
            userInfo.value = info
            nickname.value = info.name
        }
    }
}
