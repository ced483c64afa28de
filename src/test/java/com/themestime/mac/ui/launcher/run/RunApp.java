/*
 * Runs LauncherBoot through JUnit outside a test task, prints each failure's stack trace, and
 * exits with status 0 on success and 1 otherwise, so scripts can check the outcome.
 */
package com.themestime.mac.ui.launcher.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The README's start command: boots the program under Robolectric through LauncherBoot. */
public final class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LauncherBoot.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
