package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Start-up and login jobs (SU-*, LG-*). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** LG-1: a wrong password gets the server's refusal and stays logged out; the right one logs in. */
    @Test
    public void logInWithPhoneAndPassword() {
        MerchantLoginActivity_ wrong = login(PHONE, "wrong1");
        assertFalse(wrong.isFinishing());
        assertEquals("手机号或密码错误", toast());
        assertFalse(config().isLogin().get());

        MerchantLoginActivity_ right = login(PHONE, PASSWORD);
        assertTrue(right.isFinishing());
        assertEquals("登录成功", toast());
        assertTrue(config().isLogin().get());
        assertEquals("厦门招商", config().nickname().get());
        assertEquals(32, config().qToken().get().length());
    }
}
