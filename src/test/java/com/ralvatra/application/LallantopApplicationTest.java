package com.ralvatra.application;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LallantopApplicationTest {
    @Test
    public void startsUnderRobolectric() {
        assertSame(RuntimeEnvironment.getApplication(), LallantopApplication.getInstance());
    }
}
