/*
 * Loads the home screen's type list and question list, each with a form POST that sends no fields,
 * run in a lifeScope coroutine. Each result is parsed by ResponseParser and set on its own
 * SingleLiveEvent, so the two calls are independent and can run in any order.
 */
package com.zenronor.caowuaiml.view.home

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.Question
import com.zenronor.caowuaiml.model.entity.TypeItem
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class HomeViewModel : BaseViewModel() {

    val typeList = SingleLiveEvent<List<TypeItem>>()

    val questionList = SingleLiveEvent<List<Question>>()

    /**
     * This method shares its name with the typeList field; a call with parentheses selects this
     * method.
     */
    fun typeList() {
        lifeScope {
            val result = RxHttp.postForm("/app/typeList")
                .toParser(object : ResponseParser<List<TypeItem>>() {}).await()
            typeList.value = result
        }
    }

    fun question() {
        lifeScope {
            val result = RxHttp.postForm("/app/question")
                .toParser(object : ResponseParser<List<Question>>() {}).await()
            questionList.value = result
        }
    }
}
