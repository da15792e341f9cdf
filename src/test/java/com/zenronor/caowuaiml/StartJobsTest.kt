package com.zenronor.caowuaiml

import com.zenronor.caowuaiml.view.MainActivity
import com.zenronor.caowuaiml.view.login.LoginMainActivity
import com.zenronor.caowuaiml.view.login.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartJobsTest : JobTest() {
    @Test
    fun launchOpensSignInWithoutTokenAndMainWithOne() {
        launch(WelcomeActivity::class.java)
        waitUntil { shadowStarted() != null }
        assertEquals(LoginMainActivity::class.java.name, started!!.component!!.className)
        signIn("13912345678")
        launch(WelcomeActivity::class.java)
        started = null
        waitUntil { shadowStarted() != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
    }

    private var started: android.content.Intent? = null
    private fun shadowStarted() = (started ?: nextStarted()).also { started = it }
}
