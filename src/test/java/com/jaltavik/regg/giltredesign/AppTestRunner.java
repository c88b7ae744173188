package com.jaltavik.regg.giltredesign;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * Robolectric, the app's host here, with the web API replacement started once per JVM before the
 * first class runs.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            ApiServer.start();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }
}
