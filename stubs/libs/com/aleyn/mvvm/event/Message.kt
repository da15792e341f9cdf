// Stand-in for MVVMLin's event Message (library not served here): what a view model sends to handleEvent.
package com.aleyn.mvvm.event

class Message(val code: Int = 0, val msg: String = "", val arg1: Int = 0, val arg2: Int = 0, val obj: Any? = null)
